/*
 * Declares a view that displays a list of Audio results and an abstract presenter, built on a
 * PausedHandler, that must run a paged keyword search.
 */
package com.altemex.karrobot.presenter.search;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class SearchAlbumContract {
    public interface SearchAlbumView extends AppBaseView<ISearchAlbumPresenter> {
        void showAlbumList(List<Audio> audioList);
    }

    public static abstract class ISearchAlbumPresenter extends AppBasePresenter<SearchAlbumView> {
        public ISearchAlbumPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * The implementing presenter passes pageIndex and pageSize unchanged to its search query.
         */
        public abstract void searchAlbum(LifecycleOwner lifecycleOwner, String keyWord, int pageIndex, int pageSize);

    }
}
