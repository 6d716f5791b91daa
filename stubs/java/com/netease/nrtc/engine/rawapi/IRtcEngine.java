// Stand-in for the NetEase NRTC SDK's engine interface (the SDK is not served): only its version.
package com.netease.nrtc.engine.rawapi;

public interface IRtcEngine {

    int VERSION_CODE = 1;

    static int versionCode() {
        return VERSION_CODE;
    }
}
