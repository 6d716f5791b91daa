/*
 * Full-screen popup listing the app-wide favorite folders so that one audio item can be added to
 * the folder the user taps. The rows come from KarApplication.allFavoriteList, the same list given
 * to the adapter, so a tapped position maps straight to a folder. A tap sends an add-to-favorites
 * request for that folder, then shows a success or failure toast from the reply and closes the
 * popup. The OnFavFloderSelectedListener is told of the chosen folder as soon as the request is
 * subscribed.
 */
package com.altemex.karrobot.view.music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.base.BaseSubscriber;
import com.altemex.kar.base.error.ErrorMessage;
import com.altemex.kar.bean.album.FavoriteBean;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.client.skill.MusicCommonInfo;
import com.altemex.kar.manager.KarMusicManager;
import com.altemex.karrobot.adapter.SelectFavoriteFloderAdapter;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.ErrorMessageUtils;
import com.altemex.karrobot.util.Toaster;

import java.util.List;

/**
 * 收藏音频、选择收藏到指定分组
 */

public class
PopupWindowMusicSelectFavFloder extends PopupWindow {
    private List<FavoriteBean> allFavoriteList;
    private OnFavFloderSelectedListener mListener;
    private KarMusicManager mKarMusicManager;
    private Audio audio;

    public PopupWindowMusicSelectFavFloder(final Context context, Audio audio, OnFavFloderSelectedListener listener) {
        mListener = listener;
        this.audio = audio;
        // Shared list held by reference; row positions index into it, so it must not change while
        // the popup is open.
        allFavoriteList = KarApplication.allFavoriteList;
        // Built on the application context; the context passed in is used for inflating and for
        // the adapter.
        mKarMusicManager = new KarMusicManager(KarApplication.getInstance().getBaseContext());
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_music_select_floder, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        /** 触摸时让popupwindow消失 */
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.lv_music);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickItemAction(position, context);
            }
        });

        SelectFavoriteFloderAdapter adapter = new SelectFavoriteFloderAdapter(context, allFavoriteList);
        listView.setAdapter(adapter);

        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置弹出窗体可点击
        this.setTouchable(true);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        //设置点击外部可消失
        this.setOutsideTouchable(true);
        //设置背景
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * 点击事件
     */
    private boolean clickItemAction(int position, Context context) {
        // position is the tapped row and is valid only while allFavoriteList still matches what
        // the adapter was given.
        FavoriteBean favoriteBean = allFavoriteList.get(position);
        MusicCommonInfo info = new MusicCommonInfo();
        info.setName(audio.getTitle());
        info.setfID(audio.getAudioId());
        // false asks to add rather than remove, and the folder comes from the tapped row.
        mKarMusicManager.setFavorite(info, favoriteBean.getFolderID(), "tb", false).subscribe(new BaseSubscriber<KarResponseInfo>() {
            @Override
            public void onError(ErrorMessage e) {
                // Unlike the bottom menu, an error here also closes the popup.
                String s = ErrorMessageUtils.handleErrorCode(e);
                Toaster.showShortToast(KarApplication.getInstance().getBaseContext(), s);
                dismiss();
            }

            @Override
            public void onSubscriberNext(KarResponseInfo info) {
                // errorCode 0 means success; any other code shows the failure toast, and the popup
                // closes in both cases.
                if (info.getErrorCode() == 0) {
                    Toaster.showShortToast(KarApplication.getInstance().getBaseContext(), "收藏成功！");
                } else {
                    Toaster.showShortToast(KarApplication.getInstance().getBaseContext(), "收藏失败！");
                }
                dismiss();
            }
        });
        // Fires right after the request is subscribed and does not depend on its outcome.
        if (mListener != null) {
            mListener.onSelected(favoriteBean);
        }
        // The item-click handler ignores this return value.
        return false;
    }


    /**
     * 展示弹框
     */
    public void showPopupView(View parent) {
        // Unlike the bottom menu, this does not store the anchor.
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public interface OnFavFloderSelectedListener {
        void onSelected(FavoriteBean bean);
    }
}
