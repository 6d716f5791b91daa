package com.altemex.karrobot.constants;

import com.altemex.kar.base.RetrofitUrls;

public class Constant {

    /**
     * User-center codes of KarError.getUcerrorCode() for the account-exists check
     * (rest/v2/user/is_user_exist); the user center answers "uc_0000" for success.
     */
    public static final String USER_EXSIT = "uc_0101";
    public static final String USER_NOEXSIT = "uc_0102";

    /**
     * Where a played audio comes from ("source" of the music player, sent as its play type): the
     * player's default 0, Ximalaya (whose requests carry source 1), Geling books by grade (2) and
     * the Geling sound class (which requests with source 3).
     */
    public static final int OTHER = 0;
    public static final int XIMALAYA = 1;
    public static final int GELING = 2;
    public static final int GELING_ALL = 3;

    /**
     * Argument keys of the Geling and Ximalaya pages.
     */
    public static final String POSITION = "position";
    public static final String PHASEID = "phaseId";
    public static final String SUBJECTID = "subjectId";
    public static final String GRADID = "gradId";
    public static final String XIMALAYA_TITLEID = "ximalayaTitleId";

    public static final String URL_OTA = RetrofitUrls.URL_OTA;
}
