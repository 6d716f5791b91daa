/*
 * Requests category lists, albums by category, keyword search results and hot search words through
 * a Retrofit-created XiMaLaYaService, wrapping each call with the inherited observe(). Every
 * method takes a TCL from TCLUtil, signs selected request values with SignatureUtil and stores the
 * signature on that TCL. Only then does it serialize the TCL to JSON and send it alongside the
 * plain values.
 */
package com.altemex.kar.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.altemex.kar.TCL;
import com.altemex.kar.base.ObserverLoader;
import com.altemex.kar.base.RetrofitManager;
import com.altemex.kar.bean.album.XiMaLaYaAlbumAudioInfo;
import com.altemex.kar.bean.album.XiMaLaYaAlbumsInfo;
import com.altemex.kar.bean.album.XiMaLaYaCategoryInfo;
import com.altemex.kar.bean.album.XiMaLaYaHotWord;
import com.altemex.kar.manager.Service.XiMaLaYaService;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SignatureUtil;
import com.altemex.kar.util.TCLUtil;

import io.reactivex.Observable;

/**
 * description：1、获取喜马拉雅分类列表  2、通过分类id获取专辑列表 3、通过关键词查询专辑列表,另该接口同时支持查音频
 */

public class KarXiMaLaYaManager extends ObserverLoader {
    /**
     * Created once in the constructor and used by every request method.
     */
    private XiMaLaYaService service;
    private Context mContext;

    public KarXiMaLaYaManager(Context context) {
        this.mContext = context;
        service = RetrofitManager.getInstance().create(XiMaLaYaService.class);
    }

    /**
     * 1、获取喜马拉雅分类列表
     *
     * @return
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public Observable<XiMaLaYaCategoryInfo> getCategorysList() {
        // Signs only the account and dAppkey, the two plain values sent with the TCL JSON.
        TCL tcl = TCLUtil.getTCLInstance(mContext);
        String sign = SignatureUtil.getSignature(tcl,
                tcl.getKarAccount(),
                tcl.getdAppkey());
        tcl.setSignature(sign);
        String tclStr = JsonParseUtil.object2Json(tcl);
        String karAccount = tcl.getKarAccount();
        return observe(service.getCategorysList(karAccount, tcl.getdAppkey(), tclStr));
    }

    /**
     * 2、通过分类id获取专辑列表
     *
     * @param categoryId
     * @param tagName
     * @param page
     * @param pageSize
     * @return
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public Observable<XiMaLaYaAlbumsInfo> queryAlbumsListByCategorys(int categoryId, String tagName, int page, int pageSize) {
        // Signs account, categoryId, page, pageSize, tagName, dAppkey, but the service receives
        // tagName, categoryId, pageSize, page first. Numbers go out as decimal strings, and
        // "form-data" is passed as a literal argument.
        TCL tcl = TCLUtil.getTCLInstance(mContext);
        String sign = SignatureUtil.getSignature(tcl,
                tcl.getKarAccount(),
                String.valueOf(categoryId),
                String.valueOf(page),
                String.valueOf(pageSize),
                tagName,
                tcl.getdAppkey());
        tcl.setSignature(sign);
        String tclStr = JsonParseUtil.object2Json(tcl);
        return observe(service.queryAlbumsListByCategorys(tagName, String.valueOf(categoryId), String.valueOf(pageSize), String.valueOf(page),
                tcl.getKarAccount(), tcl.getdAppkey(), tclStr, "form-data"));
    }

    /**
     * 3、通过关键词查询专辑列表,另该接口同时支持查音频
     *
     * @param keyword
     * @param page
     * @param pageSize
     * @return
     */
    public Observable<XiMaLaYaAlbumAudioInfo> queryAudioListByKeyword(String keyword, int page, int pageSize) {
        // The literals "audio" and "1" appear both in the signature and in the service call, so
        // changing one without the other makes the sent values differ from the signed ones.
        TCL tcl = TCLUtil.getTCLInstance(mContext);
        String sign = SignatureUtil.getSignature(tcl,
                tcl.getKarAccount(),
                "audio",
                String.valueOf(page),
                String.valueOf(pageSize),
                keyword,
                String.valueOf(1),
                tcl.getdAppkey());
        tcl.setSignature(sign);
        String tclStr = JsonParseUtil.object2Json(tcl);
        return observe(service.queryAudioListByKeyword(keyword, String.valueOf(pageSize), String.valueOf(page),
                "audio", "1", "form-data", tcl.getKarAccount(), tcl.getdAppkey(), tclStr));
    }

    /**
     * 4、通过喜马拉雅获取热搜词
     *
     * @return
     */
    public Observable<XiMaLaYaHotWord> getHotWordList() {
        TCL tcl = TCLUtil.getTCLInstance(mContext);
        // Hot words use fixed values: "child", page 1 and size 20. The numbers are signed via
        // String.valueOf and sent as the matching literals "1" and "20".
        String sign = SignatureUtil.getSignature(tcl,
                tcl.getKarAccount(),
                "child",
                String.valueOf(1),
                String.valueOf(20),
                tcl.getdAppkey());
        tcl.setSignature(sign);
        String tclStr = JsonParseUtil.object2Json(tcl);
        return observe(service.getHotWordList("child", "1", "20", "form-data", tcl.getKarAccount(), tcl.getdAppkey(), tclStr));
    }


}
