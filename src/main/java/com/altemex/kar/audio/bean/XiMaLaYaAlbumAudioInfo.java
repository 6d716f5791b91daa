package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * 喜马拉雅音频搜索 (v2/content/search source=1, the whole reply)
 */
public class XiMaLaYaAlbumAudioInfo {
    private int errorCode;
    private ResultBeanX result;

    public int getErrorCode() {
        return errorCode;
    }

    public ResultBeanX getResult() {
        return result;
    }

    public static class ResultBeanX {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * 一条音频; the screens turn it into an Audio through JSON, so it carries Audio's keys.
         */
        public static class ResultBean extends Audio {
            public String getN() {
                return getTitle();
            }
        }
    }
}
