package com.altemex.kar.user.manager;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.user.bean.UserFunctionDetail;

class KarUserManager$3 extends TypeToken<KarResponseInfo<UserFunctionDetail>> {

    /**
     * 外部实例
     */
    final KarUserManager outer;

    KarUserManager$3(KarUserManager outer) {
        super();
        this.outer = outer;
    }
}
