/*
 * Simulates a slow load: a background task waits five seconds, builds a fixed three-item list and
 * posts a call to the view's showData through the handler given at construction. Destroying the
 * presenter during the wait makes the task return without building or posting anything.
 */
package com.altemex.karrobot.ui.test;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class TestPresenter extends TestContract.ITestPresenter {
    public TestPresenter(PausedHandler handler) {
        super(handler);
    }

    /**
     * Set only by onDestroy and read by the background task after its sleep.
     */
    private boolean mCanceled;

    @Override
    void loadData() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.sleep(5000L);

                if (mCanceled) {
                    return;
                }

                final List<String> list = new ArrayList<>();
                list.add("a");
                list.add("b");
                list.add("c");

                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showData(list);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Raises the flag before the base teardown so that a task still sleeping returns without
        // touching the view.
        mCanceled = true;
        super.onDestroy();
    }
}
