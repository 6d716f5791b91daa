/*
 * Creates an FAQ entry from a template id and reports the outcome to the attached view as success
 * or failure, with no message. The constructor builds its own KarFaqManager from the application's
 * base context. createMode subscribes to the manager's request through bindLifecycle, and each
 * response or error ends in exactly one of the view's two callbacks.
 */
package com.altemex.karrobot.presenter.faq;

import com.altemex.kar.base.BaseSubscriber;
import com.altemex.kar.base.error.ErrorMessage;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.faq.FAQBean;
import com.altemex.kar.manager.KarFaqManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class FaqRecommendContentPresenter extends FaqRecommendContentContract.IFaqRecommendContentPresenter {

    private KarFaqManager mKarFaqManager;

    public FaqRecommendContentPresenter(PausedHandler handler) {
        super(handler);
        mKarFaqManager = new KarFaqManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void createMode(long templateId) {
        mKarFaqManager.creatByTemplate(templateId).as(bindLifecycle()).subscribe(new BaseSubscriber<KarResponseInfo<FAQBean>>() {

            @Override
            public void onError(ErrorMessage errorMessage) {
                // The ErrorMessage is not passed on, so the view gets the same signal here as for
                // a response with a nonzero error code.
                mView.showCreateFailed();
            }

            @Override
            public void onSubscriberNext(KarResponseInfo<FAQBean> faqBeanKarResponseInfo) {
                // Error code 0 reports success. A response with any other code
                // reports a bare failed signal.
                if (faqBeanKarResponseInfo.getErrorCode() == 0){
                    mView.showCreateSucceed();
                } else {
                    mView.showCreateFailed();
                }
            }
        });
    }
}
