package com.altemex.kar.version.bean;

/**
 * App 版本记录 (v1/app/version/query/all); no caller reads its fields yet.
 */
public class VersionInfo {
}
