/*
 * Holds a user's profile so it can be passed between Android components as a Parcelable or written
 * with Java serialization. writeToParcel and CREATOR.createFromParcel must handle the seven fields
 * in the same order, an int followed by six strings. If the orders differ, every field after the
 * first mismatch is read into the wrong slot. Four of the string getters turn null into an empty
 * string, while karAccount and nickName are returned as stored and may be null.
 */
package com.altemex.kar.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserInfo implements Parcelable, Serializable {

    private int authType;
    private String karAccount;
    private String nickName;
    private String gender;
    private String birthday;
    private String eduBackground;
    private String avatarURL;

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getKarAccount() {
        return karAccount;
    }

    public void setKarAccount(String karAccount) {
        this.karAccount = karAccount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Null becomes "", so display code can use the value without a null check. The field itself
     * can still hold null, and that null is what gets parcelled.
     */
    public String getGender() {
        if (gender == null)
            return "";
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        if (birthday == null)
            return "";
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEduBackground() {
        if (eduBackground == null)
            return "";
        return eduBackground;
    }

    public void setEduBackground(String eduBackground) {
        this.eduBackground = eduBackground;
    }

    public String getAvatarURL() {
        if (avatarURL == null)
            return "";
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    /**
     * Android finds this field by the name CREATOR, so it must stay public static final. It sets
     * fields directly rather than through the setters, so nulls read from the parcel stay null.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }

        @Override
        public UserInfo createFromParcel(Parcel source) {
            UserInfo userInfo = new UserInfo();
            // The read order mirrors writeToParcel exactly: authType, karAccount, nickName,
            // gender, birthday, eduBackground, avatarURL.
            userInfo.authType = source.readInt();
            userInfo.karAccount = source.readString();
            userInfo.nickName = source.readString();
            userInfo.gender = source.readString();
            userInfo.birthday = source.readString();
            userInfo.eduBackground = source.readString();
            userInfo.avatarURL = source.readString();
            return userInfo;
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be added here and in createFromParcel at the same position.
        dest.writeInt(authType);
        dest.writeString(karAccount);
        dest.writeString(nickName);
        dest.writeString(gender);
        dest.writeString(birthday);
        dest.writeString(eduBackground);
        dest.writeString(avatarURL);
    }
}
