package com.altemex.kar.bean.userinfo;

import com.altemex.kar.yifang.bean.YiFangBookDetailContentBean;

/**
 * The result of a text record: the same bean as YiFangBookDetailContentBean.ResultBean
 */
public class YIfangResultBean extends YiFangBookDetailContentBean.ResultBean {
}
