/*
 * Declares two version queries: the list of versions, and an update string for one version id.
 */
package com.altemex.kar.version.manager;

import com.altemex.kar.version.bean.VersionInfo;

import java.util.List;

/**
 * 版本信息 服务接口
 */
public interface VersionManager {

    List<VersionInfo> queryVersionList();

    String queryVersionUpdate(int versionId);
}
