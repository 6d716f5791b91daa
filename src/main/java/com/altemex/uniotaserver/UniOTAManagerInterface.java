/*
 * Contract for the OTA client: options, a listener, a version check, and starting or stopping a
 * download. Outcomes come back through UniOTAManagerListener's result, error and event callbacks.
 */
package com.altemex.uniotaserver;

import com.altemex.uniotaserver.client.DownLoadTaskInfo;
import com.altemex.uniotaserver.client.UniOTAManagerListener;
import com.altemex.uniotaserver.client.VersionInfo;

/**
 * OTA 升级接口: option 1000 switches the debug log
 */
public interface UniOTAManagerInterface {

    void setOption(int key, Object value);

    void setListener(UniOTAManagerListener listener);

    void checkVersion(VersionInfo info);

    void startDownloadTask(DownLoadTaskInfo task);

    void stopDownloadTask(DownLoadTaskInfo task);
}
