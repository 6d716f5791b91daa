package com.altemex.netconnect;

import android.content.Context;

import java.net.InetAddress;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Rdatouch smart-config exchange, which sends the Wi-Fi credentials to a robot
 * over the air and waits for its answer. No robot answers here, so a run ends with one failed
 * result, or a cancelled one after interrupt().
 */
public class RdatouchTask implements IRdatouchTask {

    private volatile boolean mInterrupted;

    public RdatouchTask(String apSsid, String apBssid, String apPassword, boolean isSsidHidden, Context context) {
    }

    @Override
    public void setRdatouchListener(IRdatouchListener listener) {
    }

    @Override
    public List<IRdatouchResult> executeForResults(int expectTaskResultCount) {
        final boolean cancelled = mInterrupted;
        return Collections.<IRdatouchResult>singletonList(new IRdatouchResult() {
            @Override
            public boolean isSuc() {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }

            @Override
            public String getBssid() {
                return null;
            }

            @Override
            public InetAddress getInetAddress() {
                return null;
            }
        });
    }

    @Override
    public void interrupt() {
        mInterrupted = true;
    }
}
