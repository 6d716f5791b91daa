package com.altemex.kar.client.skill;

/**
 * 页面内容类型, sent as the type of v3/content/queryTagList
 */
public enum ContentTypeEnum {
    BANNER("banner"),
    CATEGORY("category"),
    SUBCATEGORY("subCategory");

    private final String name;

    ContentTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
