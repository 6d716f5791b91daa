package com.altemex.kar.tts.bean;

import java.io.Serializable;

/**
 * 定制音色名额: the daily opening hours and the number of voices allowed
 */
public class CttsStatusBean implements Serializable {
    private String openTime;
    private String endTime;
    private String maxNum;

    public String getOpenTime() {
        return openTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMaxNum() {
        return maxNum;
    }
}
