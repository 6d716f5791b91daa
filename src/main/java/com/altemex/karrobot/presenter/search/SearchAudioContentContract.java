/*
 * Declares a view that shows a list of Audio search results and an abstract presenter, constructed
 * with a PausedHandler, that must run a paged keyword audio search.
 */
package com.altemex.karrobot.presenter.search;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class SearchAudioContentContract {
    public interface SearchAudioView extends AppBaseView<ISearchAudioPresenter> {
        void showAudioList(List<Audio> audioList);
    }

    public static abstract class ISearchAudioPresenter extends AppBasePresenter<SearchAudioView> {
        public ISearchAudioPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * Implementations pass keyWord, pageIndex and pageSize straight to the audio manager's
         * search.
         */
        public abstract void searchAudio(LifecycleOwner lifecycleOwner, String keyWord, int pageIndex, int pageSize);
    }
}
