/*
 * Creates, updates and deletes user-defined FAQ entries through its own KarFaqManager and reports
 * each result through showSucceed or showFailed. Create and update also send an event through
 * createEvent, carrying a status flag from the outcome and flags for an empty question or answer;
 * delete sends none. Subscriber errors become text through ErrorMessageUtils, while a response
 * with a nonzero code passes on the server's message.
 */
package com.altemex.karrobot.presenter.faq;

import com.orhanobut.logger.Logger;
import com.altemex.kar.base.BaseSubscriber;
import com.altemex.kar.base.error.ErrorMessage;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.faq.FAQBean;
import com.altemex.kar.manager.KarFaqManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.ErrorMessageUtils;
import com.altemex.karrobot.util.YouMengUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.StringUtils;

import java.util.HashMap;

public class FaqUserDefineContentPresenter extends FaqUserDefineContentContract.IFaqUserDefineContentPresenter {

    private KarFaqManager mKarFaqManager;

    public FaqUserDefineContentPresenter(PausedHandler handler) {
        super(handler);
        mKarFaqManager = new KarFaqManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void createFaqContent(final String question, final String answer) {
        mKarFaqManager.createFAQ(question, answer)
                .as(bindLifecycle())
                .subscribe(new BaseSubscriber<KarResponseInfo<FAQBean>>() {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        String errorStr = ErrorMessageUtils.handleErrorCode(errorMessage);
                        mView.showFailed(errorStr);
                        // An error has no response code, so 1 is passed to mark the event as
                        // failed.
                        createEvent(1,"Click_CustomQa_Add_Save",question,answer);
                    }

                    @Override
                    public void onSubscriberNext(KarResponseInfo<FAQBean> faqBeanKarResponseInfo) {
                        Logger.d(JsonParseUtil.object2Json(faqBeanKarResponseInfo));
                        if (faqBeanKarResponseInfo.getErrorCode() == 0) {
                            mView.showSucceed();
                        } else {
                            mView.showFailed(faqBeanKarResponseInfo.getMessage());
                        }
                        // The event is sent after the view is updated and takes the raw error
                        // code, so any nonzero code becomes status 1.
                        createEvent(faqBeanKarResponseInfo.getErrorCode(), "Click_CustomQa_Add_Save", question, answer);
                        Logger.d(JsonParseUtil.object2Json(faqBeanKarResponseInfo));
                    }
                });
    }
    /**
     * Builds the event parameters as three 0/1 flags: status is 1 for any nonzero errorCode,
     * problem is 1 when StringUtils.isEmpty reports the question empty, and answer is 1 when it
     * reports the answer empty. For example, errorCode 5 with question "hi" and answer "" gives
     * status 1, problem 0, answer 1.
     */
    private void createEvent(int errorCode,String eventName,String question,String answer){
        // Every key starts at 0, so the event always carries all three flags even when none is
        // raised.
        HashMap params = new HashMap<>();
        params.put("status",0);
        params.put("problem",0);
        params.put("answer",0);
        if (errorCode != 0){
            params.put("status",1);
        }
        if (StringUtils.isEmpty(question)){
            params.put("problem",1);
        }
        if (StringUtils.isEmpty(answer)){
            params.put("answer",1);
        }
        YouMengUtils.onEvent(eventName,params);
    }

    @Override
    public void deleteFaqContent(long id) {
        // Delete uses the same view callbacks as create and update but sends no event.
        mKarFaqManager.deleteFAQ(id)
                .as(bindLifecycle())
                .subscribe(new BaseSubscriber<KarResponseInfo>() {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        String errorStr = ErrorMessageUtils.handleErrorCode(errorMessage);
                        mView.showFailed(errorStr);
                    }

                    @Override
                    public void onSubscriberNext(KarResponseInfo karResponseInfo) {
                        if (karResponseInfo.getErrorCode() == 0) {
                            mView.showSucceed();
                        } else {
                            mView.showFailed(karResponseInfo.getMessage());
                        }
                        Logger.d(JsonParseUtil.object2Json(karResponseInfo));
                    }
                });
    }

    @Override
    public void updateFaqContent(long id, final String question, final String answer) {
        // Update sends the entry id with the new question and answer, and its event uses a
        // different name than create.
        mKarFaqManager.updateFAQ(id, question, answer)
                .as(bindLifecycle())
                .subscribe(new BaseSubscriber<KarResponseInfo>() {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        String errorStr = ErrorMessageUtils.handleErrorCode(errorMessage);
                        mView.showFailed(errorStr);
                        // As in create, a failed request counts as status 1 in the event.
                        createEvent(1, "Click_CustomQa_Main_Md_Save", question, answer);
                    }

                    @Override
                    public void onSubscriberNext(KarResponseInfo karResponseInfo) {
                        if (karResponseInfo.getErrorCode() == 0) {
                            mView.showSucceed();
                        } else {
                            mView.showFailed(karResponseInfo.getMessage());
                        }
                        createEvent(karResponseInfo.getErrorCode(), "Click_CustomQa_Main_Md_Save", question, answer);
                        Logger.d(JsonParseUtil.object2Json(karResponseInfo));
                    }
                });

    }
}
