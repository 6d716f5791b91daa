package com.altemex.kar.bean.kangli;

/**
 * 脚本编号 (v1/custCMD/getScriptId); no caller reads its fields yet.
 */
public class ScriptInfo {
}
