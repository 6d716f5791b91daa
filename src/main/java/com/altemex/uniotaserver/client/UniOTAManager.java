package com.altemex.uniotaserver.client;

import com.altemex.uniotaserver.UniOTAManagerService;

/**
 * OTA 升级管理
 */
public class UniOTAManager extends UniOTAManagerService {
}
