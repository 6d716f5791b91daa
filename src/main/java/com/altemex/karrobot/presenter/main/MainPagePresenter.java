/*
 * Loads everything the home page shows and hands it to the view. Blocking lookups run on worker
 * threads, the Rx managers answer through BaseSubscriber, and every result goes through
 * postToView, which drops it once the handler or the view is gone. Device info picks the
 * controlled robot and decides the child-mode prompt before the device list is shown. Banner and
 * category replies are written to KARDBHelper per type and read back when a later request fails or
 * returns no list. Device status is delegated to a DeviceStatusPresenter that is created on first
 * use and released in onDestroy.
 */
package com.altemex.karrobot.presenter.main;

import android.content.Context;
import android.text.TextUtils;

import com.altemex.kar.audio.bean.Section;
import com.altemex.kar.audio.manager.KarSectionManager;
import com.altemex.kar.base.BaseSubscriber;
import com.altemex.kar.base.error.ErrorMessage;
import com.altemex.kar.bean.album.FavoriteBean;
import com.altemex.kar.bean.album.MainCategoryBean;
import com.altemex.kar.bean.album.MainCategoryListBean;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.manager.KarDeviceManager;
import com.altemex.kar.manager.KarMusicManager;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.dao.KARDBHelper;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.presenter.device.DeviceStatusPresenter;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.ErrorMessageUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页. Blocking SDK calls run on ThreadUtils, the Rx managers answer on the main thread; every
 * result reaches the view through the page's PausedHandler. Banner and categories are kept per
 * type in KARDBHelper and shown from there when a request fails.
 */
public class MainPagePresenter extends MainPageContract.IMainPagePresenter {
    /**
     * 两行分区: 5 columns, 2 lines.
     */
    private static final int TWO_LINE_SIZE = 10;

    private Context mContext;
    private UniKarDeviceManager mUniKarDeviceManager;
    private KarMusicManager mKarMusicManager;
    private KarDeviceManager mKarDeviceManager;
    private KarSectionManager mKarSectionManager;
    private KarReportManager mKarReportManager;
    private KARDBHelper mKARDBHelper;
    /**
     * Null until getDeviceStatus first runs; onDestroy checks for that.
     */
    private DeviceStatusPresenter mDeviceStatusPresenter;
    /**
     * The robot the child-mode dialog was last offered for, so it is asked once per robot.
     */
    private String mChildDialogUdid;

    public MainPagePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        // Every manager below is built once from this context and reused by all the queries.
        mContext = KarApplication.getInstance().getBaseContext();
        mUniKarDeviceManager = new UniKarDeviceManager(mContext);
        mKarMusicManager = new KarMusicManager(mContext);
        mKarDeviceManager = new KarDeviceManager(mContext);
        mKarSectionManager = new KarSectionManager(mContext);
        mKarReportManager = new KarReportManager(mContext);
        mKARDBHelper = KARDBHelper.newInstance(mContext);
    }

    @Override
    public void getDeviceStatus() {
        // Built once, with the current view as its listener, so later calls reuse the same status
        // presenter.
        if (mDeviceStatusPresenter == null) {
            mDeviceStatusPresenter = new DeviceStatusPresenter();
            mDeviceStatusPresenter.setDeviceStatusListener(mView);
        }
        mDeviceStatusPresenter.getDeviceStatus();
    }

    @Override
    public void getDeviceInfo() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                // Runs on a worker thread. A null list skips the base and detail lookups, and the
                // view still gets a DeviceAllInfo that holds only the null list.
                final List<DeviceUniqueInfo> uniqueInfos = mUniKarDeviceManager.getBindDeviceInfoList();
                deviceAllInfo.setUniqueInfoList(uniqueInfos);
                if (uniqueInfos != null) {
                    deviceAllInfo.setBaseInfos(mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfos));
                    deviceAllInfo.setDetailInfos(mUniKarDeviceManager.getDeviceDetailInfoList(uniqueInfos));
                }
                postToView(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty list is shown without caching a role or choosing a child
                        // view.
                        if (uniqueInfos != null && uniqueInfos.size() > 0) {
                            DeviceUniqueInfo current = DeviceMgrUtils.getControlledDeviceUnique(
                                    SharedPreferencesHelper.getDeviceUdid(mContext), deviceAllInfo);
                            // under the robot chosen here: the page stores it as controlled only afterwards
                            DeviceMgrUtils.cacheDeviceRole(current.getUdid(), current.getRole());
                            // Before showDeviceInfo, which clears the page's device-popup flag
                            // that holds the dialog back.
                            showChildView(current);
                        }
                        // Shown last, after the role cache and the child-mode view are settled.
                        mView.showDeviceInfo(deviceAllInfo);
                    }
                });
            }
        });
    }

    /**
     * 儿童模式: a robot with no child logged in offers its manager (role 2) the dialog once, and
     * shows the tip otherwise.
     */
    @Override
    public void showChildView(DeviceUniqueInfo uniqueInfo) {
        // A logged-in child takes priority over the role: the has-child view is shown even for a
        // manager.
        if (!TextUtils.isEmpty(uniqueInfo.getChildID())) {
            mView.showHasChildView();
        } else if (uniqueInfo.getRole() == 2 && !uniqueInfo.getUdid().equals(mChildDialogUdid)) {
            // Recorded before the dialog is shown. Example: udid A with role 2 gives the dialog; A
            // again gives the tip; B with role 2 gives the dialog; A after B gives the dialog
            // again, because only the last udid is kept.
            mChildDialogUdid = uniqueInfo.getUdid();
            mView.showChildDialog();
        } else {
            // Reached for robots whose role is not 2 and for a manager whose dialog was already
            // offered.
            mView.showChildTips();
        }
    }

    @Override
    public void getBannerData(String type, String category) {
        queryTagContent(type, category, true);
    }

    @Override
    public void getCategoryData(String type, String category) {
        queryTagContent(type, category, false);
    }

    /**
     * Shared by the banner and category loads. isBanner chooses which view method gets the list
     * and whether an empty cache reports an error.
     */
    private void queryTagContent(final String type, String category, final boolean isBanner) {
        mKarMusicManager.getPageContent(type, category).subscribe(new BaseSubscriber<KarResponseInfo<MainCategoryListBean>>() {
            @Override
            public void onSubscriberNext(KarResponseInfo<MainCategoryListBean> response) {
                MainCategoryListBean result = response.getResult();
                if (result == null || result.getList() == null) {
                    // A reply with no list is handled like a failure: the cached rows are shown,
                    // with the reply's message as the error text.
                    showCachedTagContent(type, isBanner, response.getMessage());
                    return;
                }
                List<MainCategoryBean> list = result.getList();
                // Row keys are local: banner and category rows must not replace each other.
                for (MainCategoryBean bean : list) {
                    bean.setId(null);
                    // The type tag is the column that deleteTagContentByType and
                    // queryTagContentByType select on.
                    bean.setType(type);
                }
                // Deletes and then inserts, so the cache holds exactly the latest list for this
                // type and leaves other types untouched.
                mKARDBHelper.deleteTagContentByType(type);
                mKARDBHelper.insertTagContentList(list);
                // Only a fresh reply supplies the line count; a value of 2 selects the two-line
                // grid.
                showTagContent(list, isBanner, result.getCategoryLayoutLineCounter());
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                showCachedTagContent(type, isBanner, ErrorMessageUtils.handleErrorCode(errorMessage));
            }
        });
    }

    /**
     * The line count is not kept, so cached categories show in one line.
     */
    private void showCachedTagContent(String type, boolean isBanner, final String errorMsg) {
        List<MainCategoryBean> list = mKARDBHelper.queryTagContentByType(type);
        if (list != null && list.size() > 0) {
            // A line count of 1 forces the one-line view, even if the rows were cached from a
            // two-line reply.
            showTagContent(list, isBanner, 1);
        } else if (!isBanner) {
            // Only categories report the failure; a banner with no cache shows nothing.
            postToView(new Runnable() {
                @Override
                public void run() {
                    mView.showCategoryFailed(errorMsg);
                }
            });
        }
    }

    private void showTagContent(final List<MainCategoryBean> list, final boolean isBanner, final int lineCounter) {
        postToView(new Runnable() {
            @Override
            public void run() {
                if (isBanner) {
                    mView.showBannerData(list);
                } else if (lineCounter == 2) {
                    // The grid gets a copy of at most TWO_LINE_SIZE items. Example: 13 categories
                    // give the full 13 plus the first 10, and 7 categories give 7 and 7.
                    mView.showTwoLineCategory(list, new ArrayList<>(list.subList(0, Math.min(list.size(), TWO_LINE_SIZE))));
                } else {
                    mView.showOneLineCategory(list);
                }
            }
        });
    }

    @Override
    public void getAblum() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final List<Section> sections = mKarSectionManager.getSectionList();
                // A null section list leaves the view untouched, while an empty list is still
                // posted.
                if (sections == null) {
                    return;
                }
                postToView(new Runnable() {
                    @Override
                    public void run() {
                        mView.updateAlbum(sections);
                    }
                });
            }
        });
    }

    /**
     * 收藏夹列表 (without their audio), also kept in KarApplication.allFavoriteList for the folder
     * picker.
     */
    @Override
    public void getDefaultFavoriteList() {
        mKarMusicManager.queryFavoriteList((byte) 0).subscribe(new BaseSubscriber<KarResponseInfo<List<FavoriteBean>>>() {
            @Override
            public void onSubscriberNext(KarResponseInfo<List<FavoriteBean>> response) {
                final List<FavoriteBean> list = response.getResult();
                if (list == null) {
                    return;
                }
                // The shared list is refilled in place rather than replaced, so anything holding a
                // reference to it sees the new folders.
                KarApplication.allFavoriteList.clear();
                KarApplication.allFavoriteList.addAll(list);
                postToView(new Runnable() {
                    @Override
                    public void run() {
                        mView.showDefaultFavoriteList(list);
                    }
                });
            }

            // An error leaves both the shared list and the view as they were.
            @Override
            public void onError(ErrorMessage errorMessage) {

            }
        });
    }

    /**
     * The home page has no badge of its own: the count goes out on EventBus for the tab host.
     */
    @Override
    public void queryUnreadMessageCount() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final MessageCountInfo messageCountInfo = mKarReportManager.queryUnreadMessageCount();
                // A null count posts nothing.
                if (messageCountInfo == null) {
                    return;
                }
                postToView(new Runnable() {
                    @Override
                    public void run() {
                        // Posted through the page handler, so the event waits while the page is
                        // paused and is dropped once the view is gone.
                        EventBus.getDefault().post(messageCountInfo);
                    }
                });
            }
        });
    }

    /**
     * 搜索框占位词: the first recommended word.
     */
    @Override
    public void queryRecommendKeyword() {
        mKarDeviceManager.querRecommendSearchWords().subscribe(new BaseSubscriber<KarResponseInfo<List<String>>>() {
            @Override
            public void onSubscriberNext(KarResponseInfo<List<String>> response) {
                final List<String> words = response.getResult();
                // A missing or empty list keeps the current placeholder.
                if (words == null || words.size() == 0) {
                    return;
                }
                postToView(new Runnable() {
                    @Override
                    public void run() {
                        mView.showRecommendKeyword(words.get(0));
                    }
                });
            }

            @Override
            public void onError(ErrorMessage errorMessage) {

            }
        });
    }

    /**
     * Held while the page is paused; dropped once the page is gone.
     */
    private void postToView(final Runnable runnable) {
        // Copied to a local, so the null check and the post both use the same handler.
        PausedHandler handler = mPausedHandler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again when the task runs, because the view can be detached between
                // posting and running.
                if (mView != null) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the status presenter only if getDeviceStatus ever created one.
        if (mDeviceStatusPresenter != null) {
            mDeviceStatusPresenter.onDestroyView();
        }
    }
}
