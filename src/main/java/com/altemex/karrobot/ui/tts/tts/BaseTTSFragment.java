/*
 * Base fragment for TTS screens that asks before leaving and cancels a pending TTS merge task.
 * initData creates a cancel presenter and registers this fragment as its listener, and
 * onDestroyView unregisters it. showExitDialog opens a confirm dialog and records whether the
 * caller came from editing. On confirm the activity either finishes at once or first asks the
 * presenter to cancel the task, and the success and failure callbacks both finish the activity.
 * initView also makes the root view take the back key and pass it to onKeyBack.
 */
package com.altemex.karrobot.ui.tts.tts;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.ui.tts.tts.presenter.cancle.TTSCancleTaskListener;
import com.altemex.karrobot.ui.tts.tts.presenter.cancle.TTSCancleTaskPresenterImpl;
import com.altemex.karrobot.view.dialog.CommonContentDialog;
import com.altemex.util.UnisCacheUtils;

public class BaseTTSFragment<V extends AppBaseView, T extends AppBasePresenter<V>> extends AppBaseFragment<V, T> implements TTSCancleTaskListener, CommonContentDialog.OnClickBtnListener {

    /**
     * Set by showExitDialog and read by onConfirm; true makes confirm finish the activity without
     * cancelling the task.
     */
    private boolean mIsFromEdit = false;
    private TTSCancleTaskPresenterImpl mTTSCancleTaskPresenter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mTTSCancleTaskPresenter = new TTSCancleTaskPresenterImpl();
        mTTSCancleTaskPresenter.addTTSCancleTaskListener(this);
    }

    protected void showExitDialog(String msg, boolean isFromEdit) {
        mIsFromEdit = isFromEdit;
        CommonContentDialog dialog = CommonContentDialog.newInstance(msg, -1);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(ft, "df");
        dialog.setClickConfirm(this);
        dialog.setTargetFragment(this, 0);
    }

    @Override
    public void onCancelMergeSuccess() {
        // Either outcome of the cancel request ends the activity, so the failure reason is not
        // shown to the user.
        getActivity().finish();
    }

    @Override
    public void onCancelMergeFailed(String reason) {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in initData so the presenter stops calling back into this
        // fragment once its view is gone.
        mTTSCancleTaskPresenter.removeTTSCancleTaskListener(this);
        super.onDestroyView();
    }

    /**
     * 确认取消任务
     */
    @Override
    public void onConfirm(int pos) {
        if (mIsFromEdit) {
            getActivity().finish();
        } else {
            //取消录音任务
            cancleTTTSTask();
        }
    }

    /**
     * 取消tts任务
     */
    protected void cancleTTTSTask() {
        // The task code is read from the shared cache under the key tts_mode_code and cast to
        // String before it is passed to the presenter.
        mTTSCancleTaskPresenter.cancelMergeTtsTask((String) UnisCacheUtils.getResult("tts_mode_code"));

    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        backPressed();
    }

    private void backPressed() {
        // The root view must be focusable and hold focus, or its OnKeyListener receives no key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event of the back key is consumed; its up event and every other
                // key return false and pass through.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onKeyBack();
                        return true;//自己处理返回键，不然会退出页面
                    }
                    return false;
                }
                return false;
            }
        });
    }

    protected void onKeyBack() {
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    public T initPresenter() {
        return null;
    }
}
