/*
 * Implements the child contract by sending requests through a user-info manager and a child
 * manager, binding each to the presenter's lifecycle with bindLifecycle. Every response goes to
 * the view: error code zero means success, and any other code or a transport error goes to a
 * failure callback with a message. Adding a child chains into a login for the returned id. The
 * view therefore hears of a successful add through showAddChildSucceed only after that login also
 * returns code zero.
 */
package com.altemex.karrobot.presenter.child;

import com.fenlator.karrobot.R;
import com.orhanobut.logger.Logger;
import com.altemex.kar.base.BaseSubscriber;
import com.altemex.kar.base.error.ErrorMessage;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.userinfo.ChildInfo;
import com.altemex.kar.child.manager.KarChildManager;
import com.altemex.kar.manager.KarUserInfoManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.ErrorMessageUtils;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class ChildPresenter extends ChildCrudContract.IChildPresenter {

    /**
     * Both managers are built from the application's base context when the presenter is
     * constructed, so KarApplication must already be initialised by then.
     */
    private KarUserInfoManager mKarUserInfoManager = new KarUserInfoManager(KarApplication.getInstance().getBaseContext());
    private KarChildManager mKarChildManager = new KarChildManager(KarApplication.getInstance().getBaseContext());

    public ChildPresenter(PausedHandler nHandler) {
        super(nHandler);
    }

    @Override
    public void loginChildInfo(final String childId) {
        // A null id returns at once with no view callback, so the view gets no failure notice in
        // this case.
        if (childId == null) {
            return;
        }
        mKarUserInfoManager.childLogin(childId)
                .as(bindLifecycle())
                .subscribe(new BaseSubscriber<KarResponseInfo>() {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        // Transport errors are turned into display text by ErrorMessageUtils,
                        // while a non-zero server code passes the server's own message instead.
                        String error = ErrorMessageUtils.handleErrorCode(errorMessage);
                        mView.showHandleFailed(error);
                    }

                    @Override
                    public void onSubscriberNext(KarResponseInfo info) {
                        Logger.d("loginChildInfo:" + JsonParseUtil.object2Json(info));
                        if (info.getErrorCode() == 0) {
                            // Reuses the add-success callback, so to the view a direct login looks
                            // the same as the login that follows an add.
                            mView.showAddChildSucceed(childId);
                        } else {
                            mView.showHandleFailed(info.getMessage());
                        }
                    }
                });
    }

    @Override
    public void deleteChildInfo(final String childId) {
        // deleteChild runs inside the subscribe body handed to Utils.sendRequest, and its return
        // value is emitted as the single response.
        Utils.sendRequest(bindLifecycle(), new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(mKarChildManager.deleteChild(childId));
            }
        }, new Utils.RxCallBack() {
            @Override
            public void Success(Object response) {
                // The response is cast to Integer, and zero means the child was deleted. A
                // non-zero value, Fail and error all show the same localized delete_failed text,
                // so the view cannot tell these cases apart.
                if ((Integer) response == 0) {
                    mView.showHandleSucceed();
                } else {
                    mView.showHandleFailed(KarApplication.getInstance().getBaseContext().getString(R.string.delete_failed));
                }
            }

            @Override
            public void Fail(String msg) {
                mView.showHandleFailed(KarApplication.getInstance().getBaseContext().getString(R.string.delete_failed));
            }

            @Override
            public void error(String app) {
                mView.showHandleFailed(KarApplication.getInstance().getBaseContext().getString(R.string.delete_failed));
            }
        });

    }

    @Override
    public void addChildInfo(String childName, String childGender, String childBirthday, String deviceId) {
        mKarUserInfoManager.addChild(childName, childGender, childBirthday, deviceId)
                .as(bindLifecycle())
                .subscribe(new BaseSubscriber<KarResponseInfo>() {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        String errorCode = ErrorMessageUtils.handleErrorCode(errorMessage);
                        mView.showAddChildFaild(errorCode);
                    }

                    @Override
                    public void onSubscriberNext(KarResponseInfo info) {
                        Logger.d("addChildInfo:" + JsonParseUtil.object2Json(info));
                        if (info.getErrorCode() == 0) {
                            // On success the result is cast to String and used as the new child's
                            // id. loginChildInfo returns silently if that id is null.
                            String childId = (String) info.getResult();
                            loginChildInfo(childId);
                        } else {
                            mView.showAddChildFaild(info.getMessage());
                        }
                    }
                });
    }

    @Override
    public void queryDeviceChildInfo(String udid) {
        if (udid == null) {
            return;
        }
        mKarUserInfoManager.queryChildOne(udid)
                .as(bindLifecycle())
                .subscribe(new BaseSubscriber<KarResponseInfo<ChildInfo>>() {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        String error = ErrorMessageUtils.handleErrorCode(errorMessage);
                        mView.showChildInfoFailed(error);
                    }

                    @Override
                    public void onSubscriberNext(KarResponseInfo<ChildInfo> info) {
                        Logger.d("queryDeviceChildInfo:" + JsonParseUtil.object2Json(info));
                        // The single ChildInfo result is wrapped in a list, so the view gets zero
                        // or one entry. A code of zero with a null result yields an empty list
                        // rather than a failure.
                        List<ChildInfo> childInfos = new ArrayList<>();
                        if (info.getErrorCode() == 0) {
                            if (info.getResult() != null) {
                                childInfos.add(info.getResult());
                            }
                            mView.showChildInfo(childInfos);
                        } else {
                            mView.showChildInfoFailed(info.getMessage());
                        }
                    }
                });
    }

}
