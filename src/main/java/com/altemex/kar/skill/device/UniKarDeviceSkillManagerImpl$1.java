package com.altemex.kar.skill.device;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class UniKarDeviceSkillManagerImpl$1 extends TypeToken<Map<String, List<String>>> {

    /**
     * 外部实例
     */
    final UniKarDeviceSkillManagerImpl outer;

    UniKarDeviceSkillManagerImpl$1(UniKarDeviceSkillManagerImpl outer) {
        super();
        this.outer = outer;
    }
}
