/*
 * Read-only pair of a semester id and its name.
 */
package com.altemex.kar.audio.manager;

/**
 * 学期
 */
public class GelingSoundSemesterBean {
    private int semesterId;
    private String semesterName;

    public int getSemesterId() {
        return semesterId;
    }

    public String getSemesterName() {
        return semesterName;
    }
}
