/*
 * Package-private contract for looking up book detail content by id.
 */
package com.altemex.kar.yifang;

import com.altemex.kar.yifang.bean.YiFangBookDetailContentBean;

interface IYiFangClient {

    YiFangBookDetailContentBean queryBookDetailContent(String id);
}
