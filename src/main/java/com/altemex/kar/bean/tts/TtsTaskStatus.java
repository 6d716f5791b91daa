/*
 * Holds a list of CodeEntryBean entries. Each entry reports, for one modeCode, a status code with
 * its name, waitNum, waitTime and percent. Every field is stored as given, without checks or range
 * limits.
 */
package com.altemex.kar.bean.tts;

import java.util.List;

public class TtsTaskStatus {

    /**
     * May be null.
     */
    private List<CodeEntryBean> codeEntry;

    public List<CodeEntryBean> getCodeEntry() {
        return codeEntry;
    }

    public void setCodeEntry(List<CodeEntryBean> codeEntry) {
        this.codeEntry = codeEntry;
    }

    /**
     * A static nested class, so an entry can be created without a TtsTaskStatus instance.
     */
    public static class CodeEntryBean {
        /**
         * This modeCode is a long, while CttsTaskInfo keeps modeCode as a String. Matching the two
         * needs a conversion.
         */
        private long modeCode;
        private int status;
        private int waitNum;
        private int waitTime;
        private String statusName;
        /**
         * A primitive int, so an entry that never had percent set reads 0.
         */
        private int percent;

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public long getModeCode() {
            return modeCode;
        }

        public void setModeCode(long modeCode) {
            this.modeCode = modeCode;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getWaitNum() {
            return waitNum;
        }

        public void setWaitNum(int waitNum) {
            this.waitNum = waitNum;
        }

        public int getWaitTime() {
            return waitTime;
        }

        public void setWaitTime(int waitTime) {
            this.waitTime = waitTime;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }
    }
}
