/*
 * Collects a four-character code, one character per text box, and sends it to
 * KarUserManager.toBeManager to make the current user a device's manager. initView registers the
 * activity as text watcher and key listener on all four boxes. afterTextChanged moves focus
 * forward once a character is typed and enables the bind button only when every box holds one
 * character, while onKey moves focus back when delete is pressed in an empty box. onClick sends
 * the joined code on a worker thread, and the caller gets CHANGE_MANAGER_SUCCESS on success or
 * CHANGE_MANAGER_CANCEL when the user leaves.
 */
package com.altemex.karrobot.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.Toaster;

public class RequestDeviceManagerActivity extends AppCompatActivity implements View.OnKeyListener, View.OnClickListener, TextWatcher {

    @Bind(R.id.et_number_first)
    EditText mEtFirst;
    @Bind(R.id.et_number_second)
    EditText mEtSecond;
    @Bind(R.id.et_number_third)
    EditText mEtThird;
    @Bind(R.id.et_number_fourth)
    EditText mEtFourth;
    @Bind(R.id.btn_bind_device)
    TextView mBtnBindDevice;
    /**
     * Built in onCreate from the application's base context, and used only from the worker thread
     * in onClick.
     */
    private KarUserManager mKarUserManager;

    /**
     * Result codes passed to setResult: 666 after a successful toBeManager, 777 from the back icon
     * or system back, so a caller started for a result can compare resultCode against them.
     */
    public static int CHANGE_MANAGER_SUCCESS = 666;
    public static int CHANGE_MANAGER_CANCEL = 777;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_device_manager);
        ButterKnife.bind(this);
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
        initView();
    }


    @OnClick({R.id.btn_bind_device, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_device:
                // Joins the boxes in order; for example "4", "7", "0", "2" gives "4702". The
                // button is only enabled while each box holds one character, so the code normally
                // has four characters.
                final String verifyCode = mEtFirst.getText().toString() + mEtSecond.getText().toString() + mEtThird.getText().toString() + mEtFourth.getText().toString();

                // toBeManager runs off the main thread, so its result reaches the screen only
                // through showMessage, which posts to the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KarResponseInfo karResponseInfo = mKarUserManager.toBeManager(verifyCode);
                        // Error code 0 means success: the message is shown, the success code is
                        // set and the activity closes. Any other code only shows the message and
                        // leaves the boxes filled for another try.
                        if (karResponseInfo.getErrorCode() == 0) {
                            showMessage(karResponseInfo);

                            setResult(CHANGE_MANAGER_SUCCESS);
                            finish();
                        } else {
                            showMessage(karResponseInfo);
                        }
                    }
                }).start();
                break;
            case R.id.iv_back:
                setResult(CHANGE_MANAGER_CANCEL);
                finish();
                break;

        }
    }

    /**
     * Called from the worker thread in onClick, so the toast is posted with runOnUiThread instead
     * of being shown directly.
     */
    private void showMessage(final KarResponseInfo responseInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toaster.showShortToast(getApplicationContext(), responseInfo.getMessage());
            }
        });
    }


    /**
     * The activity is the single watcher and key listener for all four boxes, so the callbacks
     * find the box involved from focus rather than from their arguments.
     */
    protected void initView() {

        mEtFirst.addTextChangedListener(this);
        mEtSecond.addTextChangedListener(this);
        mEtThird.addTextChangedListener(this);
        mEtFourth.addTextChangedListener(this);

        mEtFirst.setOnKeyListener(this);
        mEtSecond.setOnKeyListener(this);
        mEtThird.setOnKeyListener(this);
        mEtFourth.setOnKeyListener(this);

        // Starts disabled because all boxes start empty; afterTextChanged enables it once all four
        // are filled.
        mBtnBindDevice.setEnabled(false);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Works on the focused box rather than on v, since the same listener serves every box.
        EditText currentEt = getFocusedEditText();
        // In a box that still has text, delete erases the character as usual; returning false in
        // every branch leaves each key to the box's own handling.
        if (!TextUtils.isEmpty(currentEt.getText())) {
            return false;
        }
        // Only the key-down of delete in an empty box moves back. For example, with focus in the
        // empty third box, delete moves focus to the second, and the next delete erases its
        // character. The first box has no previous box, so focus stays there.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            EditText prevEt = getPreEditText(currentEt);
            if (prevEt != null) {
                currentEt.clearFocus();
                prevEt.requestFocus();
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Also runs on deletions, but focus advances only when the edited text is exactly one
        // character; for example, typing in the second box moves focus to the third. The fourth
        // box has no next box, so focus stays there.
        if (null != s && s.length() == 1) {
            EditText currentEt = getFocusedEditText();
            EditText nextEt = getNextEditText(currentEt);
            if (currentEt != null && nextEt != null) {
                currentEt.clearFocus();
                nextEt.requestFocus();
            }
        }
        // Recomputed on every change from all four lengths; for example, lengths 1, 1, 0, 1 after
        // erasing the third box turn the button gray and disable it again.
        if (mEtFirst.length() == 1 && mEtSecond.length() == 1 && mEtThird.length() == 1 && mEtFourth.length() == 1) {
            mBtnBindDevice.setTextColor(getResources().getColor(R.color.color_alarm_time));
            mBtnBindDevice.setEnabled(true);
        } else {
            mBtnBindDevice.setTextColor(getResources().getColor(R.color.color_gray_lite));
            mBtnBindDevice.setEnabled(false);
        }
    }

    /**
     * Checks the boxes in order and returns the first one with focus, or null when none of the
     * four has focus.
     */
    private EditText getFocusedEditText() {
        EditText editText = null;
        if (mEtFirst.hasFocus()) {
            editText = mEtFirst;
        } else if (mEtSecond.hasFocus()) {
            editText = mEtSecond;
        } else if (mEtThird.hasFocus()) {
            editText = mEtThird;
        } else if (mEtFourth.hasFocus()) {
            editText = mEtFourth;
        }
        return editText;
    }

    /**
     * Follows the fixed order first, second, third, fourth; the fourth box gets null, which
     * afterTextChanged treats as staying put.
     */
    private EditText getNextEditText(EditText currentEt) {
        EditText nextEt = null;
        if (currentEt == mEtFirst) {
            nextEt = mEtSecond;
        } else if (currentEt == mEtSecond) {
            nextEt = mEtThird;
        } else if (currentEt == mEtThird) {
            nextEt = mEtFourth;
        }
        return nextEt;
    }

    /**
     * Mirror of getNextEditText; the first box gets null, which onKey treats as staying put.
     */
    private EditText getPreEditText(EditText currentEt) {
        EditText preEt = null;
        if (currentEt == mEtSecond) {
            preEt = mEtFirst;
        } else if (currentEt == mEtThird) {
            preEt = mEtSecond;
        } else if (currentEt == mEtFourth) {
            preEt = mEtThird;
        }
        return preEt;
    }

    /**
     * Sets the cancel code before super.onBackPressed finishes the activity, so system back
     * reports the same result as the back icon.
     */
    @Override
    public void onBackPressed() {
        setResult(CHANGE_MANAGER_CANCEL);
        super.onBackPressed();
    }
}
