/*
 * Pairs the home page's view and presenter contracts. Each presenter method starts one query, and
 * the view's show and update methods are where the results land. The view also extends
 * IDeviceStatusListener, so it can be handed directly to a status presenter as its listener.
 * IMainPagePresenter is abstract and takes the page's PausedHandler, so every implementation
 * delivers its results through that handler.
 */
package com.altemex.karrobot.presenter.main;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.audio.bean.Section;
import com.altemex.kar.bean.album.FavoriteBean;
import com.altemex.kar.bean.album.MainCategoryBean;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.presenter.IDeviceStatusListener;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

/**
 * 主页: the controlled robot (status, device list, child mode), banner, categories, sections,
 * search hint and favourite folders. The status callbacks come from IDeviceStatusListener.
 */
public class MainPageContract {

    public interface MainPageView extends AppBaseView<IMainPagePresenter>, IDeviceStatusListener {
        void showDeviceInfo(DeviceAllInfo data);

        void showLoading();

        void showBannerData(List<MainCategoryBean> list);

        /**
         * 两行分区: all categories, and the first ten that the grid shows.
         */
        void showTwoLineCategory(List<MainCategoryBean> listAll, List<MainCategoryBean> tagList);

        void showOneLineCategory(List<MainCategoryBean> tagList);

        /**
         * Used only for categories; when a banner load fails and nothing is cached, nothing is
         * shown.
         */
        void showCategoryFailed(String errorMsg);

        void updateAlbum(List<Section> list);

        void showDefaultFavoriteList(List<FavoriteBean> list);

        void showRecommendKeyword(String content);

        /**
         * The three child-mode calls are alternatives; showChildView picks exactly one of them for
         * each robot it is given.
         */
        void showChildDialog();

        void showChildTips();

        void showHasChildView();
    }

    public static abstract class IMainPagePresenter extends AppBasePresenter<MainPageView> {

        public IMainPagePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getDeviceStatus();

        public abstract void getDeviceInfo();

        /**
         * getDeviceInfo calls this with the controlled robot, and it can also be called directly
         * with any device.
         */
        public abstract void showChildView(DeviceUniqueInfo uniqueInfo);

        public abstract void getBannerData(String type, String category);

        public abstract void getCategoryData(String type, String category);

        public abstract void getAblum();

        public abstract void getDefaultFavoriteList();

        public abstract void queryUnreadMessageCount();

        /**
         * Only the first word reaches showRecommendKeyword.
         */
        public abstract void queryRecommendKeyword();
    }
}
