package com.altemex.kar.bean.alarm;

/**
 * 播放来源 (v3/tb/cp 的结果)
 */
public class PlaySource {
}
