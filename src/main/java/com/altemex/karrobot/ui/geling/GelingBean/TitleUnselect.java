/*
 * Holds either a position or a phase and subject pair, depending on which constructor built it.
 */
package com.altemex.karrobot.ui.geling.GelingBean;

public class TitleUnselect {

    private int position;
    private int phaseId;
    private int subjectId;

    /**
     * Phase and subject stay 0 here; position has no setter, so it stays 0 when the two-argument
     * constructor is used.
     */
    public TitleUnselect(int position) {
        this.position = position;
    }

    public TitleUnselect(int phaseId, int subjectId) {
        this.phaseId = phaseId;
        this.subjectId = subjectId;
    }

    public int getPosition() {
        return position;
    }

    public int getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(int phaseId) {
        this.phaseId = phaseId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}
