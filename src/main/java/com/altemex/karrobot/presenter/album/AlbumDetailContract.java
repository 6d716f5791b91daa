/*
 * Declares the presenter and view pair for listing an album's audio tracks one page at a time.
 * queryAudioList takes the album id, page size and page number, and its result arrives in the
 * view's showAudioList.
 */
package com.altemex.karrobot.presenter.album;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class AlbumDetailContract {
    public static abstract class IAlbumDetailPresenter extends AppBasePresenter<AlbumDetailContract.AlbumDetailView> {

        public IAlbumDetailPresenter(PausedHandler handler) {
            super(handler);
        }

        public abstract void queryAudioList(LifecycleOwner owner, long albumId, int pageSize, int pageNo);
    }

    public interface AlbumDetailView extends AppBaseView<IAlbumDetailPresenter> {
        void showAudioList(List<Audio> audios);
    }
}
