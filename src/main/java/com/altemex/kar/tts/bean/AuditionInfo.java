/*
 * Holds a parsed audition reply: the sample text, plus a nested bean whose speed, pitch and volume
 * stay strings, so a reader needing numbers has to parse them.
 */
package com.altemex.kar.tts.bean;

/**
 * 试听参数 (v1/pronounce/queryComposeAudioParam): the text and the voice's settings
 */
public class AuditionInfo {
    private String text;
    private CodeEntryBean codeEntry;

    public String getText() {
        return text;
    }

    public CodeEntryBean getCodeEntry() {
        return codeEntry;
    }

    /**
     * No setters, so these fields only get values through reflection.
     */
    public static class CodeEntryBean {
        private String speed;
        private String pitch;
        private String volume;

        public String getSpeed() {
            return speed;
        }

        public String getPitch() {
            return pitch;
        }

        public String getVolume() {
            return volume;
        }
    }
}
