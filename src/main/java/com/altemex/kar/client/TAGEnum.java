/*
 * Names each request a manager can run; KarResult, KarEvent and KarError each store one, so a
 * callback can tell which call it answers, and getDescribe gives the request's method-style name.
 */
package com.altemex.kar.client;

/**
 * 请求类型标识; describe names the request.
 */
public enum TAGEnum {
    /**
     * Constant names and describe strings do not always match, e.g. LOGIN maps to "getFlushToken"
     * while LOGIN_KAR maps to "login", so match on the constant, not the string.
     */
    REGIST("registerAccount"), CHECK_ACCOUNT_EXIST("checkAccountExist"), VERICODE("getVeriCode"),
    LOGIN_KAR("login"), LOGIN("getFlushToken"), RESET_PASS("resetPassword"), LOGOUT("exitLogin"),
    REFRESH_ACCESS("refreshAccessToken"), ACCESSTK("getAccessToken"), PAGECONTENT("getPageContent"),
    AUDIOLIST("getAudioList"), PLAY_MUSIC("play"), JUMP_TO_PLAY("jumpToPlay"), OPRATE_MUSIC("operateMusic"),
    HOMEPAGE_CONTENT("getAlbumList"), ADD_FAVORITE("addFavorite"), DELETE_FAVORITE("deleteFavorite"),
    QUERY_FAVORITE("queryFavorite"), BIND_DEVICE("bindDevice"), UNBIND_DEVICE("unBindDevice"),
    MY_BIND_DEVICE("getBindDeviceInfoList"), TAG_ORAL_EVALUATE("oralEvaluate"),
    TTS_GETTTSPLAYERLIST("getPronunciationPersonList"), TTS_FC("ttsCustom"), TTS_CTTSSTATUS("queryCttsResourceStatus"),
    SERVER_TIMESTAMP("getServerTimestamp"), TIME_DIFFERENCE("setTimeDifference"), SET_APPKEY("setAppkey"),
    SET_SECRET("setSecret");

    private final String describe;

    TAGEnum(String describe) {
        this.describe = describe;
    }

    public String getDescribe() {
        return describe;
    }
}
