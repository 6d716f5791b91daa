// Stand-in for the NetEase NIM SDK's Huawei push receiver (not served by Maven Central); the
// broadcasts are handled by the Huawei PushReceiver stand-in it extends.
package com.netease.nimlib.sdk.mixpush;

import com.huawei.hms.support.api.push.PushReceiver;

public class HWPushMessageReceiver extends PushReceiver {
}
