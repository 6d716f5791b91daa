/*
 * Sends group-chat calls to the chat server: creating and deleting groups, adding and removing
 * devices, querying the devices of groups, and sending text or voice messages. Every call follows
 * one path: read the saved access token, put the request values in a list, hand it to
 * SignatureUtil.getSignature to get a parameter map, add the plain values under their request
 * names, post the map to a path under KarConstants.CHAT_SERVER_DOMAIN, and read the reply. The int
 * methods return the reply's returnCode, or -1 when posting or parsing throws; queryDevice returns
 * the parsed list, or null.
 */
package com.altemex.kar.chat.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.chat.bean.ChatCommonResponse;
import com.altemex.kar.chat.bean.GroupDeviceInfo;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.SignatureUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class KarChatManager implements ChatManager{
	
	/**
	 * Used on each call to read the token and to sign and send the request.
	 */
	private Context mContext;
	
	public KarChatManager(Context context) {
		mContext = context;
	}
	
	@Override
	public int createGroup(String groupId,String groupName) {
		// Every value sent must also go into lp, in the same order it is added to param below,
		// because lp is what getSignature receives; param then carries the same values by name.
		String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
		List<String> lp = new ArrayList<String>();
		lp.add(accessToken);
		lp.add(groupId);
		lp.add(groupName);
		ArrayMap<String, String> param = SignatureUtil.getSignature(mContext, lp);
		param.put("accessToken",accessToken);
		param.put("groupId",groupId);
		param.put("groupName",groupName);
		
		try {
			String resultJson = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN + "/rest/v1/group/create_group", param);
			return parseResultCode(resultJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// -1 means the post or the reply parsing threw; real server codes come only from
		// parseResultCode.
		return -1;
	}

	@Override
	public int deleteGroup(String groupId) {
		String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
		List<String> lp = new ArrayList<String>();
		lp.add(accessToken);
		lp.add(groupId);
		ArrayMap<String, String> param = SignatureUtil.getSignature(mContext, lp);
		param.put("accessToken",accessToken);
		param.put("groupId",groupId);
		
		try {
			String resultJson = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN + "/rest/v1/group/del_group", param);
			return parseResultCode(resultJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public int addDevice(String groupId, List<String> deviceUdids) {
		String udidString = "";
		for(String udid:deviceUdids){
			udidString += udid+",";
		}
		// Joins the ids with commas: ["a","b"] builds "a,b," and the substring drops the trailing
		// comma to give "a,b". The list must be non-empty: an empty list leaves "", and
		// substring(0, -1) throws StringIndexOutOfBoundsException outside the try block, so it
		// reaches the caller instead of becoming -1.
		udidString = udidString.substring(0, udidString.length()-1);
		String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
		List<String> lp = new ArrayList<String>();
		lp.add(accessToken);
		lp.add(groupId);
		lp.add(udidString);
		ArrayMap<String, String> param = SignatureUtil.getSignature(mContext, lp);
		param.put("accessToken",accessToken);
		param.put("groupId",groupId);
		param.put("deviceUdids",udidString);

		try {
			String resultJson = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN + "/rest/v1/group/add_device", param);
			return parseResultCode(resultJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public int deleteDevice(String groupId, List<String> deviceUdids) {
		String udidString = "";
		for(String udid:deviceUdids){
			udidString += udid+",";
		}
		// Same comma join, and the same non-empty requirement, as addDevice.
		udidString = udidString.substring(0, udidString.length()-1);
		String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
		List<String> lp = new ArrayList<String>();
		lp.add(accessToken);
		lp.add(groupId);
		lp.add(udidString);
		ArrayMap<String, String> param = SignatureUtil.getSignature(mContext, lp);
		param.put("accessToken",accessToken);
		param.put("groupId",groupId);
		param.put("deviceUdids",udidString);
		
		try {
			String resultJson = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN + "/rest/v1/group/del_device", param);
			return parseResultCode(resultJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public List<GroupDeviceInfo> queryDevice(List<String> groupIds) {
		String groupIdString = "";
		for(String groupId : groupIds){
			groupIdString += groupId+",";
		}
		// Group ids are joined the same way, e.g. ["g1","g2"] becomes "g1,g2"; an empty list
		// throws here before any request is made.
		groupIdString = groupIdString.substring(0,groupIdString.length()-1);
		String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
		List<String> lp = new ArrayList<String>();
		lp.add(accessToken);
		lp.add(groupIdString);
		ArrayMap<String, String> param = SignatureUtil.getSignature(mContext, lp);
		param.put("accessToken",accessToken);
		param.put("groupIds",groupIdString);
		
		try {
			String resultJson = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN + "/rest/v1/group/query_device", param);
			// The TypeToken keeps the generic List<GroupDeviceInfo> type, so the reply's result
			// field is built as GroupDeviceInfo objects.
			ChatCommonResponse<List<GroupDeviceInfo>> result = (ChatCommonResponse<List<GroupDeviceInfo>>) JsonTool.fromJson(resultJson,new TypeToken<ChatCommonResponse<List<GroupDeviceInfo>>>() {}.getType());
			return result.getResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null signals a failure in posting or parsing, as distinct from an empty list parsed from
		// the reply.
		return null;
	}
	
	@Override
	public int sendTextMessage(String fromUser, String groupId, String chatContent) {
		String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
		String msgType = "txt";
		// A null or empty sender is replaced before signing, so the signed value and the sent
		// fromUser are the same string.
		if(TextUtils.isEmpty(fromUser)){
			fromUser="KAR User";
		}
		List<String> lp = new ArrayList<String>();
		lp.add(accessToken);
		lp.add(fromUser);
		lp.add(groupId);
		lp.add(msgType);
		lp.add(chatContent);
		ArrayMap<String, String> param = SignatureUtil.getSignature(mContext, lp);
		param.put("accessToken", accessToken);
		param.put("fromUser", fromUser);
		param.put("groupId", groupId);
		param.put("type",msgType);
		param.put("msg", chatContent);
		
		try {
			String resultJson = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN + "/rest/v1/group/send_msg", param);
			return parseResultCode(resultJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	@Override
	public int sendVoiceMessage(String fromUser, String groupId, String voiceUrl, int voiceDuration) {
		String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
		String msgType = "audio";
		if(TextUtils.isEmpty(fromUser)){
			fromUser="KAR User";
		}
		List<String> lp = new ArrayList<String>();
		lp.add(accessToken);
		lp.add(fromUser);
		lp.add(groupId);
		lp.add(msgType);
		lp.add(voiceUrl);
		// The duration is signed and sent as decimal text, e.g. 15 becomes "15".
		lp.add(String.valueOf(voiceDuration));
		ArrayMap<String, String> param = SignatureUtil.getSignature(mContext, lp);
		param.put("accessToken", accessToken);
		param.put("fromUser", fromUser);
		param.put("groupId", groupId);
		param.put("type",msgType);
		param.put("url", voiceUrl);
		param.put("duration", String.valueOf(voiceDuration));
		
		try {
			// Voice messages use the same send_msg path as text; the type "audio" and the url and
			// duration fields set them apart.
			String resultJson = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN + "/rest/v1/group/send_msg", param);
			return parseResultCode(resultJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	//解析错误码
	private int parseResultCode(String json) throws JSONException{
		// A missing returnCode throws JSONException and a non-numeric one NumberFormatException;
		// the callers' catch turns both into -1. For example, {"returnCode":"0"} gives 0.
		JSONObject obj=new JSONObject(json);
		int code=Integer.valueOf(obj.getString("returnCode"));
		return code;
	}

}
