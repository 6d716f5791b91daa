package com.altemex.kar.chat.manager;

import com.altemex.kar.chat.bean.GroupDeviceInfo;

import java.util.List;

/**
 * 群聊服务: each int answer is the server's returnCode (0 = success), -1 when the call failed
 */
public interface ChatManager {

    int createGroup(String groupId, String groupName);

    int deleteGroup(String groupId);

    int addDevice(String groupId, List<String> deviceUdids);

    int deleteDevice(String groupId, List<String> deviceUdids);

    List<GroupDeviceInfo> queryDevice(List<String> groupIds);

    int sendTextMessage(String fromUser, String groupId, String chatContent);

    int sendVoiceMessage(String fromUser, String groupId, String voiceUrl, int voiceDuration);
}
