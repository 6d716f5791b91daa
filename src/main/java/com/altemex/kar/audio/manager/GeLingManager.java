/*
 * Declares the textbook catalogue queries: the phase/subject and grade menu for a phase, subject
 * versions, terms, paged book lists filtered by phase, grade, term, subject, version, type and
 * book name, a combined book query, and the full id list. The first four return results wrapped in
 * KarResponseInfo; the last two return their beans directly.
 */
package com.altemex.kar.audio.manager;

import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;
import com.altemex.kar.audio.bean.GelingSoundBooks;
import com.altemex.kar.audio.bean.GelingSoundMenuBean;
import com.altemex.kar.audio.bean.GelingSoundVersionBean;
import com.altemex.kar.device.bean.KarResponseInfo;

import java.util.List;

public interface GeLingManager {
    /***
     * 获取阶段科目及年级目录
     * @return
     */
    public KarResponseInfo<GelingSoundMenuBean> getTitles(int phaseId);

    /***
     * 获取科目版本列表
     * @return
     */
    public KarResponseInfo<List<GelingSoundVersionBean>> getVersions(int phaseId, int gradeId, int subjectId, String type, int subjectVersionId);


    /***
     * 获取所有阶段-年级-学期-科目版本
     * @return
     */
    public KarResponseInfo<List<GelingSoundSemesterBean>> getTerms(int phaseId, int gradeId, int subjectId, String type, int subjectVersionId);


    /***
     * 获取所有阶段-年级-学期-科目版本书本
     * type 0:全部 1：学习数据 2：上册 3：下册
     * @return
     */
    public KarResponseInfo<GelingSoundBooks> getBookList(int phaseId, int grade, int term, int subject, int version, int type, String bookName, int pageSize);


    /**
     * Takes both grade and grades, and a String type where getBookList takes an int type, and
     * returns GeLingBookInfo without a response wrapper.
     */
    GeLingBookInfo queryBookList(int phaseId, int grade, int subject, int version, int grades, String type, int terms);
    //获取所有OPENGELINGID
    GelingGeneralInfo getAllGeLingIdList();
}
