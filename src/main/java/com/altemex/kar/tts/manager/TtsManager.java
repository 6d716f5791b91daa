/*
 * Declares the voice-customization and oral-evaluation service. Every method is void and takes an
 * HttpCallback as its last parameter, so results can only come back through that callback. Calls
 * that concern one voice take its modeCode as a String. The audition stream takes speed, pitch and
 * volume as ints, while updateTTSPlayer takes an int personId instead.
 */
package com.altemex.kar.tts.manager;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;

/**
 * 定制音色与口语测评 服务接口
 */
public interface TtsManager {

    void getPronunciationPersonList(HttpCallback callback);

    void updatePronunciationPerson(PronunciationPersonInfo personInfo, HttpCallback callback);

    void queryCttsResourceStatus(HttpCallback callback);

    void createTtsTask(HttpCallback callback);

    void uploadAudioResource(String modeCode, String filePath, String num, HttpCallback callback);

    void startTtsTask(String modeCode, boolean isRetry, HttpCallback callback);

    void cancelTtsTask(String modeCode, HttpCallback callback);

    void queryTtsTaskStatus(String modeCode, HttpCallback callback);

    void queryResourceText(HttpCallback callback);

    void userFeedback(String advise, int starNum, HttpCallback callback);

    void oralEvaluate(String content, String audioFilePath, long timeout, String uploadURL, HttpCallback callback);

    void getAuditionInfo(String modeCode, HttpCallback callback);

    void getAuditionStream(String modeCode, int speed, int pitch, int volume, HttpCallback callback);

    void deleteTTSPlayer(String modeCode, HttpCallback callback);

    void updateTTSPlayer(int personId, HttpCallback callback);
}
