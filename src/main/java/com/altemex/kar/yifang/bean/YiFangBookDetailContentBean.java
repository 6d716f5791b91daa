/*
 * Read-only model that carries the envelope fields itself (errorCode, message, result) rather than
 * sitting inside KarResponseInfo. The nested ResultBean holds one text's title, its body and a
 * url.
 */
package com.altemex.kar.yifang.bean;

/**
 * 文本朗读记录 (v1/notifications/text/record/query): the whole reply
 */
public class YiFangBookDetailContentBean {
    private int errorCode;
    private String message;
    private ResultBean result;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String textTitle;
        private String textContent;
        private String url;

        public String getTextTitle() {
            return textTitle;
        }

        public String getTextContent() {
            return textContent;
        }

        public String getUrl() {
            return url;
        }
    }
}
