package com.altemex.kar.client.skill;

/**
 * 页面内容条目 (v3/content/queryTagList), the same item as MainCategoryBean
 */
public class MusicSkillContentBean extends com.altemex.kar.bean.album.MainCategoryBean {
}
