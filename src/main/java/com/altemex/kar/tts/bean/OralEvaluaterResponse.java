package com.altemex.kar.tts.bean;

/**
 * The same bean as com.altemex.kar.bean.tts.OralEvaluaterResponse
 */
public class OralEvaluaterResponse extends com.altemex.kar.bean.tts.OralEvaluaterResponse {
}
