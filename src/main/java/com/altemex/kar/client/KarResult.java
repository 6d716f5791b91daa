/*
 * Delivered through UniKarCallback.onResult, naming the request by tag and subTag and keeping the
 * raw reply text in origResult.
 */
package com.altemex.kar.client;

/**
 * 请求结果: the server's original reply and the request it answers.
 */
public class KarResult {
    private TAGEnum tag;
    private String subTag;
    private String origResult;
    /**
     * returnCode and message have no setters, so they stay null unless something writes the fields
     * directly, such as a reflection-based JSON mapper.
     */
    private String returnCode;
    private String message;

    public TAGEnum getTag() {
        return tag;
    }

    public void setTag(TAGEnum tag) {
        this.tag = tag;
    }

    public String getSubTag() {
        return subTag;
    }

    public void setSubTag(String subTag) {
        this.subTag = subTag;
    }

    public String getOrigResult() {
        return origResult;
    }

    public void setOrigResult(String origResult) {
        this.origResult = origResult;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }
}
