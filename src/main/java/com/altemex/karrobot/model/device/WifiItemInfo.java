/*
 * Mutable record of one scanned network: its SSID, an int cipher type code and an int frequency.
 * Each field has its own getter and setter, and none is checked.
 */
package com.altemex.karrobot.model.device;

/**
 * 扫描到的 Wi-Fi
 */
public class WifiItemInfo {
    private String ssid;
    private int cipherType;
    private int frequency;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getCipherType() {
        return cipherType;
    }

    public void setCipherType(int cipherType) {
        this.cipherType = cipherType;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
