/*
 * Concrete version-introduction presenter; it builds its KarVersionManager once, in the
 * constructor, from the application's base context rather than from any screen.
 */
package com.altemex.karrobot.presenter.version;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.version.manager.KarVersionManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class VersionIntroducePresenter extends VersionIntroduceContract.IVersionIntroducePresenter {

    private KarVersionManager mKarVersionManager;

    public VersionIntroducePresenter(PausedHandler wXEntryActivity) {
        super(wXEntryActivity);
        mKarVersionManager = new KarVersionManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void queryVersionList(LifecycleOwner lifecycle) {


    }

    @Override
    public void queryVersionUpdate(int updateType) {
        // Whatever updateType is, the view receives an empty detail string.
        mView.showVersionDetail("");
    }
}
