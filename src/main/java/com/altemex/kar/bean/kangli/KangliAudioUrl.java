package com.altemex.kar.bean.kangli;

/**
 * 上传音频结果 (v1/custCMD/addAudio); no caller reads its fields yet.
 */
public class KangliAudioUrl {
}
