/*
 * Holds a scoring result made of two double scores, a version string and a list of
 * OralEvaluateResult lines. The class only stores these values and computes nothing.
 */
package com.altemex.kar.bean.tts;

import java.util.List;

public class OralEngineResult {

    private double score;
    private double standardScore;
    private String version;
    /**
     * May stay null, since nothing here fills it.
     */
    private List<OralEvaluateResult> lines;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getStandardScore() {
        return standardScore;
    }

    public void setStandardScore(double standardScore) {
        this.standardScore = standardScore;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<OralEvaluateResult> getLines() {
        return lines;
    }

    public void setLines(List<OralEvaluateResult> lines) {
        this.lines = lines;
    }
}
