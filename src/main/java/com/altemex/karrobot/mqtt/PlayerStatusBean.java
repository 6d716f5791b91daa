/*
 * Wraps one PlayerStatus record for reporting the player's state to the cloud. The nested class
 * holds the device identifiers and status, with its id preset to 1002. Fields left unset stay null
 * or 0 when the record is built.
 */
package com.altemex.karrobot.mqtt;

/**
 * 上报给云端播放状态
 */

public class PlayerStatusBean {

    private PlayerStatus uploadPlayerStatus;

    public PlayerStatus getUploadPlayerStatus() {
        return uploadPlayerStatus;
    }

    public void setUploadPlayerStatus(PlayerStatus uploadPlayerStatus) {
        this.uploadPlayerStatus = uploadPlayerStatus;
    }

    /**
     * Static nested class, so a record can be created without an outer PlayerStatusBean instance.
     */
    public static class PlayerStatus {

        private String udid;
        private String dAppkey;
        /**
         * Each new record starts at 1002, unlike the 1006 that MqttListenerManager matches for
         * incoming play status; setId can override it.
         */
        private int id=1002;
        private int ka;
        private int status;

        public String getUdid() {
            return udid;
        }

        public void setUdid(String udid) {
            this.udid = udid;
        }

        public String getdAppkey() {
            return dAppkey;
        }

        public void setdAppkey(String dAppkey) {
            this.dAppkey = dAppkey;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getKa() {
            return ka;
        }

        public void setKa(int ka) {
            this.ka = ka;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
