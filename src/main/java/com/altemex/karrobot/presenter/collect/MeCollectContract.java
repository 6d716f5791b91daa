/*
 * Declares the view and abstract presenter for a favourite-audio screen that also reflects the
 * default device's playing and online state. Presenter methods take a LifecycleOwner, which the
 * implementation binds its requests to.
 */
package com.altemex.karrobot.presenter.collect;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class MeCollectContract {

    public interface IMeCollectView extends AppBaseView<IMeCollectPresenter> {

        void showAudioData(List<Audio> list);

        void setLoadMoreEnable();

        void playing();

        void stop();

        void pause();

        void offline();

        void online();

    }

    public static abstract class IMeCollectPresenter extends AppBasePresenter<IMeCollectView> {

        public IMeCollectPresenter(PausedHandler nHandler) {
            super(nHandler);
        }

        /**
         * The implementation passes ctsTime unchanged to the audio manager's favourite query.
         */
        public abstract void queryFavoriteAudioList(LifecycleOwner owner, int ctsTime);

        public abstract void getDeviceStatus(LifecycleOwner owner);
    }
}
