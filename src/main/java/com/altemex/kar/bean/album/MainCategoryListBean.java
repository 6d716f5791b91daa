package com.altemex.kar.bean.album;

import java.util.List;

/**
 * 标签列表 (v3/content/queryTagList 的结果): the items, and for categories the number of lines
 * (1 or 2) the home grid shows them in
 */
public class MainCategoryListBean {
    private List<MainCategoryBean> list;
    private int categoryLayoutLineCounter;

    public List<MainCategoryBean> getList() {
        return list;
    }

    public int getCategoryLayoutLineCounter() {
        return categoryLayoutLineCounter;
    }
}
