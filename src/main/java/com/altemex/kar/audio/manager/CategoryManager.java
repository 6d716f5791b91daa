/*
 * Looks up categories by a type whose only constant is CATEGORY.
 */
package com.altemex.kar.audio.manager;

import com.altemex.kar.audio.bean.Category;

import java.util.List;

public interface CategoryManager {

    enum CategoryType {
        CATEGORY
    }

    List<Category> queryCategoryListByType(CategoryType categoryType);
}
