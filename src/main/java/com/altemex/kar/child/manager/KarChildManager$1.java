package com.altemex.kar.child.manager;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.child.bean.ChildInfo;
import com.altemex.kar.device.bean.KarResponseInfo;

import java.util.List;

/**
 * Gson 类型令牌：KarResponseInfo<List<ChildInfo>>
 */
class KarChildManager$1 extends TypeToken<KarResponseInfo<List<ChildInfo>>> {
  /**
   * Keeps the enclosing KarChildManager; Gson reads the target type from the TypeToken superclass.
   */
  final KarChildManager manager;

  KarChildManager$1(KarChildManager manager) {
    super();
    this.manager = manager;
  }
}
