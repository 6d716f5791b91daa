/*
 * Serializable row of a TTS recording list that is also its own Comparator. It orders rows by the
 * numeric value of their number string.
 */
package com.altemex.karrobot.model.tts;

import java.io.Serializable;
import java.util.Comparator;

/**
 * TTS资源录音条目数据，按序号排序
 */

public class TTSResourceContent implements  Comparator<TTSResourceContent>,Serializable {
    /**
     * Per instance rather than static, so each row starts at 121 and can be changed through
     * setITEM_TYPE.
     */
    private  int ITEM_TYPE = 121; // TTS资源录音item布局类型
    private int recordStatus; // 录音更新状态
    /**
     * Held as text, but compare parses it as an int. It must therefore be a decimal integer within
     * int range; null or other text makes Integer.parseInt throw NumberFormatException.
     */
    private String number; // 序号
    private String content; // 文本
    private String recordTime; // 录制更新时间

    private String wavPath;

    public String getWavPath() {
        return wavPath;
    }

    public void setWavPath(String wavPath) {
        this.wavPath = wavPath;
    }

    public int getITEM_TYPE() {
        return ITEM_TYPE;
    }

    public void setITEM_TYPE(int ITEM_TYPE) {
        this.ITEM_TYPE = ITEM_TYPE;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    /**
     * Compares numerically, not as text: "9" against "10" gives 9<10, so -1, whereas string order
     * would put "10" first. The receiver's own fields play no part, and the result is always -1, 0
     * or 1.
     */
    @Override
    public int compare(TTSResourceContent ttsResourceContent, TTSResourceContent t1) {
        int option =  Integer.parseInt(ttsResourceContent.getNumber());
        int option1 = Integer.parseInt(t1.getNumber());
        return option<option1?-1:(option<=option1?0:1);
    }
}
