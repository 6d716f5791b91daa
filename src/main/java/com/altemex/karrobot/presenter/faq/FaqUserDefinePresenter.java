/*
 * Pages through the user's own FAQ entries and deletes single entries, passing results to the
 * view. queryUserFaq always asks KarFaqManager for type FAQ_USER_DEFINE, shows the returned list,
 * and calls setPullLoadEnable once the requested page reaches the total. deleteFaqContent sends
 * only the id and, on success, hands the caller's list position back unchanged. Subscriber errors
 * become text through ErrorMessageUtils, while failed responses pass on the server's message.
 */
package com.altemex.karrobot.presenter.faq;

import com.orhanobut.logger.Logger;
import com.altemex.kar.base.BaseSubscriber;
import com.altemex.kar.base.error.ErrorMessage;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.faq.FAQBeans;
import com.altemex.kar.manager.KarFaqManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.ErrorMessageUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class FaqUserDefinePresenter extends FaqUserDefineContract.IFaqUserDefinePresenter {

    private KarFaqManager mKarFaqManager;

    /**
     * The type code sent to getFAQ for user-defined entries; FaqRecommendPresenter takes its type
     * from the caller instead.
     */
    private static final int FAQ_USER_DEFINE = 2;

    public FaqUserDefinePresenter(PausedHandler handler) {
        super(handler);
        mKarFaqManager = new KarFaqManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void queryUserFaq(final int pageIndex, int pageSize) {
        mKarFaqManager.getFAQ(FAQ_USER_DEFINE, pageIndex, pageSize)
                .as(bindLifecycle())
                .subscribe(new BaseSubscriber<KarResponseInfo<FAQBeans>>() {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        String errorStr = ErrorMessageUtils.handleErrorCode(errorMessage);
                        mView.showUserFaqError(errorStr);
                    }

                    @Override
                    public void onSubscriberNext(KarResponseInfo<FAQBeans> faqBeansKarResponseInfo) {
                        Logger.d("queryUserFaq:" + JsonParseUtil.object2Json(faqBeansKarResponseInfo));
                        // A success code with a null result is handled as a failure and shows the
                        // response message, which keeps the getResult calls below from failing.
                        if (faqBeansKarResponseInfo.getErrorCode() == 0 && faqBeansKarResponseInfo.getResult() != null) {
                            mView.showUserFaq(faqBeansKarResponseInfo.getResult().getList());
                            // Checked after the page is shown. It fires once pageIndex reaches or
                            // passes the total, for example page 4 of 4 or page 1 of 0.
                            if (pageIndex >= faqBeansKarResponseInfo.getResult().getTotalPage()){
                                mView.setPullLoadEnable();
                            }
                        } else {
                            mView.showUserFaqError(faqBeansKarResponseInfo.getMessage());
                        }
                    }
                });
    }

    @Override
    public void deleteFaqContent(long id, final int position) {
        // Only the id goes to the server; position is captured by the callback and returned as is
        // in showDeleteSucceed.
        mKarFaqManager.deleteFAQ(id)
                .as(bindLifecycle())
                .subscribe(new BaseSubscriber<KarResponseInfo>() {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        String errorStr = ErrorMessageUtils.handleErrorCode(errorMessage);
                        mView.showDeleteFailed(errorStr);
                    }

                    @Override
                    public void onSubscriberNext(KarResponseInfo karResponseInfo) {
                        if (karResponseInfo.getErrorCode() == 0) {
                            mView.showDeleteSucceed(position);
                        } else {
                            mView.showDeleteFailed(karResponseInfo.getMessage());
                        }
                        // The response is logged after the view has been told, for both success
                        // and failure codes.
                        Logger.d(JsonParseUtil.object2Json(karResponseInfo));
                    }
                });
    }

}
