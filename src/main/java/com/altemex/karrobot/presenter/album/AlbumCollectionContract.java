/*
 * Declares the presenter and view pair for an album collection screen. Each of the three request
 * methods takes a LifecycleOwner and answers through view callbacks: album lists go to
 * showCategory or showDetailAlbum, and device state goes to playing or stop, online or offline,
 * and then onGetStatusComplete.
 */
package com.altemex.karrobot.presenter.album;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.audio.bean.Album;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class AlbumCollectionContract {
    public static abstract class IAlbumCollectionPresenter extends AppBasePresenter<AlbumCollectionContract
            .AlbumCollectionView> {

        /**
         * The PausedHandler is handed straight to AppBasePresenter.
         */
        public IAlbumCollectionPresenter(PausedHandler handler) {
            super(handler);
        }

        public abstract void getAlbumCategory(LifecycleOwner owner, String category, String albumCount);

        public abstract void getDetailAlbumList(LifecycleOwner owner, String category, String albumCount);

        public abstract void getDeviceStatus(LifecycleOwner owner);
    }

    public interface AlbumCollectionView extends AppBaseView<IAlbumCollectionPresenter> {

        void showCategory(List<Album> list);

        void showDetailAlbum(List<Album> list);

        void playing();

        void online();

        void offline();

        void onGetStatusComplete();

        void pause();

        void stop();
    }

}
