/*
 * Declares the version-introduction contract. It pairs an abstract presenter, which takes a
 * PausedHandler and offers a list query needing a LifecycleOwner and an update query keyed by an
 * int, with a view that receives either a list of VersionRenderBean or one detail string.
 */
package com.altemex.karrobot.presenter.version;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.karrobot.model.VersionRenderBean;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class VersionIntroduceContract {

    public abstract static class IVersionIntroducePresenter extends AppBasePresenter<VersionIntroduceView> {

        public IVersionIntroducePresenter(PausedHandler handler) {
            super(handler);
        }

        public abstract void queryVersionList(LifecycleOwner lifecycle);

        public abstract void queryVersionUpdate(int updateType);
    }

    public interface VersionIntroduceView extends AppBaseView<VersionIntroduceView> {
        void showVerionList(List<VersionRenderBean> renderBeans);

        void showVersionDetail(String s);
    }

}
