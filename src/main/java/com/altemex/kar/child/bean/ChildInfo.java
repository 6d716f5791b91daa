/*
 * Holds a child's profile: id, name, gender, birthday, tag and avatar URL. The id and avatar URL
 * have getters only. The other four fields can be changed in place before they are sent back. It
 * is Serializable, so a whole profile can be written out with Java serialization.
 */
package com.altemex.kar.child.bean;

import java.io.Serializable;

/**
 * 宝贝信息: gender "男"/"女", birthday "yyyy-MM-dd"
 */
public class ChildInfo implements Serializable {
    private String childID;
    private String name;
    private String gender;
    /**
     * The birthday is kept as text, and nothing here parses or checks its format.
     */
    private String birthday;
    private String tag;
    private String avatarURL;

    public String getChildID() {
        return childID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAvatarURL() {
        return avatarURL;
    }
}
