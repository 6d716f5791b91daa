/*
 * Carries a grade, version and term selection, plus either a subject and phase pair or a list
 * position, as one object. Three constructors fill different subsets, and any field a constructor
 * skips keeps its declared default.
 */
package com.altemex.karrobot.ui.geling.GelingBean;

public class GelingUpdateBean {
    /**
     * Every constructor assigns these three, so their -1 defaults are never seen on a newly built
     * object.
     */
    private int gradeId=-1;
    private int versionId=-1;
    private int termId=-1;
    /**
     * Subject and phase default to 0 and position to 1; for example, new GelingUpdateBean(3, 2, 1,
     * 5) sets position 5 and leaves subject and phase at 0.
     */
    private int subjectId=0;
    private int phaseId=0;
    private int position=1;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(int phaseId) {
        this.phaseId = phaseId;
    }
    public GelingUpdateBean(int gradeId, int versionId, int termId,int subjectId,int phaseId) {
        this.gradeId = gradeId;
        this.versionId = versionId;
        this.termId = termId;
        this.subjectId = subjectId;
        this.phaseId = phaseId;
    }

    public GelingUpdateBean(int gradeId, int versionId, int termId,int position) {
        this.gradeId = gradeId;
        this.versionId = versionId;
        this.termId = termId;
        this.position=position;
    }
    public GelingUpdateBean(int gradeId, int versionId, int termId) {
        this.gradeId = gradeId;
        this.termId = termId;
        this.versionId = versionId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }
}
