/*
 * Holds one title-bar entry: a phase id, a subject id and the combined phase-and-subject display
 * name, in package-private fields with plain accessors; the ints default to 0 and the name to
 * null.
 */
package com.altemex.kar.audio.bean;

/**
 * 获取标题栏实体
 */
public class GelingSoundTitleBean {
    int phaseId;
    int subjectId;
    String phaseAndSubjectName;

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

    public String getPhaseAndSubjectName() {
        return phaseAndSubjectName;
    }

    public void setPhaseAndSubjectName(String phaseAndSubjectName) {
        this.phaseAndSubjectName = phaseAndSubjectName;
    }
}
