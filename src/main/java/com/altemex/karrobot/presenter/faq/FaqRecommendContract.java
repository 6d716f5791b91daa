/*
 * Defines the contract for a paged list of recommended FAQ templates. The presenter fetches pages
 * and adds a template, and the view receives list pages, a load-more stop, and create results tied
 * to a list row or carrying a message.
 */
package com.altemex.karrobot.presenter.faq;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.bean.faq.FAQBean;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class FaqRecommendContract {

    public abstract static class IFaqRecommendPrensenter extends AppBasePresenter<IFaqRecommendView> {
        public IFaqRecommendPrensenter(PausedHandler handler) {
            super(handler);
        }

        abstract public void getFaq(int type, int pageIndex, int pageSize);

        /**
         * The position is not sent with the request; the presenter hands it back unchanged in
         * showCreateSucceed.
         */
        abstract public void addFaq(long templateId,int position);
    }

    public interface IFaqRecommendView extends AppBaseView<IFaqRecommendPrensenter> {

        void showFAQList(List<FAQBean> faqList);

        void showFaqListFailed(String message);

        void stopLoadMoreView();

        void showCreateSucceed(int position);

        void showCreateFailed(String message);
    }
}
