package com.altemex.kar.audio.bean;

import com.altemex.kar.bean.album.MainCategoryBean;

/**
 * 分类 (v3/content/queryTagList type=category 的条目), the same item as MainCategoryBean
 */
public class Category extends MainCategoryBean {
}
