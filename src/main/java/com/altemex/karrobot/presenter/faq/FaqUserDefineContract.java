/*
 * Defines the contract for the paged list of a user's own FAQ entries. The presenter queries pages
 * and deletes an entry at a list position, and the view shows pages, errors, a last-page signal
 * and delete results.
 */
package com.altemex.karrobot.presenter.faq;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.bean.faq.FAQBean;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class FaqUserDefineContract {

    public abstract static class IFaqUserDefinePresenter extends AppBasePresenter<IFaqUserDefineView> {
        public IFaqUserDefinePresenter(PausedHandler handler) {
            super(handler);
        }

        abstract public void queryUserFaq(int pageIndex, int pageSize);

        abstract public void deleteFaqContent(long id, int position);
    }

    public interface IFaqUserDefineView extends AppBaseView<IFaqUserDefinePresenter> {
        /**
         * The presenter calls this when the requested page index reaches or passes the total page
         * count.
         */
        void setPullLoadEnable();

        void showUserFaq(List<FAQBean> faqBeanList);

        void showUserFaqError(String message);

        void showDeleteSucceed(int position);

        void showDeleteFailed(String message);
    }
}
