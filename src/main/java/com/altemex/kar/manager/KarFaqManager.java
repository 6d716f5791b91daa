/*
 * Builds signed FAQ requests (create, delete, update, paged list and create from a template) and
 * returns each one as an Observable. Every method follows the same path: it gets a TCL instance
 * from TCLUtil, signs a method-specific list of strings with SignatureUtil, stores the signature
 * on that instance and serializes the instance to JSON. It then passes the JSON and the plain
 * arguments to the matching FAQService call, and runs that call's Observable through the inherited
 * observe.
 */
package com.altemex.kar.manager;

import android.content.Context;

import com.altemex.kar.TCL;
import com.altemex.kar.base.ObserverLoader;
import com.altemex.kar.base.RetrofitManager;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.faq.FAQBean;
import com.altemex.kar.bean.faq.FAQBeans;
import com.altemex.kar.manager.Service.FAQService;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SignatureUtil;
import com.altemex.kar.util.TCLUtil;

import io.reactivex.Observable;

/**
 *
 * 描述: 增删改查  FAQ
 */
public class KarFaqManager extends ObserverLoader {
    /**
     * Retrofit proxy built once in the constructor and reused by every request method.
     */
    private FAQService faqService;
    /**
     * Kept so that each request can look up the TCL instance when it runs, not when the manager is
     * built.
     */
    private Context context;

    public KarFaqManager(Context context) {
        this.context = context;
        faqService = RetrofitManager.getInstance().create(FAQService.class);
    }

    public Observable<KarResponseInfo<FAQBean>> createFAQ(String question, String answer) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // Joins the app key and udid with a colon, so app key "k1" and udid "u9" give "k1:u9";
        // this one string is both signed and sent.
        String nameStr = tcl.getdAppkey() + ":" + tcl.getUdid();
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), nameStr,question,answer);
        // Must come before object2Json so that the serialized JSON carries this signature.
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);
        return observe(faqService.createFQA(tcl.getKarAccount(), nameStr, question, answer, json));
    }

    public Observable<KarResponseInfo> deleteFAQ(long id) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        String nameStr = tcl.getdAppkey() + ":" + tcl.getUdid();
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), String.valueOf(id), nameStr);
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);
        return observe(faqService.deleteFQA(tcl.getKarAccount(), id, nameStr, json));
    }

    public Observable<KarResponseInfo> updateFAQ(long id,String question, String answer) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        String nameStr = tcl.getdAppkey() + ":" + tcl.getUdid();
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(),String.valueOf(id), nameStr, question, answer);
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);
        return observe(faqService.updateFQA(tcl.getKarAccount(), id,nameStr, question, answer,json));
    }
    /**
     * 查询FAQ列表
     */
    public Observable<KarResponseInfo<FAQBeans>> getFAQ(int pageIndex,int pageSize,int type) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        String nameStr = tcl.getdAppkey() + ":" + tcl.getUdid();
        // No account is signed or sent here; the signed order (pageIndex, pageSize, type, nameStr)
        // differs from the argument order of getFQA, so editing one order leaves the other
        // unchanged.
        String sign = SignatureUtil.getSignature(tcl,String.valueOf(pageIndex),String.valueOf(pageSize),String.valueOf(type),nameStr);
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);
        return observe(faqService.getFQA(pageIndex,nameStr,pageSize,type,json));
    }
    /**
     * 根据模版创建FAQ
     */
    @Deprecated
    public Observable<KarResponseInfo> createModel(long modleId) {
        // Signs and sends the same values as creatByTemplate; only the service method and the
        // untyped response differ.
        TCL tcl = TCLUtil.getTCLInstance(context);
        String nameStr = tcl.getdAppkey() + ":" + tcl.getUdid();
        String sign = SignatureUtil.getSignature(tcl,String.valueOf(modleId),tcl.getKarAccount(),nameStr);
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);
        return observe(faqService.createModle(modleId,tcl.getKarAccount(),nameStr,json));
    }

    /**
     * 根据模版创建FAQ
     */
    public Observable<KarResponseInfo<FAQBean>> creatByTemplate(long modleId) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        String nameStr = tcl.getdAppkey() + ":" + tcl.getUdid();
        String sign = SignatureUtil.getSignature(tcl,String.valueOf(modleId),tcl.getKarAccount(),nameStr);
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);
        return observe(faqService.creatByTemplate(modleId,tcl.getKarAccount(),nameStr,json));
    }

}
