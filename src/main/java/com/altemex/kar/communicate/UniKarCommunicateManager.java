/*
 * Contract for the direct channel: set the client up with a Context, send JSON text, and register
 * a UniKarPushListener.
 */
package com.altemex.kar.communicate;

import android.content.Context;

import com.altemex.kar.client.communicate.UniKarPushListener;

/**
 * 直连通信接口
 */
public interface UniKarCommunicateManager {

    void initPushClient(Context context);

    void sendMessage(String json2IOT);

    void setListener(UniKarPushListener listener);
}
