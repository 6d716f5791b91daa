package com.altemex.kar.bean.userinfo;

/**
 * The same bean as com.altemex.kar.version.bean.VersionInfo
 */
public class VersionInfo extends com.altemex.kar.version.bean.VersionInfo {
}
