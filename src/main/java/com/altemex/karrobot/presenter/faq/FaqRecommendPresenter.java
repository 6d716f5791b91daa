/*
 * Loads pages of FAQ entries of a given type and creates entries from templates, passing every
 * result to the view. getFaq sends each response to handleFaqList, which splits on error code 0,
 * and then to showFaqResult, which shows the list and stops load-more at the last page. addFaq
 * sends a click event before the create request and hands the row position back on success.
 * Subscriber errors become text through ErrorMessageUtils, while a response with a nonzero code
 * passes on the server's own message.
 */
package com.altemex.karrobot.presenter.faq;

import com.orhanobut.logger.Logger;
import com.altemex.kar.base.BaseSubscriber;
import com.altemex.kar.base.error.ErrorMessage;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.faq.FAQBean;
import com.altemex.kar.bean.faq.FAQBeans;
import com.altemex.kar.manager.KarFaqManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.ErrorMessageUtils;
import com.altemex.karrobot.util.YouMengUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class FaqRecommendPresenter extends FaqRecommendContract.IFaqRecommendPrensenter {

    private KarFaqManager mKarFaqManager;

    public FaqRecommendPresenter(PausedHandler handler) {
        super(handler);
        mKarFaqManager = new KarFaqManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void getFaq(int type, final int pageIndex, int pageSize) {
        mKarFaqManager.getFAQ(type, pageIndex, pageSize)
                .as(bindLifecycle())
                .subscribe(new BaseSubscriber<KarResponseInfo<FAQBeans>>() {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        mView.showFaqListFailed(ErrorMessageUtils.handleErrorCode(errorMessage));
                    }

                    @Override
                    public void onSubscriberNext(KarResponseInfo<FAQBeans> faqBeansKarResponseInfo) {
                        // pageIndex is captured by the callback so the last-page check compares
                        // against the page that was requested.
                        handleFaqList(faqBeansKarResponseInfo,pageIndex);
                    }
                });
    }

    private void handleFaqList(KarResponseInfo<FAQBeans> faqBeansKarResponseInfo,int pageIndex) {
        // The whole response is turned into JSON for the debug log on every response, before the
        // error code is checked.
        Logger.d("handleFaqList:" + JsonParseUtil.object2Json(faqBeansKarResponseInfo));
        if (faqBeansKarResponseInfo.getErrorCode() == 0) {
            showFaqResult(faqBeansKarResponseInfo, pageIndex);
        } else {
            mView.showFaqListFailed(faqBeansKarResponseInfo.getMessage());
        }
    }

    private void showFaqResult(KarResponseInfo<FAQBeans> faqBeansKarResponseInfo,int pageIndex) {
        // The list is shown before the total check, so the final page still reaches the view
        // before load-more stops.
        mView.showFAQList(faqBeansKarResponseInfo.getResult().getList());
        // Load-more stops once pageIndex reaches or passes the total, so a total of zero
        // also stops it.
        if (faqBeansKarResponseInfo.getResult().getTotalPage() <= pageIndex){
            mView.stopLoadMoreView();
        }
    }

    private void youmengEvent(){
        YouMengUtils.onEvent("Click_CustomQa_Tmp_Add");
    }

    @Override
    public void addFaq(long templateId,final int position) {
        // The click event is sent before the request, so it is counted whether creation succeeds
        // or fails.
        youmengEvent();
        mKarFaqManager.creatByTemplate(templateId)
                .as(bindLifecycle())
                .subscribe(new BaseSubscriber<KarResponseInfo<FAQBean>>() {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        mView.showCreateFailed(ErrorMessageUtils.handleErrorCode(errorMessage));
                    }

                    @Override
                    public void onSubscriberNext(KarResponseInfo<FAQBean> faqBeanKarResponseInfo) {
                        if (faqBeanKarResponseInfo.getErrorCode() == 0){
                            mView.showCreateSucceed(position);
                        }else {
                            mView.showCreateFailed(faqBeanKarResponseInfo.getMessage());
                        }
                    }
                });
    }
}
