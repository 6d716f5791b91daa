/*
 * Holds one batch of device interaction history. It has an err code, a startTime string, an int
 * stepSize, a lastPage flag and a list of DeviceInteractInfo records.
 */
package com.altemex.kar.bean.device;

import java.util.List;

public class InteractHistory {
    private int err;
    private String startTime;
    private int stepSize;
    /**
     * A primitive boolean, so it reads false unless it is set.
     */
    private boolean lastPage;

    public int getStepSize() {
        return stepSize;
    }

    public void setStepSize(int stepSize) {
        this.stepSize = stepSize;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    /**
     * May be null.
     */
    public List<DeviceInteractInfo> getList() {
        return list;
    }

    public void setList(List<DeviceInteractInfo> list) {
        this.list = list;
    }

    /**
     * The field sits after its accessors, but declaration order has no effect on them.
     */
    private List<DeviceInteractInfo> list;
}
