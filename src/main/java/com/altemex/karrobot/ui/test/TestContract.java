/*
 * Pairs a view that displays a list of strings with an abstract presenter that loads one, so the
 * fragment and presenter depend on each other only through these two types.
 */
package com.altemex.karrobot.ui.test;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class TestContract {
    interface ITestView extends AppBaseView<ITestPresenter> {
        /**
         * 展示加载到的数据
         *
         */
        void showData(List<String> data);
    }

    public static abstract class ITestPresenter extends AppBasePresenter<ITestView> {

        /**
         * The handler goes straight to the base presenter.
         */
        public ITestPresenter(PausedHandler handler) {
            super(handler);
        }

        /**
         * 加载数据
         */
        abstract void loadData();
    }
}
