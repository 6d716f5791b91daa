/*
 * Shows a full-screen playlist popup over a list of Audio items, wrapped in an XRefreshView whose
 * pull gestures can be switched on or off. ButterKnife.bind in the constructor fills tv_num and
 * mCustomView through the generated binder, so both are usable from then on. Row taps and refresh
 * gestures go to listeners that callers set later. Both listeners are read when the event fires,
 * so they may be set before or after the popup is shown.
 */
package com.altemex.karrobot.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.karrobot.adapter.AlbumContentAdapter;
import com.altemex.karrobot.interfaces.PopRefreshListener;

import java.util.List;

public class PopupWindowSetSelectMusic extends PopupWindow {
    @Bind(R.id.tv_num)
    TextView tv_num;
    private PopupItemClickListener mPopupItemClickListener;
    private AlbumContentAdapter mAlbumContentAdapter;

    /**
     * Replaces the shown list: it writes the item count into the header (12 items put 12 in the
     * text) and hands the list to the adapter. audios must not be null, because its size is read
     * first.
     */
    public void setAudioList(List<Audio> audios) {
        tv_num.setText("播放列表（" + audios.size() + "首）");
        if(mAlbumContentAdapter !=null)
        mAlbumContentAdapter.setData(audios);
    }

    private PopRefreshListener mPopRefreshListener;

    public interface PopupItemClickListener {
        void onItemClick(int position);
    }

    public void setPopRefreshListener(PopRefreshListener popRefreshListener) {
        mPopRefreshListener = popRefreshListener;
    }

    public void setOnItemClickListener(PopupItemClickListener popupItemClickListener) {
        mPopupItemClickListener = popupItemClickListener;
    }

    /**
     * Pull container around the list. setRefreshEnable and setRefreshListener switch its gestures.
     */
    @Bind(R.id.custom_view)
    XRefreshView mCustomView;

    public PopupWindowSetSelectMusic(final Context context, String musicName, List<Audio> audioList) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_set_select_music, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        ImageView iv_music_delete = (ImageView) view.findViewById(R.id.iv_music_delete);
        iv_music_delete.setVisibility(View.GONE); //..delete 隐藏掉
        ListView lv_music = (ListView) view.findViewById(R.id.lv_music);
        // A null list leaves the header as the layout defines it, and the adapter is still built
        // with that null list.
        if (audioList != null) {
            tv_num.setText("播放列表（" + audioList.size() + "首）");
        }
        mAlbumContentAdapter = new AlbumContentAdapter(context, audioList, musicName);
        lv_music.setAdapter(mAlbumContentAdapter);
        lv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Without a listener the tap is ignored and the popup stays open. With one, the
                // popup closes first and then the listener gets the row position.
                if (mPopupItemClickListener != null) {
                    dismiss();
                    mPopupItemClickListener.onItemClick(position);
                }
            }
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public XRefreshView getCustomView() {
        return mCustomView;
    }


    /**
     * Despite its name, this turns every pull gesture off: no pull-to-refresh, no load-more, no
     * header movement and no auto refresh.
     */
    public void setRefreshEnable() {
        mCustomView.setPullRefreshEnable(false);
        mCustomView.setPullLoadEnable(false);
        mCustomView.setMoveHeadWhenDisablePullRefresh(false);
        mCustomView.setAutoRefresh(false);
    }

    /**
     * Turns pull-to-refresh and load-more on and routes them to mPopRefreshListener:
     * onRefresh(boolean) calls onPopRefresh and onLoadMore calls onPopLoadMore. The no-argument
     * onRefresh, onRelease and onHeaderMove do nothing. Auto refresh stays off, so nothing fires
     * until the user pulls.
     */
    public void setRefreshListener() {
        mCustomView.setPullRefreshEnable(true);
        mCustomView.setPullLoadEnable(true);
        mCustomView.setMoveHeadWhenDisablePullRefresh(true);
        mCustomView.setAutoRefresh(false);
        mCustomView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                // The null check lets gestures run harmlessly when no refresh listener has been
                // set.
                if (mPopRefreshListener != null) {
                    mPopRefreshListener.onPopRefresh();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (mPopRefreshListener != null) {
                    mPopRefreshListener.onPopLoadMore();
                }
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }
}
