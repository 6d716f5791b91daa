/*
 * Declares the play-history screen's presenter and view pair. The presenter queries one page of
 * history audio and the default device's status, and both calls take a LifecycleOwner. The view
 * receives the history list, and the same online, offline, playing, stop and pause callbacks as
 * the favorites view.
 */
package com.altemex.karrobot.presenter.history;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class MeHistoryContract {
    /**
     * Page size and page number are Strings here and are passed on as given.
     */
    public abstract static class IMeHistoryPresenter extends AppBasePresenter<IMeHistoryView> {

        public IMeHistoryPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * 查询历史音频
         *
         * @param owner
         * @param pageLimit
         * @param pageNo
         */
        public abstract void queryHistoryAudioList(LifecycleOwner owner, String pageLimit, String pageNo);

        /**
         * 获取设备状态
         *
         * @param owner
         */
        public abstract void getDeviceStatus(LifecycleOwner owner);
    }

    public interface IMeHistoryView extends AppBaseView<IMeHistoryPresenter> {
        /**
         * 展示历史记录
         *
         * @param data
         */
        void showHistoryAudioList(List<Audio> data);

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
