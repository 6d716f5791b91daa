/*
 * Carries a user's profile as six strings plus an integer auth type, and can be passed between
 * Android components as a Parcelable. Four getters (gender, birthday, education background, avatar
 * URL) turn a null field into an empty string, while account and nickname are returned as stored
 * and may be null. writeToParcel and CREATOR must stay in step: they move the same six strings in
 * the same order, so any new field needs the same position in both.
 */
package com.altemex.kar.bean.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable{
    
    /**
     * 用户账号
     */
    private String karAccount;
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 性别
     */
    private String gender;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 教育背景
     */
    private String eduBackground;
    /**
     * 头像的URL地址
     */
    private String avatarURL;
    
    /**
     * Plain int with no range checks here; a new instance starts at 0.
     */
    private int authType;
    
    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }
    
    public String getKarAccount()
    {
        return karAccount;
    }

    public void setKarAccount(String karAccount)
    {
        this.karAccount = karAccount;
    }

    public String getNickName()
    {
        return nickName;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public String getGender()
    {
    	// A null field comes back as "", so callers can use the result without a null check, even
    	// though setGender(null) is still accepted and stored.
    	if(gender==null)
    		return "";
        return gender;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public String getBirthday()
    {
    	if(birthday==null)
    		return "";
        return birthday;
    }

    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public String getEduBackground()
    {
    	if(eduBackground==null)
    		return "";
    	return eduBackground;
    }

    public void setEduBackground(String eduBackground)
    {
        this.eduBackground = eduBackground;
    }

    public String getAvatarURL()
    {
    	if(avatarURL==null)
    		return "";
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL)
    {
        this.avatarURL = avatarURL;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This order is the parcel layout: the creator reads back by position, not by name, so
        // swapping two writes would swap those fields in the copy.
        dest.writeString(karAccount);
        dest.writeString(nickName);
        dest.writeString(gender);
        dest.writeString(birthday);
        dest.writeString(eduBackground);
        dest.writeString(avatarURL);
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {  
        
        public UserInfo createFromParcel(Parcel in) {  
            UserInfo userInfo = new UserInfo();
            userInfo.karAccount=in.readString();
            userInfo.nickName=in.readString();
            userInfo.gender=in.readString();
            userInfo.birthday=in.readString();
            userInfo.eduBackground=in.readString();
            userInfo.avatarURL=in.readString();
            return userInfo;  
        }  
  
        public UserInfo[] newArray(int size) {  
            return new UserInfo[size];  
        }  
    };
    
    @Override
    public int describeContents() {
        // Zero, since the parcel holds only strings and no file descriptors.
        return 0;
    }

}
