/*
 * Mutable record of one ringtone choice: its id, name, url, a time string and whether it is
 * selected. It is Serializable, and every field is a primitive or a String, so the whole item can
 * go into an Intent or a Bundle.
 */
package com.altemex.karrobot.model.alarm;

import java.io.Serializable;

/**
 * 闹钟铃声选项
 */
public class AlarmEditMusicItem implements Serializable {
    private int musicId;
    private String name;
    private String url;
    private String time;
    /**
     * The selection is kept on the item itself, so a list of items can show which tone is chosen.
     */
    private boolean checked;

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
