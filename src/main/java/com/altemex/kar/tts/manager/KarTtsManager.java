/*
 * Sends account-scoped requests for a custom speech-synthesis service and turns each JSON reply
 * into a call on the caller's HttpCallback. Most public methods follow the same steps. They read
 * the device udid, device appkey and last account from SharedPreferencesHelper, build a TCL from
 * an ordered list of those values plus any arguments, and put it beside a "data" map in one
 * envelope. That envelope is serialized into a single "reportJsonStr" form field and posted
 * asynchronously through OkHttpUtils. Transport errors reach callback.onError with the error
 * message, while results go to a private parse method that deserializes a KarResponseInfo and
 * calls onResponse with its error code, message and payload, or onError if parsing throws.
 * oralEvaluate instead posts multipart form data with headers to a caller-given URL, and the only
 * state shared by all calls is the Context given at construction.
 */
package com.altemex.kar.tts.manager;

import android.content.Context;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.tts.bean.AuditionInfo;
import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.kar.tts.bean.CttsTaskInfo;
import com.altemex.kar.tts.bean.OralEvaluaterResponse;
import com.altemex.kar.tts.bean.PronunciationListInfo;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.kar.tts.bean.TtsTaskStatus;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.StringByteUtils;
import com.altemex.kar.util.TCLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * TtsManager implementation that builds every request from scratch on each call; the only state it
 * holds is the Context given at construction. Calls do not depend on one another, and no call
 * order is enforced here.
 */
@Deprecated
public class KarTtsManager implements TtsManager {

  /**
   * Log tag for the debug lines that print whole request envelopes, account value included.
   */
  private final static String TAG = "KarTtsManager";

  /**
   * Per-request tag strings handed to OkHttpUtils.postAsyn together with a TAGEnum value;
   * uploadAudioResource and oralEvaluate use overloads that take no such string.
   */
  private static final String TAG_GET_PRONUNCIATION_PERSON_LIST = "getPronunciationPersonList";
  private static final String TAG_UPDATE_PRONUNCIATION_PERSON = "updatePronunciationPerson";
  private static final String TAG_QUERY_CTTS_RESOURCE_STATUS = "queryCttsResourceStatus";
  private static final String TAG_CREATE_TTS_TASK = "createTtsTask";
  private static final String TAG_QUERY_TTS_TASK_STATUS = "queryTtsTaskStatus";
  private static final String TAG_QUERY_RESOURCE_TEXT = "queryResourceText";
  private static final String TAG_CANCEL_TTS_TASK = "cancelTtsTask";
  private static final String TAG_START_TTS_TASK = "startTtsTask";
  private static final String TAG_USER_FEEDBACK = "userFeedback";
  private static final String TAG_UPLOAD_AUDIO_RESOURCE = "uploadAudioResource";
  private static final String TAG_ORAL_EVALUATE = "oralEvaluate";
  private static final String TAG_GET_AUDITION_INFO = "getAuditionInfo";
  private static final String TAG_GET_AUDITION_STREAM = "getAuditionStream";
  private static final String TAG_DELETE_TTS_PLAYER = "delete_tts_player";

  /**
   * Appended to the external storage root to form the single file that parseAuditionStreamResponse
   * writes, so each successful audition download replaces the previous one.
   */
  private static final String relativePath = "/temp.mp3";

  /**
   * Used for preference reads, TCL creation, the device id header and every OkHttpUtils call.
   */
  private Context mContext;

  /**
   * Stores the context without copying or checking it; a null context fails only when a request
   * method first uses it.
   */
  public KarTtsManager(Context context) {
    mContext = context;
  }

  @Override
  public void getPronunciationPersonList(final HttpCallback callback) {
    // Identity values are re-read on every call, so a changed account or device key applies to the
    // next request without rebuilding this manager.
    String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
    String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
    String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
    //TCL
    List<String> tclKeyList = new ArrayList<String>();
    tclKeyList.add(udid);
    tclKeyList.add(dAppkey);
    tclKeyList.add(karAccount);
    TCL tclStr = TCLUtil.getTCLInstance(mContext, tclKeyList);
    //data
    ArrayMap dataMap = new ArrayMap();
    dataMap.put("udid", udid);
    dataMap.put("dAppkey", dAppkey);
    dataMap.put("karAccount", karAccount);
    // The envelope has two keys: "tcl" holds the TCL object and "data" holds the plain field map.
    ArrayMap requestContentMap = new ArrayMap();
    requestContentMap.put("tcl", tclStr);
    requestContentMap.put("data", dataMap);
    ArrayMap params = new ArrayMap();
    // The whole envelope becomes one JSON string sent as a single form field rather than as
    // separate form fields.
    String reportJsonStr = JsonParseUtil.object2Json(requestContentMap);
    params.put("reportJsonStr", reportJsonStr);
    // This is the only endpoint here on the v2 path, and its reply is parsed as a pronunciation
    // list rather than a common response.
    OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_GETTTSPLAYERLIST,
        TAG_GET_PRONUNCIATION_PERSON_LIST,
        KarConstants.SERVER_DOMAIN + "/v2/pronounce/getPronPersonList", params, new UniKarInnerCallback() {
          @Override
          public void onError(KarError error) {
            callback.onError(error.getErrorMsg());
          }

          @Override
          public void onResult(final KarResult karResult) {
            // The raw reply body is handed on unparsed; all decoding and error mapping happens in
            // parseResponseList.
            parseResponseList(callback, karResult.getOrigResult());
          }
        });
  }

  @Override
  public void updatePronunciationPerson(PronunciationPersonInfo personInfo, final HttpCallback callback) {
    String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
    String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
    String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
    // All tuning values are taken from personInfo as strings and are sent unchanged, with no range
    // check here.
    String modeCode = personInfo.getModeCode();
    String name = personInfo.getName();
    String pitch = personInfo.getPitch();
    String speed = personInfo.getSpeed();
    String volume = personInfo.getVolume();
    // The type flag here is the string "true"; getAuditionStream sends the string "false" under
    // the same key.
    String type = String.valueOf(true);
    // TCL
    List<String> tclKeyList = new ArrayList<String>();
    tclKeyList.add(karAccount);
    tclKeyList.add(name);
    tclKeyList.add(modeCode);
    tclKeyList.add(pitch);
    tclKeyList.add(speed);
    tclKeyList.add(volume);
    tclKeyList.add(type);
    tclKeyList.add(dAppkey);
    tclKeyList.add(udid);
    TCL tclStr = TCLUtil.getTCLInstance(mContext, tclKeyList);
    // data
    ArrayMap dataMap = new ArrayMap();
    dataMap.put("karAccount", karAccount);
    dataMap.put("name", name);
    dataMap.put("modeCode", modeCode);
    dataMap.put("pitch", pitch);
    dataMap.put("speed", speed);
    dataMap.put("volume", volume);
    dataMap.put("type", type);
    dataMap.put("udid", udid);
    dataMap.put("dAppkey", dAppkey);
    ArrayMap requestContentMap = new ArrayMap();
    requestContentMap.put("tcl", tclStr);
    requestContentMap.put("data", dataMap);
    ArrayMap params = new ArrayMap();
    String reportJsonStr = JsonParseUtil.object2Json(requestContentMap);
    params.put("reportJsonStr", reportJsonStr);
    OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_UPDATE_PRONUNCIATION_PERSON,
        KarConstants.SERVER_DOMAIN + "/v1/pronounce/updatePronPerson", params, new UniKarInnerCallback() {
          @Override
          public void onError(KarError error) {
            callback.onError(error.getErrorMsg());
          }

          @Override
          public void onResult(final KarResult karResult) {
            // Success and failure on the server side both arrive here; parseCommonResponse passes
            // the error code through unchanged for the caller to judge.
            parseCommonResponse(callback, karResult.getOrigResult());
          }
        });
  }

  @Override
  public void queryCttsResourceStatus(final HttpCallback callback) {
    // Same three identity values and request shape as getPronunciationPersonList, but aimed at the
    // resource-status endpoint.
    String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
    String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
    String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
    //data
    ArrayMap dataMap = new ArrayMap();
    dataMap.put("udid", udid);
    dataMap.put("dAppkey", dAppkey);
    dataMap.put("karAccount", karAccount);
    //TCL
    List<String> tclKeyList = new ArrayList<>();
    tclKeyList.add(udid);
    tclKeyList.add(dAppkey);
    tclKeyList.add(karAccount);
    TCL tclStr = TCLUtil.getTCLInstance(mContext, tclKeyList);
    ArrayMap requestContentMap = new ArrayMap();
    requestContentMap.put("tcl", tclStr);
    requestContentMap.put("data", dataMap);
    ArrayMap params = new ArrayMap();
    String reportJsonStr = JsonParseUtil.object2Json(requestContentMap);
    params.put("reportJsonStr", reportJsonStr);
    // Uses its own TAGEnum value, TTS_CTTSSTATUS, where most other calls use TTS_FC.
    OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_CTTSSTATUS, TAG_QUERY_CTTS_RESOURCE_STATUS,
        KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/queryResourceStatus", params, new
            UniKarInnerCallback
        () {
          @Override
          public void onError(KarError error) {
            callback.onError(error.getErrorMsg());
          }

          @Override
          public void onResult(KarResult karResult) {
            // The reply goes to parseCttsStatus, which types the result as CttsStatusBean.
            parseCttsStatus(callback, karResult.getOrigResult());
          }
        });
  }

  /**
   * Passes only the inner pron list to the caller, not the whole result object. A reply whose
   * result is missing throws inside the try block, so the caller gets onError with the exception
   * message instead of onResponse.
   */
  private void parseResponseList(HttpCallback callback, Object origResult) {
    try {
      // The anonymous TypeToken subclass records the full parameterized type, so the result field
      // can be read as PronunciationListInfo rather than as an untyped map.
      KarResponseInfo<PronunciationListInfo> responseInfo =
          (KarResponseInfo<PronunciationListInfo>) JsonTool.fromJson(origResult.toString(),
          new TypeToken<KarResponseInfo<PronunciationListInfo>>() {
          }.getType());
      callback.onResponse(responseInfo.getErrorCode(), responseInfo.getMessage(),
          responseInfo.getResult().getPronList());
    } catch (Exception e) {
      callback.onError(e.getMessage());
    }
  }

  /**
   * Reads the reply as a raw KarResponseInfo, with no typed result. The third argument given to
   * onResponse is the message string again, so callers of this path get the code and message only.
   */
  private void parseCommonResponse(HttpCallback callback, Object origResult) {
    try {
      KarResponseInfo reponseInfo = (KarResponseInfo) JsonTool.fromJson(origResult.toString(), KarResponseInfo.class);
      callback.onResponse(reponseInfo.getErrorCode(), reponseInfo.getMessage(), reponseInfo.getMessage());
    } catch (Exception e) {
      callback.onError(e.getMessage());
    }
  }


  @Override
  public void createTtsTask(final HttpCallback callback) {
    String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
    String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
    String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);

    // Create-task sends only the three identity values; its reply is typed as CttsTaskInfo by
    // parseCreateTaskResponse.
    List<String> TCLKeyList = new ArrayList<>();
    TCLKeyList.add(udid);
    TCLKeyList.add(dAppkey);
    TCLKeyList.add(karAccount);
    TCL tcl = TCLUtil.getTCLInstance(mContext, TCLKeyList);

    ArrayMap dataMap = new ArrayMap();
    dataMap.put("udid", udid);
    dataMap.put("dAppkey", dAppkey);
    dataMap.put("karAccount", karAccount);

    ArrayMap requestContentMap = new ArrayMap();
    requestContentMap.put("tcl", tcl);
    requestContentMap.put("data", dataMap);

    ArrayMap params = new ArrayMap();
    String reportJsonStr = JsonParseUtil.object2Json(requestContentMap);
    params.put("reportJsonStr", reportJsonStr);
    // Serializes the envelope a second time just for logging; the posted body uses reportJsonStr
    // above.
    Log.d(TAG, "createTtsTask:" + JsonParseUtil.object2Json(requestContentMap));
    OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_CREATE_TTS_TASK,
        KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/addTask", params, new UniKarInnerCallback() {
          @Override
          public void onError(KarError error) {
            callback.onError(error.getErrorMsg());
          }

          @Override
          public void onResult(final KarResult karResult) {
            parseCreateTaskResponse(callback, karResult.getOrigResult());
          }
        });

  }

  /**
   * Hands the whole CttsTaskInfo result to the caller; a null result is passed on as null rather
   * than turned into an error.
   */
  private void parseCreateTaskResponse(HttpCallback callback, Object origResult) {
    try {
      KarResponseInfo<CttsTaskInfo> responseInfo =
          (KarResponseInfo<CttsTaskInfo>) JsonTool.fromJson(origResult.toString(),
          new TypeToken<KarResponseInfo<CttsTaskInfo>>() {
          }.getType());
      callback.onResponse(responseInfo.getErrorCode(), responseInfo.getMessage(), responseInfo.getResult());
    } catch (Exception e) {
      callback.onError(e.getMessage());
    }
  }


  @Override
  public void uploadAudioResource(String modeCode, String filePath, String num, final HttpCallback callback) {
    String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
    String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
    String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);

    List<String> TCLKeyList = new ArrayList<>();
    TCLKeyList.add(udid);
    TCLKeyList.add(dAppkey);
    TCLKeyList.add(karAccount);
    TCLKeyList.add(modeCode);
    TCLKeyList.add(num);
    TCL tcl = TCLUtil.getTCLInstance(mContext, TCLKeyList);
    ArrayMap dataMap = new ArrayMap();
    dataMap.put("udid", udid);
    dataMap.put("dAppkey", dAppkey);
    dataMap.put("karAccount", karAccount);
    dataMap.put("modeCode", modeCode);
    dataMap.put("num", num);
    ArrayMap requestContentMap = new ArrayMap();
    requestContentMap.put("tcl", tcl);
    requestContentMap.put("data", dataMap);

    ArrayMap params = new ArrayMap();
    String reportJsonStr = JsonParseUtil.object2Json(requestContentMap);
    params.put("reportJsonStr", reportJsonStr);
    ArrayMap files = new ArrayMap();
    // The File is built from the path without an existence check here; a missing file shows up
    // only when OkHttpUtils tries to read it.
    File file = new File(filePath);
    // The multipart part name is "file"; the JSON envelope travels alongside it as the
    // reportJsonStr form field.
    files.put("file", file);

    // Logs only the form params, not the attached file.
    Log.d(TAG, "uploadAudioResource:" + JsonParseUtil.object2Json(params));
    // The file variant of the post call takes no string tag, unlike postAsyn.
    OkHttpUtils.getInstance().postAsynWithFile(mContext, TAGEnum.TTS_FC,
        KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/uploadTTSResuorce", params, files, new
            UniKarInnerCallback() {
              @Override
              public void onError(KarError error) {
                callback.onError(error.getErrorMsg());
              }

              @Override
              public void onResult(final KarResult karResult) {
                parseCommonResponse(callback, karResult.getOrigResult());
              }
            });
  }


  @Override
  public void startTtsTask(String modeCode, boolean isRetry, final HttpCallback callback) {
    String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
    String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
    String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
    //TCL
    List<String> tclKeyList = new ArrayList<String>();
    tclKeyList.add(udid);
    tclKeyList.add(dAppkey);
    tclKeyList.add(karAccount);
    tclKeyList.add(modeCode);
    tclKeyList.add(String.valueOf(isRetry));
    TCL tclStr = TCLUtil.getTCLInstance(mContext, tclKeyList);
    //data
    ArrayMap dataMap = new ArrayMap();
    dataMap.put("udid", udid);
    dataMap.put("dAppkey", dAppkey);
    dataMap.put("karAccount", karAccount);
    dataMap.put("modeCode", modeCode);
    dataMap.put("retry", String.valueOf(isRetry));

    ArrayMap requestContentMap = new ArrayMap();
    requestContentMap.put("tcl", tclStr);
    requestContentMap.put("data", dataMap);
    ArrayMap params = new ArrayMap();
    String reportJsonStr = JsonParseUtil.object2Json(requestContentMap);
    params.put("reportJsonStr", reportJsonStr);
    OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_START_TTS_TASK,
        KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/startTask", params, new UniKarInnerCallback() {
          @Override
          public void onError(KarError error) {
            callback.onError(error.getErrorMsg());
          }

          @Override
          public void onResult(final KarResult karResult) {
            parseCommonResponse(callback, karResult.getOrigResult());
          }
        });
  }

  @Override
  public void cancelTtsTask(String modeCode, final HttpCallback callback) {
    String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
    String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
    String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
    //TCL
    List<String> tclKeyList = new ArrayList<String>();
    tclKeyList.add(udid);
    tclKeyList.add(dAppkey);
    tclKeyList.add(karAccount);
    tclKeyList.add(modeCode);
    TCL tclStr = TCLUtil.getTCLInstance(mContext, tclKeyList);
    //data
    ArrayMap dataMap = new ArrayMap();
    dataMap.put("udid", udid);
    dataMap.put("dAppkey", dAppkey);
    dataMap.put("karAccount", karAccount);
    dataMap.put("modeCode", modeCode);

    ArrayMap requestContentMap = new ArrayMap();
    requestContentMap.put("tcl", tclStr);
    requestContentMap.put("data", dataMap);
    ArrayMap params = new ArrayMap();
    String reportJsonStr = JsonParseUtil.object2Json(requestContentMap);
    params.put("reportJsonStr", reportJsonStr);
    // Debug log of the full envelope, separate from the posted string.
    Log.d(TAG, "cancelTtsTask:" + JsonParseUtil.object2Json(requestContentMap));

    OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_CANCEL_TTS_TASK,
        KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/cancelTask", params, new UniKarInnerCallback() {
          @Override
          public void onError(KarError error) {
            callback.onError(error.getErrorMsg());
          }

          @Override
          public void onResult(final KarResult karResult) {
            parseCommonResponse(callback, karResult.getOrigResult());
          }
        });
  }

  @Override
  public void queryTtsTaskStatus(String modeCode, final HttpCallback callback) {
    String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
    String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
    String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
    //TCL
    List<String> tclKeyList = new ArrayList<String>();
    tclKeyList.add(udid);
    tclKeyList.add(dAppkey);
    tclKeyList.add(karAccount);
    tclKeyList.add(modeCode);
    TCL tclStr = TCLUtil.getTCLInstance(mContext, tclKeyList);
    //data
    ArrayMap dataMap = new ArrayMap();
    dataMap.put("udid", udid);
    dataMap.put("dAppkey", dAppkey);
    dataMap.put("karAccount", karAccount);
    dataMap.put("modeCode", modeCode);

    ArrayMap requestContentMap = new ArrayMap();
    requestContentMap.put("tcl", tclStr);
    requestContentMap.put("data", dataMap);
    ArrayMap params = new ArrayMap();
    String reportJsonStr = JsonParseUtil.object2Json(requestContentMap);
    params.put("reportJsonStr", reportJsonStr);
    Log.d(TAG, "queryTtsTaskStatus: " + JsonParseUtil.object2Json(requestContentMap));

    OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_QUERY_TTS_TASK_STATUS,
        KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/queryTaskStatus", params, new
            UniKarInnerCallback() {
              @Override
              public void onError(KarError error) {
                callback.onError(error.getErrorMsg());
              }

              @Override
              public void onResult(final KarResult karResult) {
                // The reply is typed as TtsTaskStatus by parseTaskStatusResponse.
                parseTaskStatusResponse(callback, karResult.getOrigResult());
              }
            });
  }

  /**
   * Passes the TtsTaskStatus result through as-is; malformed JSON or a body of another shape ends
   * in onError with the exception message.
   */
  private void parseTaskStatusResponse(HttpCallback callback, Object origResult) {
    try {
      KarResponseInfo<TtsTaskStatus> responseInfo =
          (KarResponseInfo<TtsTaskStatus>) JsonTool.fromJson(origResult.toString(),
          new TypeToken<KarResponseInfo<TtsTaskStatus>>() {
          }.getType());
      callback.onResponse(responseInfo.getErrorCode(), responseInfo.getMessage(), responseInfo.getResult());
    } catch (Exception e) {
      callback.onError(e.getMessage());
    }
  }

  @Override
  public void queryResourceText(final HttpCallback callback) {
    String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
    String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
    String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
    //TCL
    List<String> tclKeyList = new ArrayList<String>();
    tclKeyList.add(udid);
    tclKeyList.add(dAppkey);
    tclKeyList.add(karAccount);
    TCL tclStr = TCLUtil.getTCLInstance(mContext, tclKeyList);
    //data
    ArrayMap dataMap = new ArrayMap();
    dataMap.put("udid", udid);
    dataMap.put("dAppkey", dAppkey);
    dataMap.put("karAccount", karAccount);

    ArrayMap requestContentMap = new ArrayMap();
    requestContentMap.put("tcl", tclStr);
    requestContentMap.put("data", dataMap);
    ArrayMap params = new ArrayMap();
    String reportJsonStr = JsonParseUtil.object2Json(requestContentMap);
    params.put("reportJsonStr", reportJsonStr);
    OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_QUERY_RESOURCE_TEXT,
        KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/queryResourceText", params, new
            UniKarInnerCallback() {
              @Override
              public void onError(KarError error) {
                callback.onError(error.getErrorMsg());
              }

              @Override
              public void onResult(final KarResult karResult) {
                parseResourceTextResponse(callback, karResult.getOrigResult());
              }
            });
  }

  /**
   * If the server returns a nested object inside the result, reading it as Map<String, String>
   * throws, and the caller gets onError.
   */
  private void parseResourceTextResponse(HttpCallback callback, Object origResult) {
    try {
      KarResponseInfo<Map<String, String>> responseInfo =
          (KarResponseInfo<Map<String, String>>) JsonTool.fromJson(origResult.toString(),
          new TypeToken<KarResponseInfo<Map<String, String>>>() {
          }.getType());
      callback.onResponse(responseInfo.getErrorCode(), responseInfo.getMessage(), responseInfo.getResult());
    } catch (Exception e) {
      callback.onError(e.getMessage());
    }
  }

  @Override
  public void userFeedback(String advise, int starNum, final HttpCallback callback) {
    String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
    //TCL
    List<String> tclKeyList = new ArrayList<String>();
    tclKeyList.add(karAccount);
    tclKeyList.add(advise);
    // The rating is sent as text; for example, starNum 4 becomes "4" in both the TCL list and the
    // data map, and no range is checked here.
    tclKeyList.add(String.valueOf(starNum));
    TCL tclStr = TCLUtil.getTCLInstance(mContext, tclKeyList);
    //data
    ArrayMap dataMap = new ArrayMap();
    dataMap.put("karAccount", karAccount);
    dataMap.put("advise", advise);
    dataMap.put("starNum", String.valueOf(starNum));

    ArrayMap requestContentMap = new ArrayMap();
    requestContentMap.put("tcl", tclStr);
    requestContentMap.put("data", dataMap);
    ArrayMap params = new ArrayMap();
    String reportJsonStr = JsonParseUtil.object2Json(requestContentMap);
    params.put("reportJsonStr", reportJsonStr);
    Log.d(TAG, "userFeedback: " + JsonParseUtil.object2Json(requestContentMap));

    OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_USER_FEEDBACK,
        KarConstants.SERVER_DOMAIN + "/v1/user/feedback", params, new UniKarInnerCallback() {
          @Override
          public void onError(KarError error) {
            callback.onError(error.getErrorMsg());
          }

          @Override
          public void onResult(final KarResult karResult) {
            parseCommonResponse(callback, karResult.getOrigResult());
          }
        });
  }

  /**
   * 发送口语评测流式数据
   */
  @Override
  public void oralEvaluate(String content, String audioFilePath, long timeout, String uploadURL, final
  HttpCallback callback) {

    // This request has no TCL envelope or reportJsonStr; "mode" and "text" are sent directly as
    // form fields.
    ArrayMap<String, String> paramsMap = new ArrayMap<>();
    paramsMap.put("mode", "B");
    paramsMap.put("text", content);

    ArrayMap<String, String> filesMap = new ArrayMap<>();
    // The files map holds the path string under the part name "voice"; opening the file is left to
    // OkHttpUtils.
    filesMap.put("voice", audioFilePath);

    ArrayMap<String, String> headerMap = new ArrayMap<>();
    // A fresh random UUID is made on every call, so each request carries its own session id.
    headerMap.put("session-id", UUID.randomUUID().toString());
    headerMap.put("appkey", "YOUR_ORAL_EVALUATE_APPKEY");
    headerMap.put("score-coefficient", "1.0");
    // The device id header comes from DeviceInfoUtil and is read on each call.
    headerMap.put("device-id", DeviceInfoUtil.getPhoneID(mContext));
    headerMap.put("Wrap-Create-Time", String.valueOf(true));
    headerMap.put("X-EngineType", "oral.zh_CH");

    // A new client is built per call, and only its connect timeout is set from the argument, in
    // milliseconds; for example, 5000 allows five seconds to connect. Read and write timeouts keep
    // the builder defaults.
    OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(timeout, TimeUnit.MILLISECONDS).build();
    // The upload goes to the caller's uploadURL, not to KarConstants.SERVER_DOMAIN.
    OkHttpUtils.getInstance(okHttpClient).postAsynWithPicAndHeader(mContext, TAGEnum.TAG_ORAL_EVALUATE, uploadURL,
        paramsMap, filesMap, headerMap, new UniKarInnerCallback() {
          @Override
          public void onError(KarError error) {
            callback.onError(error.getErrorMsg());
          }

          @Override
          public void onResult(final KarResult karResult) {
            parseOralEvaluateResponse(callback, karResult.getOrigResult());
          }
        });
  }

  /**
   * This reply has no KarResponseInfo wrapper, so onResponse is given code 0 and a null message
   * along with the engine result lines. A reply without an engine result throws and reaches
   * onError.
   */
  private void parseOralEvaluateResponse(HttpCallback callback, Object origResult) {
    try {
      OralEvaluaterResponse o = (OralEvaluaterResponse) JsonTool.fromJson(origResult.toString(),
          OralEvaluaterResponse.class);
      List lines = o.getEngineResult().getLines();
      callback.onResponse(0, null, lines);
    } catch (Exception e) {
      callback.onError(e.getMessage());
    }
  }

  @Override
  public void getAuditionInfo(String modeCode, final HttpCallback callback) {
    String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
    String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
    String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
    //TCL
    List<String> tclKeyList = new ArrayList<String>();
    tclKeyList.add(udid);
    tclKeyList.add(dAppkey);
    tclKeyList.add(karAccount);
    tclKeyList.add(modeCode);
    TCL tclStr = TCLUtil.getTCLInstance(mContext, tclKeyList);
    //data
    ArrayMap dataMap = new ArrayMap();
    dataMap.put("udid", udid);
    dataMap.put("dAppkey", dAppkey);
    dataMap.put("karAccount", karAccount);
    dataMap.put("modeCode", modeCode);

    ArrayMap requestContentMap = new ArrayMap();
    requestContentMap.put("tcl", tclStr);
    requestContentMap.put("data", dataMap);
    ArrayMap params = new ArrayMap();
    String reportJsonStr = JsonParseUtil.object2Json(requestContentMap);
    params.put("reportJsonStr", reportJsonStr);

    OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_GET_AUDITION_INFO,
        KarConstants.SERVER_DOMAIN + "/v1/pronounce/queryComposeAudioParam", params, new
            UniKarInnerCallback() {
              @Override
              public void onError(KarError error) {
                callback.onError(error.getErrorMsg());
              }

              @Override
              public void onResult(final KarResult karResult) {
                parseAuditionInfoResponse(callback, karResult.getOrigResult());
              }
            });
  }

  /**
   * Passes the AuditionInfo result through unchanged, including null when the reply has none.
   */
  private void parseAuditionInfoResponse(HttpCallback callback, Object origResult) {
    try {
      KarResponseInfo<AuditionInfo> responseInfo =
          (KarResponseInfo<AuditionInfo>) JsonTool.fromJson(origResult.toString(),
          new TypeToken<KarResponseInfo<AuditionInfo>>() {
          }.getType());
      callback.onResponse(responseInfo.getErrorCode(), responseInfo.getMessage(), responseInfo.getResult());
    } catch (Exception e) {
      callback.onError(e.getMessage());
    }
  }

  /**
   * 获取合成试听流
   */
  @Override
  public void getAuditionStream(String modeCode, int speed, int pitch, int volume, final HttpCallback callback) {
    // speed, pitch and volume arrive as ints here, unlike updatePronunciationPerson's strings, and
    // are sent as their decimal text.
    String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
    String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
    String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
    // Fixed to false, so the data map and TCL both carry the string "false" for type.
    boolean type = false;
    //TCL
    List<String> tclKeyList = new ArrayList<String>();
    tclKeyList.add(udid);
    tclKeyList.add(dAppkey);
    tclKeyList.add(karAccount);
    tclKeyList.add(modeCode);
    tclKeyList.add(String.valueOf(speed));
    tclKeyList.add(String.valueOf(pitch));
    tclKeyList.add(String.valueOf(volume));
    tclKeyList.add(String.valueOf(type));
    TCL tclStr = TCLUtil.getTCLInstance(mContext, tclKeyList);
    //data
    ArrayMap dataMap = new ArrayMap();
    dataMap.put("udid", udid);
    dataMap.put("dAppkey", dAppkey);
    dataMap.put("karAccount", karAccount);
    dataMap.put("modeCode", modeCode);
    dataMap.put("speed", String.valueOf(speed));
    dataMap.put("pitch", String.valueOf(pitch));
    dataMap.put("volume", String.valueOf(volume));
    dataMap.put("type", String.valueOf(type));

    ArrayMap requestContentMap = new ArrayMap();
    requestContentMap.put("tcl", tclStr);
    requestContentMap.put("data", dataMap);
    ArrayMap params = new ArrayMap();
    String reportJsonStr = JsonParseUtil.object2Json(requestContentMap);
    params.put("reportJsonStr", reportJsonStr);
    Log.d(TAG, "getAuditionStream: " + JsonParseUtil.object2Json(requestContentMap));

    // The reply carries the audio inside the JSON result, which parseAuditionStreamResponse writes
    // to disk.
    OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_GET_AUDITION_STREAM,
        KarConstants.SERVER_DOMAIN + "/v1/pronounce/queryTrainingTextUrl", params, new UniKarInnerCallback() {
          @Override
          public void onError(KarError error) {
            callback.onError(error.getErrorMsg());
          }

          @Override
          public void onResult(final KarResult karResult) {
            parseAuditionStreamResponse(callback, karResult.getOrigResult());
          }
        });
  }

  /**
   * Reads the result as a string, converts it to bytes with StringByteUtils.hexStringToBytes,
   * writes those bytes to the fixed temp file, and gives the caller that file's path instead of
   * the bytes. A null result skips the file entirely and reports a null path with the server's
   * code and message.
   */
  private void parseAuditionStreamResponse(HttpCallback callback, Object origResult) {
    // The path is rebuilt on every call from the current external storage root.
    String saveFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + relativePath;
    FileOutputStream fileOutputStream = null;
    try {
      KarResponseInfo<String> responseInfo =
          (KarResponseInfo<String>) JsonTool.fromJson(origResult.toString(),
          new TypeToken<KarResponseInfo<String>>() {
          }.getType());
      String hexStream = responseInfo.getResult();
      // A missing result is checked before conversion, so an error reply reaches onResponse rather
      // than onError.
      if (hexStream == null) {
        callback.onResponse(responseInfo.getErrorCode(), responseInfo.getMessage(), null);
        return;
      }
      byte[] decodeBytes = StringByteUtils.hexStringToBytes(hexStream);
      // FileOutputStream truncates any existing file at this path, so the previous download is
      // lost as soon as this line runs.
      fileOutputStream = new FileOutputStream(new File(saveFilePath));
      fileOutputStream.write(decodeBytes);
      // The callback fires only after the write returns; the stream is closed afterwards in the
      // finally block.
      callback.onResponse(responseInfo.getErrorCode(), responseInfo.getMessage(), saveFilePath);
    } catch (Exception e) {
      callback.onError(e.getMessage());
    } finally {
      // The stream is closed in every path that opened it; a close failure is only printed and
      // does not reach the callback.
      if (fileOutputStream != null) {
        try {
          fileOutputStream.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Takes a String directly, so no toString call is needed on this path.
   */
  private void parseCttsStatus(HttpCallback callback, String origResult) {
    try {
      KarResponseInfo<CttsStatusBean> karResponseInfo =
          (KarResponseInfo<CttsStatusBean>) JsonTool.fromJson(origResult, new TypeToken<KarResponseInfo<CttsStatusBean>>() {
      }.getType());
      // The null check covers only the success path; the catch block calls the callback without
      // one.
      if (callback != null) {
        callback.onResponse(karResponseInfo.getErrorCode(), karResponseInfo.getMessage(), karResponseInfo.getResult());
      }
    } catch (Exception e) {
      callback.onError(e.getMessage());
    }
  }

  @Override
  public void deleteTTSPlayer(String modeCode, final HttpCallback httpCallback) {
    String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
    String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
    String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
    //TCL
    List<String> tclKeyList = new ArrayList<String>();
    tclKeyList.add(udid);
    tclKeyList.add(dAppkey);
    tclKeyList.add(karAccount);
    tclKeyList.add(modeCode);
    TCL tclStr = TCLUtil.getTCLInstance(mContext, tclKeyList);
    //data
    ArrayMap dataMap = new ArrayMap();
    dataMap.put("udid", udid);
    dataMap.put("dAppkey", dAppkey);
    dataMap.put("karAccount", karAccount);
    dataMap.put("modeCode", modeCode);

    ArrayMap requestContentMap = new ArrayMap();
    requestContentMap.put("tcl", tclStr);
    requestContentMap.put("data", dataMap);
    ArrayMap params = new ArrayMap();
    String reportJsonStr = JsonParseUtil.object2Json(requestContentMap);
    params.put("reportJsonStr", reportJsonStr);
    OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_DELETE_TTS_PLAYER,
        KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/delTrainingModelCode", params, new UniKarInnerCallback() {

          @Override
          public void onError(KarError karError) {
            httpCallback.onError(karError.getErrorMsg());
          }

          @Override
          public void onResult(KarResult karResult) {
            parseCommonResponse(httpCallback, karResult.getOrigResult());
          }
        });
  }

  @Override
  public void updateTTSPlayer(int personId, HttpCallback httpCallback) {
    String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
    String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
    List<String> tclKeyList = new ArrayList<>();
    tclKeyList.add(udid);
    tclKeyList.add(dAppkey);
    tclKeyList.add(String.valueOf(personId));
    TCL tclStr = TCLUtil.getTCLInstance(mContext, tclKeyList);
    ArrayMap dataMap = new ArrayMap();
    dataMap.put("deviceId", udid);
    dataMap.put("dAppkey", dAppkey);
    // The id is stored as an int, so it is serialized as a JSON number, while the TCL list gets
    // its string form.
    dataMap.put("pronPersonId", personId);
    ArrayMap requestContentMap = new ArrayMap();
    requestContentMap.put("tcl", tclStr);
    requestContentMap.put("data", dataMap);
    ArrayMap params = new ArrayMap();
    String reportJsonStr = JsonParseUtil.object2Json(requestContentMap);
    params.put("reportJsonStr", reportJsonStr);
    // Posted with an empty string as the request tag, unlike the named tags used by the other
    // calls.
    OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, "",
        KarConstants.SERVER_DOMAIN + "/v1/pronounce/setPronPerson", params, new UniKarInnerCallback() {
          @Override
          public void onError(KarError error) {
            httpCallback.onError(error.getErrorMsg());
          }

          @Override
          public void onResult(KarResult karResult) {
            parseCommonResponse(httpCallback, karResult.getOrigResult());
          }
        });
  }
}
