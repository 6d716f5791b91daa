/*
 * Bottom-anchored, full-screen menu for one audio item: play it, close the menu, add it to a
 * favorites folder, or remove it from favorites. The constructor builds the view and wires the
 * buttons. It also starts a favorite-status query whose reply decides which of the add and remove
 * buttons is visible and records the folder id. Adding is handed to
 * PopupWindowMusicSelectFavFloder, anchored on the view passed to showPopupView. Removing goes
 * through setFavorite, whose success path reports back through BottomMusicPopupListener and closes
 * the menu. Both listeners are read only when a button is tapped, so they can be set after
 * construction but before the user acts.
 */
package com.altemex.karrobot.view.music;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.base.BaseSubscriber;
import com.altemex.kar.base.error.ErrorMessage;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.client.skill.MusicCommonInfo;
import com.altemex.kar.manager.KarMusicManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.util.ErrorMessageUtils;
import com.altemex.karrobot.util.Toaster;

/**
 * Describe: 音频底部弹出菜单
 */
public class PopupWindowMusicFromBottom extends PopupWindow {

    private View mMenuView;
    private RelativeLayout rl_popupwindow;
    private TextView ll_play;
    private Context mContext;
    /**
     * Anchor stored by showPopupView and null until then; the add button reuses it to place the
     * folder picker.
     */
    private View parentView = null;
    private TextView tvDialogMusicCollect, tvDialogMusicDelCollect;
    private BottomMusicPopupListener mBottomMusicPopupListener;
    private PopupWindowMusicSelectFavFloder.OnFavFloderSelectedListener mOnFavFloderSelectedListener;
    private KarMusicManager mKarAudioManager;
    /**
     * Folder id from the status reply, passed to setFavorite on removal; it keeps the int default
     * 0 until a reply other than -1 arrives.
     */
    private int mFolderId;
    private Audio mAudio;

    public void setOnFavFloderSelectedListener(PopupWindowMusicSelectFavFloder.OnFavFloderSelectedListener listener) {
        this.mOnFavFloderSelectedListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public PopupWindowMusicFromBottom(final Context context, Audio audio, boolean isCollect) {
        mContext = context;
        KarMusicManager audioManager = new KarMusicManager(context);
        mKarAudioManager = audioManager;
        mAudio = audio;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_music_more, null);

        // The content is MATCH_PARENT in both directions, so a touch that no child button handles
        // reaches this listener, closes the menu and is consumed by returning true.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {           //触摸时关闭弹框
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        rl_popupwindow = (RelativeLayout) mMenuView.findViewById(R.id.rl_popupwindow);
        ll_play = (TextView) mMenuView.findViewById(R.id.tv_play_audio);
        TextView tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_close);      //取消操作
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });

        ll_play.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The context given to the constructor must be an Activity, or this cast throws
                // when play is tapped.
                ActivityJumpUtils.toMusicPlayer((Activity) context, mAudio, true);
                dismiss();
            }
        });

        TextView tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
        tv_title.setText(mAudio.getTitle());

        tvDialogMusicCollect = (TextView) mMenuView.findViewById(R.id.tvDialogMusicCollect);
        tvDialogMusicDelCollect = (TextView) mMenuView.findViewById(R.id.tvDialogMusicDelCollect);
        // Initial visibility from the caller: true shows the add option and false shows the remove
        // option; the status query below may replace this when its reply arrives.
        if (isCollect) {
            tvDialogMusicCollect.setVisibility(View.VISIBLE);
            tvDialogMusicDelCollect.setVisibility(View.GONE);
        } else {
            tvDialogMusicCollect.setVisibility(View.GONE);
            tvDialogMusicDelCollect.setVisibility(View.VISIBLE);
        }
        tvDialogMusicCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder listener is read at click time, so setOnFavFloderSelectedListener may
                // be called after construction.
                PopupWindowMusicSelectFavFloder popupWindowMusicSelectFavFloder = new PopupWindowMusicSelectFavFloder(mContext, mAudio, mOnFavFloderSelectedListener);
                // Shows the picker non-focusable, overriding the true set in its constructor.
                popupWindowMusicSelectFavFloder.setFocusable(false);
                popupWindowMusicSelectFavFloder.showPopupView(parentView);
            }
        });

        tvDialogMusicDelCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a BottomMusicPopupListener the remove button does nothing; this check is
                // also what lets showClickAction call the listener without checking it.
                if (mBottomMusicPopupListener != null) {
                    MusicCommonInfo info = new MusicCommonInfo();
                    info.setfID(mAudio.getAudioId());
                    // true requests removal, using the folder id recorded from the status query.
                    setFavorite(info, true);
                }
            }
        });
        // Started before the window is shown; its reply overrides the button visibility chosen
        // from isCollect.
        getFavoriteStatus(audio);


        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.anim_menu_bottombar);
    }


    /**
     * Call this rather than showAtLocation directly, because it also stores the anchor that the
     * add button needs.
     */
    public void showPopupView(View parent) {
        this.parentView = parent;
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setBottomMusicPopupListener(BottomMusicPopupListener listener) {
        this.mBottomMusicPopupListener = listener;
    }

    /**
     * Told which change succeeded, after the toast and before the menu closes.
     */
    public interface BottomMusicPopupListener {
        void clickEventCollect();

        void clickEventDelCollect();
    }

    /**
     * 收藏或取消收藏
     *
     * @param isFavorite true为取消收藏，false为收藏
     */
    private void setFavorite(MusicCommonInfo mAudio, final boolean isFavorite) {
        // On error a message is shown and the menu stays open.
        mKarAudioManager.setFavorite(mAudio, mFolderId, "tb", isFavorite).subscribe(new BaseSubscriber<KarResponseInfo>() {
            @Override
            public void onError(ErrorMessage e) {
                Toaster.showShortToast(mContext, ErrorMessageUtils.handleErrorCode(e));
            }

            @Override
            public void onSubscriberNext(KarResponseInfo info) {
                // Inverts the flag: a removal request (true) leads to showClickAction(false), the
                // removal toast and clickEventDelCollect.
                showClickAction(!isFavorite);
                dismiss();
            }
        });
    }

    /**
     * 获取是否收藏
     */
    private void getFavoriteStatus(Audio audio) {
        mKarAudioManager.queryFavoriteStatus(String.valueOf(audio.getAudioId()), "tb").subscribe(new BaseSubscriber<KarResponseInfo>() {
            @Override
            public void onError(ErrorMessage e) {
                // On error only a toast is shown, and the buttons keep the visibility set from
                // isCollect.
                Toaster.showShortToast(mContext, ErrorMessageUtils.handleErrorCode(e));
            }

            @Override
            public void onSubscriberNext(KarResponseInfo info) {
                // The result is read as a double where -1 means not favorited and any other value
                // is taken as the folder id; for example, 3.0 sets mFolderId to 3 and shows the
                // remove button.
                double result = (double) info.getResult();
                if (result != -1) {
                    mFolderId = (int) result;
                    tvDialogMusicDelCollect.setVisibility(View.VISIBLE);
                    tvDialogMusicCollect.setVisibility(View.GONE);
                } else {
                    tvDialogMusicCollect.setVisibility(View.VISIBLE);
                    tvDialogMusicDelCollect.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 显示点击后事件
     */
    private void showClickAction(boolean isFavorite) {
        // true means the audio was added (success toast, then clickEventCollect) and false means
        // it was removed; the toasts use the application context rather than mContext.
        if (isFavorite) {
            Toaster.showShortToast(KarApplication.getInstance().getBaseContext(), R.string.fav_successs);
            mBottomMusicPopupListener.clickEventCollect();
        } else {
            Toaster.showShortToast(KarApplication.getInstance().getBaseContext(), R.string.del_fav_success);
            mBottomMusicPopupListener.clickEventDelCollect();
        }
    }
}
