/*
 * Shows a test page whose data step asks the presenter to load, then displays the returned list as
 * a short toast. The presenter is built with the fragment's main handler, and results come back
 * through showData.
 */
package com.altemex.karrobot.ui.test;

import android.os.Bundle;
import android.view.View;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.util.Toaster;

import java.util.List;

public class TestFragment extends AppBaseFragment<TestContract.ITestView, TestContract.ITestPresenter>
        implements TestContract.ITestView {
    @Override
    public TestContract.ITestPresenter initPresenter() {
        return new TestPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return "test";
    }

    @Override
    protected void initView(Bundle savedInstanceState, View mRootView) {
        super.initView(savedInstanceState, mRootView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Starts the load without waiting; the list arrives later through showData.
        mPresenter.loadData();
    }

    @Override
    public void showData(List<String> data) {
        // Toasts the list's toString form, for example [a, b, c] for the presenter's three items.
        Toaster.showShortToast(getContext(), data.toString());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_test;
    }
}
