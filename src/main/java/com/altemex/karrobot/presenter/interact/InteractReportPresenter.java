/*
 * Fetches a usage report for one device and date and pushes it straight into UseAnalysisFragment.
 * The manager call runs inside the runnable given to ThreadUtils.execute, and the result is posted
 * through mPausedHandler before setData is called.
 */
package com.altemex.karrobot.presenter.interact;

import com.altemex.base.AppBasePresenter;
import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.karrobot.ui.interact.UseAnalysisFragment;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

public class InteractReportPresenter extends AppBasePresenter {
    private final KarReportManager mKarReportManager;
    private UseAnalysisFragment mUseAnalysisFragment;

    public InteractReportPresenter(PausedHandler pausedHandler, UseAnalysisFragment fragment) {
        super(pausedHandler);
        this.mUseAnalysisFragment = fragment;
        // getActivity() returns null when the fragment is not attached, so this presenter must be
        // built after attachment.
        mKarReportManager = new KarReportManager(fragment.getActivity());
    }

    public String getInteractReport(final String deviceUdid, final String deviceAppkey, final String indicatorDate) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final String interactReport = mKarReportManager.getInteractReport(deviceUdid, deviceAppkey, indicatorDate);
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mUseAnalysisFragment.setData(interactReport);
                    }
                });
            }
        });
        // The report reaches the caller only through setData; the return value is always null.
        return null;
    }
}
