/*
 * Defines the contract for editing one user-written FAQ entry: the presenter creates, updates or
 * deletes by id, and the view hears back through one shared success callback or a failure message.
 */
package com.altemex.karrobot.presenter.faq;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class FaqUserDefineContentContract {

    public abstract static class IFaqUserDefineContentPresenter extends AppBasePresenter<IFaqUserDefineContentView> {
        public IFaqUserDefineContentPresenter(PausedHandler handler) {
            super(handler);
        }

        abstract public void createFaqContent(String question, String answer);

        abstract public void deleteFaqContent(long id);

        abstract public void updateFaqContent(long id, String question, String answer);
    }

    public interface IFaqUserDefineContentView extends AppBaseView<IFaqUserDefineContentPresenter> {

        void showFailed(String message);

        /**
         * All three operations share this callback, so it does not say which one finished.
         */
        void showSucceed();
    }
}
