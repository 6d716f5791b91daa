/*
 * Carries one sentence's evaluation as read-only fields: overall integrity and score as doubles,
 * the expected sample, the recognized user text, and a list in which each WordsBean pairs one
 * word's text with its own score.
 */
package com.altemex.kar.tts.bean;

import java.util.List;

/**
 * 一句的测评结果: integrity and score out of 100, the sample text, what was heard, and each word
 */
public class OralEvaluateResult {
    private double integrity;
    private double score;
    private String sample;
    private String usertext;
    private List<WordsBean> words;

    public double getIntegrity() {
        return integrity;
    }

    public double getScore() {
        return score;
    }

    public String getSample() {
        return sample;
    }

    public String getUsertext() {
        return usertext;
    }

    public List<WordsBean> getWords() {
        return words;
    }

    public static class WordsBean {
        private String text;
        private double score;

        public String getText() {
            return text;
        }

        public double getScore() {
            return score;
        }
    }
}
