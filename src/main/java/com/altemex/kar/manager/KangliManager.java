/*
 * Wraps the script and audio requests of KangliService and turns each call into an Observable
 * passed through observe from ObserverLoader. Every method follows the same path. It reads udid,
 * dAppkey and karAccount from the shared tcl object and signs a method-specific list of values. It
 * then stores the signature on tcl, serializes tcl to JSON and sends that JSON along with the
 * plain fields. Upload methods also wrap a local file as a multipart part named file. The
 * signature is written into the shared tcl before serialization, so setSignature must stay ahead
 * of object2Json in each method.
 */
package com.altemex.kar.manager;

import android.content.Context;

import com.altemex.kar.TCL;
import com.altemex.kar.base.ObserverLoader;
import com.altemex.kar.base.RetrofitManager;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.kangli.KangliAudio;
import com.altemex.kar.bean.kangli.KangliAudioUrl;
import com.altemex.kar.bean.kangli.KangliScriptAudios;
import com.altemex.kar.bean.kangli.KangliScriptInfo;
import com.altemex.kar.bean.kangli.ScriptInfo;
import com.altemex.kar.manager.Service.KangliService;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SignatureUtil;
import com.altemex.kar.util.TCLUtil;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class KangliManager extends ObserverLoader {

    /**
     * One instance is obtained from TCLUtil at construction and reused by every method; each call
     * overwrites its signature before serializing it.
     */
    private TCL tcl;
    private KangliService kangliService;



    public KangliManager(Context context){
        // Created once from RetrofitManager's instance and reused for all requests.
        kangliService = RetrofitManager.getInstance().create(KangliService.class);
        tcl = TCLUtil.getTCLInstance(context);
    }

    /*获取ScriptId列表
    * */
    public Observable<KarResponseInfo<ScriptInfo>> getScriptId(){
        String udid = tcl.getUdid();
        String oauthToken =tcl.getdAppkey();
        String frequencies = tcl.getKarAccount();
        // from is always sent as an empty string; only addAudio also includes it in the signature.
        String from = "";
        // Signed over karAccount, udid and dAppkey in that order. The signed values and their
        // order differ in each method, and changing either changes the signature that is sent.
        String signature = SignatureUtil.getSignature(tcl,tcl.getKarAccount(),tcl.getUdid(),oauthToken);
        tcl.setSignature(signature);
        String Gsontcl = JsonParseUtil.object2Json(tcl);
        return observe(kangliService.getScriptId(Gsontcl,udid,oauthToken,from,frequencies));

    }



    /*
    * 上传音频
    * */
    public Observable<KarResponseInfo<KangliAudioUrl>> addAudio(KangliAudio kangliAudio, String filePath){
        String udid = tcl.getUdid();
        String oauthToken =tcl.getdAppkey();
        String frequencies = tcl.getKarAccount();
        String from = "";
        // The signature covers the account, every audio field and from, but not the file bytes.
        // The service call passes the same values in a different order, so editing one list does
        // not update the other.
        String signature = SignatureUtil.getSignature(tcl,udid,oauthToken,frequencies,kangliAudio.getTitle(),kangliAudio.getAudioType(),kangliAudio.getChannel(),
                kangliAudio.getFrequency(),kangliAudio.getBitrate(),kangliAudio.getDuration(),kangliAudio.getIndex(),from,kangliAudio.getScriptId());

        tcl.setSignature(signature);
        String Gsontcl = JsonParseUtil.object2Json(tcl);
        // The path is not checked here; OkHttp reads the file only when the request body is
        // written, so a missing file is not detected at this line.
        File file = new File(filePath);

        // The part is sent under the form name file with the file's own name, and its content type
        // is fixed to multipart/form-data regardless of the audio type.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return observe(kangliService.addAudio(Gsontcl,udid,oauthToken,frequencies,kangliAudio.getScriptId(),kangliAudio.getIndex(),from,kangliAudio.getDuration(),
                kangliAudio.getBitrate(),kangliAudio.getFrequency(),kangliAudio.getChannel(),kangliAudio.getAudioType(),kangliAudio.getTitle(),body));
    }

    /*
    * 音频列表
    * */
    public Observable<KarResponseInfo<KangliScriptAudios>> queryAudioList(String scriptId, String title){
        String udid = tcl.getUdid();
        String oauthToken =tcl.getdAppkey();
        String frequencies = tcl.getKarAccount();
        String from = "";
        // scriptId and title are signed ahead of udid, whereas getScriptId begins with the
        // account.
        String signature = SignatureUtil.getSignature(tcl,scriptId,title,udid,frequencies,oauthToken);

        tcl.setSignature(signature);
        String Gsontcl = JsonParseUtil.object2Json(tcl);

        return observe(kangliService.queryAudioList(Gsontcl,udid,oauthToken,scriptId,title,from,frequencies));

    }

    /*
    * 删除音频
    * */

    public Observable<KarResponseInfo> delAudios(String scriptId, String audioIds){
        String udid = tcl.getUdid();
        String oauthToken =tcl.getdAppkey();
        String frequencies = tcl.getKarAccount();
        String from = "";
        // audioIds is signed and sent as one string, so a caller with several ids must join them
        // before calling.
        String signature = SignatureUtil.getSignature(tcl,scriptId,audioIds,udid,frequencies,oauthToken);

        tcl.setSignature(signature);
        String Gsontcl = JsonParseUtil.object2Json(tcl);

        return observe(kangliService.delAudios(Gsontcl,udid,oauthToken,scriptId,audioIds,from,frequencies));

    }



    /*
    *
    *  查询内容
    * *
*/
    public Observable<KarResponseInfo<KangliScriptAudios>> queryContentList(String scriptId) {
        String udid = tcl.getUdid();
        String oauthToken =tcl.getdAppkey();
        String frequencies = tcl.getKarAccount();
        String from = "";
        // Signs only scriptId, udid, karAccount and dAppkey; the reply has the same
        // KangliScriptAudios type as queryAudioList.
        String signature = SignatureUtil.getSignature(tcl,scriptId,udid,frequencies,oauthToken);

        tcl.setSignature(signature);
        String Gsontcl = JsonParseUtil.object2Json(tcl);

        return observe(kangliService.queryContentList(Gsontcl,udid,oauthToken,scriptId,from,frequencies));

    }

    //删除参数

    public Observable<KarResponseInfo> delScriptParams(String scriptId, String params){
        String udid = tcl.getUdid();
        String oauthToken =tcl.getdAppkey();
        String frequencies = tcl.getKarAccount();
        String from = "";
        String signature = SignatureUtil.getSignature(tcl,scriptId,params,udid,frequencies,oauthToken);
        tcl.setSignature(signature);
        String Gsontcl = JsonParseUtil.object2Json(tcl);

        return observe(kangliService.delScriptParams(Gsontcl,udid,oauthToken,scriptId,params,from,frequencies));
    }


    /*
    * 删除剧本
    * */
    public Observable<KarResponseInfo> delScript(String id){
        String udid = tcl.getUdid();
        String oauthToken =tcl.getdAppkey();
        String frequencies = tcl.getKarAccount();
        String from = "";
        // Signs the same values as saveScriptParams; only the service method called differs.
        String signature = SignatureUtil.getSignature(tcl,id,udid,frequencies,oauthToken);
        tcl.setSignature(signature);
        String Gsontcl = JsonParseUtil.object2Json(tcl);

        return observe(kangliService.delScript(Gsontcl,udid,oauthToken,id,from,frequencies));
    }

    //儿童端保存剧本

    public Observable<KarResponseInfo> saveScriptParams(String id){
        String udid = tcl.getUdid();
        String oauthToken =tcl.getdAppkey();
        String frequencies = tcl.getKarAccount();
        String from = "";
        String signature = SignatureUtil.getSignature(tcl,id,udid,frequencies,oauthToken);
        tcl.setSignature(signature);
        String Gsontcl = JsonParseUtil.object2Json(tcl);

        return observe(kangliService.saveScriptParams(Gsontcl,udid,oauthToken,id,from,frequencies));
    }




    /*
    * 儿童端创建剧本
    * */



    public Observable<KarResponseInfo<KangliScriptInfo>> addScriptParams(String id, String tupleName, String filePath){
        String udid = tcl.getUdid();
        String oauthToken =tcl.getdAppkey();
        String frequencies = tcl.getKarAccount();
        String from = "";
        // tupleName sits between udid and karAccount in the signature, and the uploaded file is
        // not signed.
        String signature = SignatureUtil.getSignature(tcl,id,udid,tupleName,frequencies,oauthToken);
        tcl.setSignature(signature);
        String Gsontcl = JsonParseUtil.object2Json(tcl);
        File file = new File(filePath);

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return observe(kangliService.addScriptParams(Gsontcl,udid,oauthToken,id,tupleName,from,frequencies,body));
    }

    /*
    * 儿童端保存剧本
    * */

    public Observable<KarResponseInfo<KangliScriptInfo>> addScript(String id, String filePath){
        String udid = tcl.getUdid();
        String oauthToken =tcl.getdAppkey();
        String frequencies = tcl.getKarAccount();
        String from = "";
        // Signs the same values as saveScriptParams; the attached file is sent but not signed.
        String signature = SignatureUtil.getSignature(tcl,id,udid,frequencies,oauthToken);
        tcl.setSignature(signature);
        String Gsontcl = JsonParseUtil.object2Json(tcl);
        File file = new File(filePath);

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return observe(kangliService.addScript(Gsontcl,udid,oauthToken,id,from,frequencies,body));
    }
}
