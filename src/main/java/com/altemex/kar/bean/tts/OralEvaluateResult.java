package com.altemex.kar.bean.tts;

/**
 * The same bean as com.altemex.kar.tts.bean.OralEvaluateResult
 */
public class OralEvaluateResult extends com.altemex.kar.tts.bean.OralEvaluateResult {
}
