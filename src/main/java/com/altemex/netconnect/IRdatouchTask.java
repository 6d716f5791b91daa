/*
 * Contract for a smart-config run: set the listener, then call executeForResults, which blocks;
 * interrupt() ends the run early.
 */
package com.altemex.netconnect;

import java.util.List;

/**
 * 一键配网任务
 */
public interface IRdatouchTask {

    void setRdatouchListener(IRdatouchListener listener);

    /**
     * 阻塞直到配上expectTaskResultCount台设备、超时或被中断；结果至少一条
     */
    List<IRdatouchResult> executeForResults(int expectTaskResultCount);

    void interrupt();
}
