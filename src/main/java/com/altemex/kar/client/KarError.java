/*
 * Holds the details of one failed request for UniKarCallback.onError: which request it was (tag
 * and subTag), a numeric errorCode, a string ucerrorCode and a message. Only ucerrorCode and
 * errorMsg have getters.
 */
package com.altemex.kar.client;

/**
 * 错误信息: errorCode for the kar servers and the network, ucerrorCode for the account server.
 */
public class KarError {
    private TAGEnum tag;
    private String subTag;
    private int errorCode;
    private String ucerrorCode;
    private String errorMsg;

    public void setTag(TAGEnum tag) {
        this.tag = tag;
    }

    public void setSubTag(String subTag) {
        this.subTag = subTag;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getUcerrorCode() {
        return ucerrorCode;
    }

    public void setUcerrorCode(String ucerrorCode) {
        this.ucerrorCode = ucerrorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
