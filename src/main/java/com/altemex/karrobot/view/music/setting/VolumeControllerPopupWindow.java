/*
 * Shows a full-screen popup that adjusts a volume value through a seek bar and two step buttons,
 * and reports each change to a listener. The step buttons change mVolume by 10, held within 0 to
 * 100, and call setProgress. The seek-bar listener then copies the progress into mVolume and calls
 * onVolumeChange, so changes from either path reach the listener. A touch listener on the bar's
 * surrounding row remaps touches onto the bar, so it can be dragged from a taller area.
 */
package com.altemex.karrobot.view.music.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.fenlator.karrobot.R;

public class VolumeControllerPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private SeekBar seekbar;
    /**
     * Mirrors the seek bar progress. The step buttons add to or subtract from it before pushing it
     * back to the bar.
     */
    private int mVolume;
    private OnVolumeChangedListener mVolumeChangedListener;

    private LinearLayout mLlSeekbar;

    public VolumeControllerPopupWindow(final Context context, int volume, OnVolumeChangedListener listener) {
        super(context);
        this.mContext = context;
        this.mVolume = volume;
        this.mVolumeChangedListener = listener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.view_volume_controller, null, false);

        // A touch that reaches the root is consumed and dismisses the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        setContentView(view);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        View decreaseVolume = view
                .findViewById(R.id.img_music_player_volume_decrease);
        decreaseVolume.setOnClickListener(this);
        View increaseVolume = view
                .findViewById(R.id.img_music_player_volume_increase);
        increaseVolume.setOnClickListener(this);

        mLlSeekbar = (LinearLayout) view.findViewById(R.id.ll_seekbar);

        seekbar = (SeekBar) view.findViewById(R.id.seekbar_music_player_volume);
        // Needs mLlSeekbar and seekbar already assigned, since its listener reads both.
        setSeekBarTouch();
        seekbar.setEnabled(true);
        // The progress is set before the change listener is attached, so the starting volume is
        // not reported to the listener.
        seekbar.setProgress(mVolume);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for setProgress calls from the step buttons alike, so
                // mVolume follows every progress change.
                mVolume = progress;
                mVolumeChangedListener.onVolumeChange(mVolume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setSeekBarTouch() {
        mLlSeekbar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect rect = new Rect();
                seekbar.getHitRect(rect);
                boolean isDown = false;

                // Touches more than 500 px above the top or below the bottom of the bar's hit rect
                // return false and are not forwarded.
                if (event.getY() < rect.top - 500 || event.getY() > rect.bottom + 500) {
                    //只处理是否是滑动有效区域
                    isDown = false;
                } else {
                    //进度条垂直中心
                    int y = rect.top + (rect.height() / 2);
                    //偏移量
                    float x = event.getX() - rect.left;
                    // For example, with a rect width of 400, a touch 20 px left of the bar maps to
                    // 0, and one 450 px right of its left edge maps to 400.
                    if (x < 0) {
                        x = 0;
                    } else if (x > rect.width()) {
                        x = rect.width();
                    }

                    // Builds a new event with the original times, action and meta state but the
                    // remapped coordinates.
                    MotionEvent evt = MotionEvent.obtain(event.getDownTime(),
                            event.getEventTime(), event.getAction(), x,
                            y, event.getMetaState());
                    // Returns the bar's own result. When the bar consumes the down event, the
                    // later move events keep coming to this listener.
                    isDown = seekbar.onTouchEvent(evt);
                }
                return isDown;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_music_player_volume_decrease:
                decreaseVolume();
                break;
            case R.id.img_music_player_volume_increase:
                increaseVolume();
                break;
        }
    }

    private void decreaseVolume() {
        // Example: a volume of 5 becomes -5 and is then held at 0.
        mVolume -= 10;
        if (mVolume < 0) {
            mVolume = 0;
        }
        seekbar.setProgress(mVolume);
    }

    private void increaseVolume() {
        // Example: a volume of 95 becomes 105 and is then held at 100.
        mVolume += 10;
        if (mVolume > 100) {
            mVolume = 100;
        }
        seekbar.setProgress(mVolume);
    }

    /**
     * The int passed to onVolumeChange is the new volume, even though the parameter is named
     * position.
     */
    public interface OnVolumeChangedListener {
        void onVolumeChange(int position);
    }
}
