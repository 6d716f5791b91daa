/*
 * Declares the favorites screen's presenter and view pair. The abstract presenter is built with a
 * PausedHandler. It offers a paged favorite-audio query and a device status query, and both take a
 * LifecycleOwner. The view receives the resulting audio list, a load-more switch, and callbacks
 * for the speaker's online state and playback state.
 */
package com.altemex.karrobot.presenter.favorite;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.bean.album.FavoriteAudio;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class MyFavoritesContract {
    /**
     * Each concrete presenter must implement both queries and report back only through
     * IMyFavoritesView.
     */
    public abstract static class IMyFavoritesPresenter extends
            AppBasePresenter<IMyFavoritesView> {

        public IMyFavoritesPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * 获取收藏音频列表
         *
         * @param owner
         * @param pageLimit
         * @param pageNo
         */
        public abstract void queryFavoriteAudioList(LifecycleOwner owner, int pageLimit, int pageNo);

        /**
         * 获取设备状态
         *
         * @param owner
         */
        public abstract void getDeviceStatus(LifecycleOwner owner);
    }

    /**
     * Each status method here is a separate callback with no arguments, so the presenter picks one
     * state per call.
     */
    public interface IMyFavoritesView extends AppBaseView<IMyFavoritesPresenter> {
        /**
         * 更新收藏列表
         *
         * @param lists
         */
        void showAudioData(List<FavoriteAudio> lists);

        /**
         * 使能加载更多
         */
        void setLoadMoreEnable();

        /**
         * 音响在线
         */
        void online();

        /**
         * 音响离线
         */
        void offline();

        /**
         * 音响正在播放
         */
        void playing();

        /**
         * 停止状态
         */
        void stop();

        /**
         * 暂停状态
         */
        void pause();
    }
}
