/*
 * Holds the phase, grade and subject lists under one result object, so every lookup goes through
 * getResult() first, and each list is null unless filled. The lists are independent, and nothing
 * here ties a grade to a phase.
 */
package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * 格灵默认信息 (v2/content/gl/defaultInfo, the whole reply): phases, grades and subjects.
 */
public class GelingGeneralInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<PhaseBean> phase;
        private List<GradeBean> grade;
        private List<SubjectBean> subject;

        public List<PhaseBean> getPhase() {
            return phase;
        }

        public List<GradeBean> getGrade() {
            return grade;
        }

        public List<SubjectBean> getSubject() {
            return subject;
        }

        public static class PhaseBean {
            private int phaseId;
            private String phaseName;

            public int getPhaseId() {
                return phaseId;
            }

            public String getPhaseName() {
                return phaseName;
            }
        }

        public static class GradeBean {
            private int gradeId;
            private String gradeName;
            /**
             * GradeBean alone of the three carries a mutable selected flag; phases and subjects
             * are read-only pairs of id and name.
             */
            private boolean selected;

            public int getGradeId() {
                return gradeId;
            }

            public String getGradeName() {
                return gradeName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public static class SubjectBean {
            private int subjectId;
            private String subjectName;

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }
    }
}
