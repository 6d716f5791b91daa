/*
 * The words sit two levels down, in getResult().getData(), and either level is null unless filled.
 */
package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * 热门搜索词 (v2/hotword/findTop, the whole reply)
 */
public class XiMaLaYaHotWord {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<String> data;

        public List<String> getData() {
            return data;
        }
    }
}
