package com.altemex.kar.bean.kangli;

/**
 * 上传脚本结果 (v1/custCMD/addScript, addParamContent); no caller reads its fields yet.
 */
public class KangliScriptInfo {
}
