/*
 * Pairs an abstract presenter that creates one entry from a template id with a view that hears
 * back only as a bare success or failure signal, with no message or position.
 */
package com.altemex.karrobot.presenter.faq;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class FaqRecommendContentContract {

    public abstract static class IFaqRecommendContentPresenter extends AppBasePresenter<IFaqRecommendContentView> {
        public IFaqRecommendContentPresenter(PausedHandler handler) {
            super(handler);
        }

        /**
         * No value is returned; the outcome reaches the view only through showCreateSucceed or
         * showCreateFailed.
         */
        abstract public void createMode(long templateId);
    }

    public interface IFaqRecommendContentView extends AppBaseView<IFaqRecommendContentPresenter> {

        void showCreateFailed();

        void showCreateSucceed();
    }
}
