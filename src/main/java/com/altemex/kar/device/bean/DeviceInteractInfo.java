package com.altemex.kar.device.bean;

/**
 * 一条交互记录: what the child asked, what the robot answered, and when; sid is the session whose
 * recording queryUserAudioBySessionId fetches
 */
public class DeviceInteractInfo {
    private String sid;
    private String nickname;
    private long time;
    private String request;
    private String response;
    private String uri;

    public String getSid() {
        return sid;
    }

    public String getNickname() {
        return nickname;
    }

    public long getTime() {
        return time;
    }

    public String getRequest() {
        return request;
    }

    public String getResponse() {
        return response;
    }

    public String getUri() {
        return uri;
    }
}
