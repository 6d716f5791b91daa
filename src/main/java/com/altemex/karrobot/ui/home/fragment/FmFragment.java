/*
 * Fragment on the main page contract whose only custom step is creating a MainPagePresenter on the
 * fragment's main handler.
 */
package com.altemex.karrobot.ui.home.fragment;

import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.presenter.main.MainPageContract;
import com.altemex.karrobot.presenter.main.MainPagePresenter;

public class FmFragment extends AppBaseFragment<MainPageContract.MainPageView, MainPageContract.IMainPagePresenter> {

    @Override
    public MainPageContract.IMainPagePresenter initPresenter() {
        return new MainPagePresenter(getMainHandler());
    }

}
