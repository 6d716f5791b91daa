/*
 * Holds one modeCode string. Its accessors are named getmodeCode and setmodeCode.
 */
package com.altemex.kar.bean.tts;

public class CttsTaskInfo {

    private String modeCode;

    public String getmodeCode() {
        return modeCode;
    }

    public void setmodeCode(String modeCode) {
        this.modeCode = modeCode;
    }
}
