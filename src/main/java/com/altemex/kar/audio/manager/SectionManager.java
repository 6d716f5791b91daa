/*
 * Declares the one call that returns the home screen's section list.
 */
package com.altemex.kar.audio.manager;

import com.altemex.kar.audio.bean.Section;

import java.util.List;

public interface SectionManager {
    // 获取首页版块
    List<Section> getSectionList();
}
