package com.altemex.karrobot.model.yifang;

/**
 * Public fields with no accessors; callers read and write them directly.
 */
public class YiFangWebViewParam {
    public String subtitle;//一行的标题
    public String title;//两行的标题
    public String audio_src;//朗读的地址
    public String content;//朗读的文本
}
