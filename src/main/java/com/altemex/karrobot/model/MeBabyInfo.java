/*
 * Pairs a `ChildInfo` with an edit flag and a list position, and answers whether its fields are
 * missing. The no-argument constructor leaves `childInfo` null, so `setChildInfo` must run before
 * any of the `is…Null` checks. The five-argument constructor creates the `ChildInfo` itself.
 */
package com.altemex.karrobot.model;

import android.text.TextUtils;

import com.altemex.kar.child.bean.ChildInfo;

import java.io.Serializable;

public class MeBabyInfo implements Serializable {
    public boolean isNeedEdit;
    public ChildInfo childInfo;
    /**
     * -1 marks "no position assigned". The five-argument constructor overwrites it with the given
     * index.
     */
    public int index=-1;

    public ChildInfo getChildInfo() {
        return childInfo;
    }

    public MeBabyInfo(){
    }

    public MeBabyInfo(String name, String birthday, String tag, String gender, int index){
        if(childInfo==null){
            childInfo=new ChildInfo();
        }
        childInfo.setName(name);
        childInfo.setBirthday(birthday);
        childInfo.setGender(gender);
        childInfo.setTag(tag);
        this.isNeedEdit=false;
        this.index=index;
    }

    public void setChildInfo(ChildInfo childInfo) {
        this.childInfo = childInfo;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isNeedEdit() {
        return isNeedEdit;
    }

    public void setNeedEdit(boolean needEdit) {
        isNeedEdit = needEdit;
    }

    /**
     * Treats only null as missing: an empty name or tag still passes. The per-field checks below
     * also count "" as missing.
     */
    public boolean isNull() {
        if (childInfo.getName() == null
                || childInfo.getGender() == null
                || childInfo.getBirthday() == null
                || childInfo.getTag() == null) {
            return true;
        }
        return false;
    }

    public boolean isNameNull() {
        // `TextUtils.isEmpty` returns true for both null and "", so a blank name counts as absent.
        return TextUtils.isEmpty(childInfo.getName());
    }

    public boolean isGenderNull() {
        return TextUtils.isEmpty(childInfo.getGender());
    }

    public boolean isBirthdayNull() {
        return TextUtils.isEmpty(childInfo.getBirthday());
    }

    public boolean isBabyTagNull() {
        return TextUtils.isEmpty(childInfo.getTag());
    }
}
