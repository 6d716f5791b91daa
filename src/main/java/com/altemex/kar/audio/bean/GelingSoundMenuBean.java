/*
 * Groups the menu data that arrives together: a list of phase-and-subject title entries and a list
 * of grade entries, each with a plain getter and setter; either list is null until set.
 */
package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * 获取目录信息实体
 */
public class GelingSoundMenuBean {
    private List<GelingSoundTitleBean> phaseAndSubject; //阶段及标题信息
    private List<GelingSoundGradeBean> grade; //年级信息

    public List<GelingSoundTitleBean> getPhaseAndSubject() {
        return phaseAndSubject;
    }

    public void setPhaseAndSubject(List<GelingSoundTitleBean> phaseAndSubject) {
        this.phaseAndSubject = phaseAndSubject;
    }

    public List<GelingSoundGradeBean> getGrade() {
        return grade;
    }

    public void setGrade(List<GelingSoundGradeBean> grade) {
        this.grade = grade;
    }
}
