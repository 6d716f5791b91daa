/*
 * getToken only logs and reports HMSAGENT_NO_INIT to a non-null handler; it makes no other call,
 * so every getToken request ends with that code.
 */
package com.altemex.kar.communicate.huawei;

import com.altemex.kar.communicate.huawei.common.HMSAgentLog;
import com.altemex.kar.communicate.huawei.push.handler.GetTokenHandler;

/**
 * 华为HMS Agent的推送接口。token由HMS服务经PushReceiver.onToken送达；
 * HMSAgent未初始化（init从未调用）时请求以HMSAGENT_NO_INIT结束
 */
public final class HMSAgent {

    public static final int HMSAGENT_NO_INIT = -1000;

    public static final class Push {

        public static void getToken(GetTokenHandler handler) {
            HMSAgentLog.d("getToken: HMSAgent not init");
            // A null handler is allowed; the call then only logs.
            if (handler != null) {
                handler.onResult(HMSAGENT_NO_INIT);
            }
        }
    }
}
