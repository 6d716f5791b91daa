package com.altemex.kar.user.manager;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.user.bean.UserFunctionInfo;

import java.util.List;

class KarUserManager$2 extends TypeToken<KarResponseInfo<List<UserFunctionInfo>>> {

    /**
     * 外部实例
     */
    final KarUserManager outer;

    KarUserManager$2(KarUserManager outer) {
        super();
        this.outer = outer;
    }
}
