/*
 * Maps OTA error codes to Chinese descriptions. 1102 means the version-check answer could not be
 * parsed; 3000 to 3006 cover request failure, task state, download failure, MD5 mismatch and
 * unknown file size. Every other code maps to the unknown-error text.
 */
package com.altemex.uniotaserver.client;

/**
 * OTA 错误码说明
 */
public class UniOTAErrorCode {

    public static String errorCode2String(int errorCode) {
        switch (errorCode) {
            case 1102:
                return "版本检查结果解析失败";
            case 3000:
                return "版本检查请求失败";
            case 3001:
                return "任务正在进行";
            case 3002:
                return "没有正在进行的下载任务";
            case 3003:
                return "下载任务为空";
            case 3004:
                return "下载失败";
            case 3005:
                return "文件MD5校验失败";
            case 3006:
                return "无法获取文件大小";
            default:
                return "未知错误";
        }
    }
}
