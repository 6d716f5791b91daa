/*
 * Mutable record for one voice, with a getter and a setter for each of its six String fields. It
 * can be built up field by field and then handed to TtsManager.updatePronunciationPerson, which
 * takes this type.
 */
package com.altemex.kar.tts.bean;

/**
 * 发音人: modeCode and status are numbers carried as text; pitch, speed and volume likewise.
 */
public class PronunciationPersonInfo {
    /**
     * Shares its name with the String modeCode parameter that the TtsManager calls use to name a
     * voice.
     */
    private String modeCode;
    private String name;
    private String status;
    private String pitch;
    private String speed;
    private String volume;

    public String getModeCode() {
        return modeCode;
    }

    public void setModeCode(String modeCode) {
        this.modeCode = modeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPitch() {
        return pitch;
    }

    public void setPitch(String pitch) {
        this.pitch = pitch;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
