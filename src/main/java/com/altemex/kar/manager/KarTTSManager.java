/*
 * Wraps the speech synthesis, voice task, audition, feedback and oral evaluation endpoints. Most
 * methods follow one order: fetch the TCL, compute a signature over chosen fields and store it on
 * that TCL, then serialize the TCL and a "data" map together as a JSON string for the service.
 * Because the TCL is serialized inside the envelope, the signature must be set before object2Json
 * runs. The voice task methods are keyed by modeCode. Audition audio is written to a fixed file on
 * external storage. Oral evaluation either chains regional endpoints with timeout fallbacks or
 * posts through OkHttpUtils and reports to a callback.
 */
package com.altemex.kar.manager;

import android.content.Context;
import android.os.Environment;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.TCL;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.base.ObserverLoader;
import com.altemex.kar.base.RetrofitManager;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.tts.AuditionInfo;
import com.altemex.kar.bean.tts.CttsStatusBean;
import com.altemex.kar.bean.tts.CttsTaskInfo;
import com.altemex.kar.bean.tts.OralEvaluaterResponse;
import com.altemex.kar.bean.tts.PronunciationListInfo;
import com.altemex.kar.bean.tts.PronunciationPersonInfo;
import com.altemex.kar.bean.tts.TtsTaskStatus;
import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.manager.Service.TTSService;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SignatureUtil;
import com.altemex.kar.util.StringByteUtils;
import com.altemex.kar.util.TCLUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class KarTTSManager extends ObserverLoader {
    private Context context;
    private TTSService service;

    /**
     * The Retrofit proxy is created once and shared by all request methods; the context is used on
     * each call to obtain the TCL and, for one method, the phone id.
     */
    public KarTTSManager(Context context) {
        this.context = context;
        service = RetrofitManager.getInstance().create(TTSService.class);
    }

    /**
     * The signature covers karAccount, udid and dAppkey in that order, the same three values
     * placed in data.
     */
    public Observable<KarResponseInfo<PronunciationListInfo>> getPronunciationPersonList() {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getUdid(),
                tcl.getdAppkey()));
        ArrayMap<String, String> data = new ArrayMap<>();
        data.put("udid", tcl.getUdid());
        data.put("dAppkey", tcl.getdAppkey());
        data.put("karAccount", tcl.getKarAccount());
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        return observe(service.getPronunciationPersonList(JsonParseUtil.object2Json(baseBean)));
    }

    /**
     * The type value "true" is both signed and sent, so the two must change together. The signed
     * order (modeCode, name, pitch, speed, type, volume) differs from the map's insertion order,
     * and reordering the arguments changes what is signed.
     */
    public Observable<KarResponseInfo> updatePronunciationPerson(PronunciationPersonInfo person) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getUdid(),
                tcl.getdAppkey(), person.getModeCode(), person.getName(), person.getPitch(),
                person.getSpeed(), String.valueOf(true), person.getVolume()));
        ArrayMap<String, String> data = new ArrayMap<>();
        data.put("karAccount", tcl.getKarAccount());
        data.put("name", person.getName());
        data.put("modeCode", person.getModeCode());
        data.put("pitch", person.getPitch());
        data.put("speed", person.getSpeed());
        data.put("volume", person.getVolume());
        data.put("type", String.valueOf(true));
        data.put("udid", tcl.getUdid());
        data.put("dAppkey", tcl.getdAppkey());
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        return observe(service.updatePronunciationPerson(JsonParseUtil.object2Json(baseBean)));
    }

    /**
     * Signs and sends the same three identity fields as getPronunciationPersonList; only the
     * service method differs.
     */
    public Observable<KarResponseInfo<CttsStatusBean>> queryCttsResourceStatus() {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getUdid(),
                tcl.getdAppkey()));
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("karAccount", tcl.getKarAccount());
        data.put("udid", tcl.getUdid());
        data.put("dAppkey", tcl.getdAppkey());
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        return observe(service.queryCttsResourceStatus(JsonParseUtil.object2Json(baseBean)));
    }

    /**
     * Built exactly like queryCttsResourceStatus; only the endpoint differs.
     */
    public Observable<KarResponseInfo<CttsTaskInfo>> createTtsTask() {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getUdid(),
                tcl.getdAppkey()));
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("karAccount", tcl.getKarAccount());
        data.put("udid", tcl.getUdid());
        data.put("dAppkey", tcl.getdAppkey());
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        return observe(service.createTtsTask(JsonParseUtil.object2Json(baseBean)));
    }

    /**
     * The signature takes modeCode and num between udid and dAppkey, and num is passed through as
     * the caller's string.
     */
    public Observable<KarResponseInfo> uploadAudioResource(String modeCode, String filePath, String num) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getUdid(),
                modeCode, num, tcl.getdAppkey()));
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("karAccount", tcl.getKarAccount());
        data.put("udid", tcl.getUdid());
        data.put("dAppkey", tcl.getdAppkey());
        data.put("modeCode", modeCode);
        data.put("num", num);
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        File file = new File(filePath);
        // OkHttp reads the file only when the body is written, so a missing or unreadable path
        // fails at request time, not here.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The audio goes in the multipart field "file", with the file's own name as the upload
        // file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return observe(service.uploadAudioResource(JsonParseUtil.object2Json(baseBean), body));
    }

    /**
     * retry is turned into "true" or "false", and that same text is both signed and sent.
     */
    public Observable<KarResponseInfo> startTtsTask(String modeCode, boolean retry) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getUdid(),
                modeCode, String.valueOf(retry), tcl.getdAppkey()));
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("karAccount", tcl.getKarAccount());
        data.put("udid", tcl.getUdid());
        data.put("dAppkey", tcl.getdAppkey());
        data.put("modeCode", modeCode);
        data.put("retry", String.valueOf(retry));
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        return observe(service.startTtsTask(JsonParseUtil.object2Json(baseBean)));
    }

    /**
     * Signs karAccount, udid, modeCode and dAppkey in that order; queryTtsTaskStatus and
     * getAuditionInfo use the same order.
     */
    public Observable<KarResponseInfo> cancelTtsTask(String modeCode) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getUdid(),
                modeCode, tcl.getdAppkey()));
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("karAccount", tcl.getKarAccount());
        data.put("udid", tcl.getUdid());
        data.put("dAppkey", tcl.getdAppkey());
        data.put("modeCode", modeCode);
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        return observe(service.cancelTtsTask(JsonParseUtil.object2Json(baseBean)));
    }

    public Observable<KarResponseInfo<TtsTaskStatus>> queryTtsTaskStatus(String modeCode) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getUdid(),
                modeCode, tcl.getdAppkey()));
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("karAccount", tcl.getKarAccount());
        data.put("udid", tcl.getUdid());
        data.put("dAppkey", tcl.getdAppkey());
        data.put("modeCode", modeCode);
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        return observe(service.queryTtsTaskStatus(JsonParseUtil.object2Json(baseBean)));
    }

    /**
     * Takes no modeCode, so only the three identity fields are signed and sent.
     */
    public Observable<KarResponseInfo<Map<String, String>>> queryResourceText() {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getUdid(),
                tcl.getdAppkey()));
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("karAccount", tcl.getKarAccount());
        data.put("udid", tcl.getUdid());
        data.put("dAppkey", tcl.getdAppkey());
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        return observe(service.queryResourceText(JsonParseUtil.object2Json(baseBean)));
    }

    public Observable<KarResponseInfo<AuditionInfo>> getAuditionInfo(String modeCode) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getUdid(),
                modeCode, tcl.getdAppkey()));
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("karAccount", tcl.getKarAccount());
        data.put("udid", tcl.getUdid());
        data.put("dAppkey", tcl.getdAppkey());
        data.put("modeCode", modeCode);
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        return observe(service.getAuditionInfo(JsonParseUtil.object2Json(baseBean)));
    }

    /**
     * The three ints become decimal strings before signing and sending, so speed 50 is signed and
     * sent as "50". type is fixed to "false" here, while updatePronunciationPerson uses "true".
     */
    public Observable<KarResponseInfo<String>> getAuditionStream(final String modeCode, int speed, int pitch, int volume) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getUdid(),
                modeCode, String.valueOf(speed), String.valueOf(pitch), String.valueOf(volume),
                String.valueOf(false), tcl.getdAppkey()));
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("karAccount", tcl.getKarAccount());
        data.put("udid", tcl.getUdid());
        data.put("dAppkey", tcl.getdAppkey());
        data.put("modeCode", modeCode);
        data.put("speed", String.valueOf(speed));
        data.put("pitch", String.valueOf(pitch));
        data.put("volume", String.valueOf(volume));
        data.put("type", String.valueOf(false));
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        // Runs on each response after observe. A non-null result is decoded from hex to bytes and
        // written to the fixed file, then the result is replaced by that file's absolute path, so
        // subscribers get a path rather than audio data. If the write throws, RxJava delivers the
        // exception to onError.
        return observe(service.getAuditionStream(JsonParseUtil.object2Json(baseBean))).doOnNext(new Consumer<KarResponseInfo<String>>() {
            @Override
            public void accept(KarResponseInfo<String> response) throws Exception {
                // Every call writes to the same path, so each audition overwrites the previous
                // file, and overlapping calls write to one file.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + relativePath;
                if (response.getResult() != null) {
                    byte[] mp3SoundByte = StringByteUtils.hexStringToBytes(response.getResult());
                    FileOutputStream fsTemp = new FileOutputStream(new File(path));
                    try {
                        fsTemp.write(mp3SoundByte);
                    } finally {
                        // Closing in finally releases the stream even when write throws.
                        fsTemp.close();
                    }
                    response.setResult(path);
                } else {
                    // A missing result stays null, which tells subscribers that no file was
                    // written.
                    response.setResult(null);
                }
            }
        });
    }

    /**
     * Appended to the external storage root to form the one audition file path.
     */
    private static final String relativePath = "/temp.mp3";

    /**
     * Signs only karAccount, advise and starNum, with no device fields; starNum is stringified, so
     * 5 is signed and sent as "5".
     */
    public Observable<KarResponseInfo> userFeedback(String advise, int starNum) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(),
                advise, String.valueOf(starNum)));
        ArrayMap<String, String> data = new ArrayMap<>();
        data.put("karAccount", tcl.getKarAccount());
        data.put("advise", advise);
        data.put("starNum", String.valueOf(starNum));
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        return observe(service.userFeedback(JsonParseUtil.object2Json(baseBean)));
    }

    public Observable<KarResponseInfo> deleteTTSPlayer(String modeCode) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // Here modeCode is signed between karAccount and udid, unlike cancelTtsTask, where it
        // follows udid.
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), modeCode, tcl.getUdid(), tcl.getdAppkey()));
        ArrayMap<String, String> data = new ArrayMap<>();
        data.put("karAccount", tcl.getKarAccount());
        data.put("dAppkey", tcl.getdAppkey());
        data.put("udid", tcl.getUdid());
        data.put("modeCode", modeCode);
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        return observe(service.deleteTTSPlayer(JsonParseUtil.object2Json(baseBean)));
    }

    /**
     * The person id is signed as a string but sent as an int under pronPersonId. The udid is sent
     * under "deviceId", and no karAccount is signed or sent.
     */
    public Observable<KarResponseInfo> updateTTSPlayer(int pronPersonId) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, String.valueOf(pronPersonId), tcl.getUdid(), tcl.getdAppkey()));
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("dAppkey", tcl.getdAppkey());
        data.put("deviceId", tcl.getUdid());
        data.put("pronPersonId", pronPersonId);
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        return observe(service.updateTTSPlayer(JsonParseUtil.object2Json(baseBean)));
    }

    /**
     * Chains four endpoints with RxJava timeout fallbacks. If the first call emits nothing within
     * timeout milliseconds it is dropped and the next is subscribed, and so on; the last has no
     * timeout of its own. With timeout 2000 the fourth endpoint can start about 6000 ms after
     * subscription. Each call gets its own UUID as first argument, all four share the same voice
     * part, and the first passes "B" where the others pass "8".
     */
    public Observable<KarResult> oralEvaluate(final String text, String voice, long timeout) {
        final TCL tcl = TCLUtil.getTCLInstance(context);
        File file = new File(voice);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        final MultipartBody.Part body = MultipartBody.Part.createFormData("voice", file.getName(), requestFile);
        return observe(service.oralEvaluate(UUID.randomUUID().toString(), tcl.getUdid(), "B", text, body).
                timeout(timeout, TimeUnit.MILLISECONDS,
                        service.oralEvaluateBJ(UUID.randomUUID().toString(), tcl.getUdid(), "8", text, body).
                        timeout(timeout, TimeUnit.MILLISECONDS,
                                service.oralEvaluateGZ(UUID.randomUUID().toString(), tcl.getUdid(), "8", text, body).
                                timeout(timeout, TimeUnit.MILLISECONDS,
                                        service.oralEvaluateSH(UUID.randomUUID().toString(), tcl.getUdid(), "8", text, body)))));
    }

    /**
     * Callback form: posts mode "B" and text as form fields, and the file at voicePath as the
     * "voice" part, to the caller's url, with a fresh UUID session-id and the phone id in the
     * headers.
     */
    public void oralEvaluate(String text, String voicePath, long timeout, String url, final HttpCallback callBack){
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("mode", "B");
        params.put("text", text);
        ArrayMap<String, String> files = new ArrayMap<>();
        files.put("voice", voicePath);
        ArrayMap<String, String> header = new ArrayMap<>();
        header.put("session-id", UUID.randomUUID().toString());
        header.put("appkey", "YOUR_APP_KEY");
        header.put("score-coefficient", "1.0");
        header.put("device-id", DeviceInfoUtil.getPhoneID(context));
        header.put("Wrap-Create-Time", String.valueOf(true));
        header.put("X-EngineType", "oral.zh_CH");
        // A new client is built on each call, and timeout sets only its connect timeout, not the
        // read or write timeouts.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(new OkHttpClient.Builder().connectTimeout(timeout, TimeUnit.MILLISECONDS).build());
        okHttpUtils.postAsynWithPicAndHeader(context, TAGEnum.TAG_ORAL_EVALUATE, url, params, files, header, new UniKarInnerCallback() {
            @Override
            public void onError(KarError karError) {
                // Transport errors reach the callback only as their message string.
                callBack.onError(karError.getErrorMsg());
            }

            @Override
            public void onResult(KarResult karResult) {
                // The raw response is handed on for parsing; success or failure is reported to the
                // callback from there.
                parseOralEvaluateResponse(callBack,karResult.getOrigResult());
            }
        });
    }

    /**
     * 解析口语评测返回JSON
     */
    private void parseOralEvaluateResponse(final HttpCallback httpCallback, final Object origRsult) {
        // Any failure, including a null raw result, malformed JSON or a missing engine result, is
        // caught and sent to onError with the exception message, which may itself be null.
        try {
            OralEvaluaterResponse response = (OralEvaluaterResponse) JsonTool.fromJson(origRsult.toString(), OralEvaluaterResponse.class);
            // Success is reported as code 0 with a null second argument and the engine result's
            // lines as the payload.
            httpCallback.onResponse(0,null, response.getEngineResult().getLines());
        } catch (Exception e) {
            httpCallback.onError(e.getMessage());
        }
    }
}
