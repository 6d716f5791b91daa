/*
 * Lets greenDAO store a list of MainCategoryBean in one string column. Each bean is written as
 * Gson JSON followed by a comma. Reading splits the string on commas and parses each piece back
 * into a bean.
 */
package com.altemex.kar.bean.album;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TagCoverter implements PropertyConverter<List<MainCategoryBean>, String> {

    /**
     * 字符串转List<MainCategoryBean>
     */
    @Override
    public List<MainCategoryBean> convertToEntityProperty(String databaseValue) {
        // A null column gives a null list, and an empty string gives an empty list. This matches
        // the write side, where an empty list is written as "".
        if (databaseValue == null) {
            return null;
        }
        if (databaseValue.isEmpty()) {
            return new ArrayList<>();
        }
        // String.split drops trailing empty strings. Because of that, the comma after the last
        // bean does not produce an extra entry, and "A,B," gives two pieces.
        List<String> pojoPlanetList = Arrays.asList(databaseValue.split(","));
        List<MainCategoryBean> list = new ArrayList<>();
        for (String pojoPlanetStr : pojoPlanetList) {
            Gson gson = new Gson();
            MainCategoryBean bean = gson.fromJson(pojoPlanetStr, MainCategoryBean.class);
            list.add(bean);
        }
        return list;
    }

    /**
     * List<MainCategoryBean> 转String
     */
    @Override
    public String convertToDatabaseValue(List<MainCategoryBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (MainCategoryBean bean : entityProperty) {
                Gson gson = new Gson();
                String obj2String = gson.toJson(bean);
                // Every bean, the last one included, gets a trailing comma. An empty list
                // therefore yields "".
                sb.append(obj2String).append(",");
            }
            return sb.toString();
        }
    }
}
