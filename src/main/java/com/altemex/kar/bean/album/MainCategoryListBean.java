package com.altemex.kar.bean.album;

/**
 * 标签列表 (v3/content/queryTagList 的结果)
 */
public class MainCategoryListBean {
}
