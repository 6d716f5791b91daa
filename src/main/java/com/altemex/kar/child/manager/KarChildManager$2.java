package com.altemex.kar.child.manager;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.device.bean.KarResponseInfo;

import java.util.List;

/**
 * Gson 类型令牌：KarResponseInfo<List<String>>
 */
class KarChildManager$2 extends TypeToken<KarResponseInfo<List<String>>> {
  /**
   * Keeps the enclosing KarChildManager; the token's type comes from the superclass.
   */
  final KarChildManager manager;

  KarChildManager$2(KarChildManager manager) {
    super();
    this.manager = manager;
  }
}
