/*
 * Plain mutable pair of a dialling code and the name it belongs to, with a getter and a setter for
 * each field.
 */
package com.altemex.karrobot.model;

/**
 * 手机号区号
 */
public class ZoneDescriptionModel {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
