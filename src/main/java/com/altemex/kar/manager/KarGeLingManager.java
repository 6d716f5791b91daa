/*
 * Fetches GeLing id lists, filter titles, version and term options and paged book lists from
 * GelingService as Observables. Each method gets a TCL instance from TCLUtil and signs a list that
 * always starts with the account and app key and ends with the udid, with the method's own
 * parameters in between. It stores that signature on the instance before serializing it to JSON,
 * then sends the JSON and the raw parameters through the service call, wrapped by the inherited
 * observe. The service proxy is created once in the constructor, and the Context is kept so every
 * call can look up the TCL instance.
 */
package com.altemex.kar.manager;

import android.content.Context;

import com.altemex.kar.TCL;
import com.altemex.kar.base.ObserverLoader;
import com.altemex.kar.base.RetrofitManager;
import com.altemex.kar.bean.album.GeLingBookInfo;
import com.altemex.kar.bean.album.GelingGeneralInfo;
import com.altemex.kar.bean.album.GelingSoundBooks;
import com.altemex.kar.bean.album.GelingSoundMenuBean;
import com.altemex.kar.bean.album.GelingSoundSemesterBean;
import com.altemex.kar.bean.album.GelingSoundVersionBean;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.manager.Service.GelingService;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SignatureUtil;
import com.altemex.kar.util.TCLUtil;

import io.reactivex.Observable;

import java.util.List;

public class KarGeLingManager extends ObserverLoader {

    /**
     * Retrofit proxy shared by all request methods.
     */
    private GelingService service;
    private Context mContext;

    public KarGeLingManager(Context mContext) {
        this.mContext = mContext;
        service = RetrofitManager.getInstance().create(GelingService.class);
    }

    /**
     * 获取所有听书列表id
     */
    public Observable<GelingGeneralInfo> getAllGeLingIdList() {
        TCL tcl = TCLUtil.getTCLInstance(mContext);
        // Unlike a joined name string, the app key and udid are signed and sent here as separate
        // values.
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getdAppkey(), tcl.getUdid());
        // Set before object2Json so that the JSON sent with the request includes the signature.
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);
        return observe(service.getAllGeLingIdList(tcl.getKarAccount(), tcl.getdAppkey(), tcl.getUdid(),json));
    }

    public Observable<GeLingBookInfo> queryBookList(int page, int year, int term, int grade, int bookType, String bookName, int pageSize) {
        TCL tcl = TCLUtil.getTCLInstance(mContext);
        // Numbers are signed as decimal text in the order bookType, grade, year, term, page,
        // pageSize; this differs from the year-first parameter order, but the service call takes
        // them in the signed order, so the two lists must be kept in step.
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getdAppkey(),
                String.valueOf(bookType), String.valueOf(grade), String.valueOf(year), String.valueOf(term), String.valueOf(page), String.valueOf(pageSize),bookName, tcl.getUdid());
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);
        return observe(service.queryBookList(bookType, grade, year, term, page, bookName, pageSize,tcl.getKarAccount(), tcl.getdAppkey(), tcl.getUdid(), json));
    }

    /**
     * 获取听书筛选条件的标题
     *
     * @param subjectType 学科类型
     */
    public Observable<KarResponseInfo<GelingSoundMenuBean>> getTitles(int subjectType) {
        TCL tcl = TCLUtil.getTCLInstance(mContext);
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getdAppkey(), String.valueOf(subjectType), tcl.getUdid());
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);
        // subjectType is sent as the same decimal text that was signed, e.g. 3 becomes "3" in both
        // places.
        return observe(service.getTitles(String.valueOf(subjectType), tcl.getKarAccount(), tcl.getdAppkey(), tcl.getUdid(),json));
    }

    /**
     * 媒资聚合数据
     *
     * @param subjectType 科目
     * @param gradeId     年级条件Id
     * @param versionId   版本条件Id
     * @param bookName    书籍名称
     * @param pageIndex   第几页
     */
    public Observable<KarResponseInfo<List<GelingSoundVersionBean>>> getVersions(int subjectType, int gradeId, int versionId, String bookName, int pageIndex) {
        TCL tcl = TCLUtil.getTCLInstance(mContext);
        // The signature takes versionId before gradeId, while the service call passes gradeId
        // before versionId; changing one order does not change the other.
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getdAppkey(),
                String.valueOf(subjectType), String.valueOf(versionId), String.valueOf(gradeId), String.valueOf(pageIndex), bookName, tcl.getUdid());
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);
        return observe(service.getVersions(subjectType, gradeId, versionId, bookName, pageIndex, tcl.getKarAccount(), tcl.getdAppkey(), tcl.getUdid(),json));
    }

    /**
     * 媒资聚合数据-学期
     *
     * @param subjectType 科目
     * @param versionId   版本条件Id
     * @param gradeId     年级条件Id
     * @param pageIndex   第几页
     * @param bookName    书籍名称
     */
    public Observable<KarResponseInfo<List<GelingSoundSemesterBean>>> getTerms(int subjectType, int versionId, int gradeId, String bookName, int pageIndex) {
        TCL tcl = TCLUtil.getTCLInstance(mContext);
        // Here gradeId is signed before versionId, the reverse of getVersions, while the service
        // call passes versionId first.
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getdAppkey(),
                String.valueOf(subjectType), String.valueOf(gradeId), String.valueOf(versionId), String.valueOf(pageIndex), bookName, tcl.getUdid());
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);
        return observe(service.getTerms(subjectType, versionId, gradeId, bookName, pageIndex, tcl.getKarAccount(), tcl.getdAppkey(), tcl.getUdid(),json));
    }

    /**
     * 媒资聚合数据-搜索书籍
     *
     * @param subjectType 科目
     * @param versionId   版本条件Id
     * @param gradeId     年级条件Id
     * @param termId      学期条件Id
     * @param pageIndex   第几页
     * @param bookName    书籍名称
     */
    public Observable<KarResponseInfo<GelingSoundBooks>> getBookList(int subjectType, int versionId, int gradeId, int termId, int pageIndex,
                                                                     int pageSize, String bookName, int type) {
        TCL tcl = TCLUtil.getTCLInstance(mContext);
        // A fixed "20" is signed after pageIndex, and a matching literal 20 is passed to
        // getBookList after pageIndex; changing only one of them would sign "20" while sending a
        // different number.
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getdAppkey(),
                String.valueOf(subjectType), String.valueOf(gradeId), String.valueOf(termId), String.valueOf(versionId), String.valueOf(type)
                , String.valueOf(pageSize), String.valueOf(pageIndex),String.valueOf("20"), bookName, tcl.getUdid());
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);
        return observe(service.getBookList(subjectType, versionId, gradeId, termId, bookName, pageSize, pageIndex,20, type, tcl.getKarAccount(), tcl.getdAppkey(), tcl.getUdid(),json));
    }

}
