/*
 * Builds request signatures: it gathers field strings, drops nulls, sorts them, joins them with no
 * separator, and takes the uppercase hex SHA-1 of the UTF-8 bytes. The public overloads differ in
 * which common fields they add: the five TCL fields; a timestamp, subsystem "7" and device id; or
 * the app key and secret read from shared preferences. Each timestamp is the device clock in epoch
 * seconds minus the stored time difference. Some overloads also URL-encode their values and hand
 * them back with the signature. Several overloads change the list the caller passes in.
 */
package com.altemex.kar.util;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.SignatureBean;
import com.altemex.kar.TCL;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignatureUtil {
	/**
	 * 对字符串进行sha1加密
	 * 
	 * @param info 要加密的字符串
	 * @return
	 */
    private static String getSHA1Digest(String info) {
        try {
            // SHA-1 always yields 20 bytes, so a successful call returns 40 hex characters; any
            // exception is printed and the method returns null.
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] digest = md.digest(info.getBytes("UTF-8"));
            return byte2hex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * Writes each byte as two uppercase hex digits, e.g. {0x0A, (byte) 0xEF} becomes "0AEF".
	 */
	private static String byte2hex(byte[] bytes) {
		StringBuilder sign = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			// The & 0xFF masks out sign extension, so (byte) 0xEF (-17) becomes 239, which is
			// "ef", and not "ffffffef".
			String hex = Integer.toHexString(bytes[i] & 0xFF);
			// Pads single-digit values, so 0x0A gives "0A" rather than "A" and every byte takes
			// exactly two characters.
			if (hex.length() == 1) {
				sign.append("0");
			}
			sign.append(hex.toUpperCase());
		}
		return sign.toString();
	}
	
	/**
	 * 对信息的字符串进行加密
	 * 
	 * @param infoList
	 * @return
	 */
	public static String getSignature(List<String> infoList) {
	    List<String> list = new ArrayList<String>();
        if (infoList != null) {
            // Removes nulls from the caller's own list, not only from the copy, so the caller sees
            // its list change.
            infoList.removeAll(Collections.singleton(null));
            for (String info : infoList) {
                list.add(info);
            }
        }
        // Sorting makes the signature independent of the input order: ["b", "a"] and ["a", "b"]
        // both hash "ab". The sort uses String natural order, so it is case-sensitive ("B" sorts
        // before "a").
        Collections.sort(list);
		StringBuilder sb = new StringBuilder();
		for (String info : list) {
			if (info == null) {
				info = "";
			}
			sb.append(info);
		}
		return getSHA1Digest(sb.toString());
	}

    /**
     * @param tcl
     * @param signatures 其它签名字段数组
     * @return
     */
    public static String getSignature(TCL tcl, String... signatures) {
        List<String> list = new ArrayList<String>();
        // These five TCL values are the common part of the signature; the sub-system id and
        // timestamp are numbers turned into strings.
        list.add(String.valueOf(tcl.getSubSysId()));
        list.add(tcl.getAppKey());
        list.add(tcl.getToken());
        list.add(String.valueOf(tcl.getTimestamp()));
        list.add(tcl.getClientId());
        if (signatures != null) {
            for (String sig : signatures) {
                if (sig != null) {
                    list.add(sig);
                }
            }
        }
        // Drops null TCL fields (for example a missing token) so that they add nothing to the
        // joined string and do not reach the sort.
        list.removeAll(Collections.singleton(null));
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            if (item == null) {
                item = "";
            }
            sb.append(item);
        }
        return getSHA1Digest(sb.toString());
    }
	
	/**
	 * @param context
	 * @param method
	 *            当前请求方法名
	 * @param signatureBean
	 * @return
	 */
	public static SignatureBean getSignature(Context context, String method,
			SignatureBean signatureBean) {
		List<String> list = new ArrayList<String>();
		String macCode = DeviceInfoUtil.getPhoneID(context);
		// Device epoch seconds minus the stored difference. For example, a device clock of 1000 s
		// with a stored difference of 5 signs 995.
		String timestamp = String.valueOf((System.currentTimeMillis() / 1000L)
				- SharedPreferencesHelper.getTimeDifference(context)); // 时间戳
		String subsystemId = "7"; // 子业务系统id
		// 公共字段
		list.add(timestamp);
		list.add(subsystemId);
		list.add(macCode);
		/*
		 * 以下是非公共字段
		 */
		if ("case_regeist_account".equals(method)) {
			list.add(signatureBean.getMobileNum());
			list.add(signatureBean.getVeriCode());
			list.add(signatureBean.getPassword());
		} else if("case_check_account".equals(method)) {
			list.add(signatureBean.getAccount());
		} else if("case_login".equals(method)) {
			list.add(signatureBean.getAccount());
			list.add(signatureBean.getPassword());
		} else if("case_loginout".equals(method)) {
			list.add(signatureBean.getAccessToken());
		} else if("case_check_accesstoken".equals(method)) {
			list.add(signatureBean.getAccessToken());
		} else if("case_get_accesstoken".equals(method)) {
			list.add(signatureBean.getFlushToken()); // 补充字段
		} else if("case_get_vericode".equals(method)) {
			list.add(signatureBean.getMobileNum());
		} else if("case_check_vericode".equals(method)) {
			list.add(signatureBean.getMobileNum());
			list.add(signatureBean.getVeriCode());
		} else if("case_get_homepage".equals(method)) {
		    list.add(signatureBean.getAccessToken());
		    list.add(signatureBean.getAccount());
		} else if("check_account_exist".equals(method)) {
            list.add(signatureBean.getMobileNum());
        } else if("case_reset_passwd".equals(method)) {
			list.add(signatureBean.getMobileNum());
			list.add(signatureBean.getVeriCode());
			list.add(signatureBean.getPassword());
		}
		list.removeAll(Collections.singleton(null));
		Collections.sort(list);

		StringBuilder sb = new StringBuilder();
		for (String info : list) {
			if (info == null) {
				info = "";
			}
			sb.append(info);
		}
		// The hash is taken over the raw values; only the copies written back into the bean are
		// URL-encoded.
		String signature = getSHA1Digest(sb.toString());
		String encode_timestamp = timestamp;
		String encode_subsystemId = subsystemId;
		String encode_macCode = macCode;
		String encode_signature = signature;
		// If UTF-8 encoding throws, the unencoded values set above are kept and still written to
		// the bean.
		try {
			encode_macCode = URLEncoder.encode(macCode, "UTF-8");
			encode_timestamp = URLEncoder.encode(timestamp, "UTF-8");
			encode_subsystemId = URLEncoder.encode(subsystemId, "UTF-8");
			encode_signature = URLEncoder.encode(signature, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Fills in the caller's bean and returns that same object, not a new one.
		signatureBean.setSubsystemId(encode_subsystemId);
		signatureBean.setClientId(encode_macCode);
		signatureBean.setTimestamp(encode_timestamp);
		signatureBean.setSignature(encode_signature);
		return signatureBean;
	}
	
    /**
     * 对信息的字符串进行加密
     * 
     * @param tcl
     * 
     * @param infoList
     * @return
     */
    public static String getSignature(TCL tcl, List<String> infoList) {
        List<String> list = new ArrayList<String>();
        list.add(String.valueOf(tcl.getSubSysId()));
        list.add(tcl.getAppKey());
        list.add(tcl.getToken());
        list.add(String.valueOf(tcl.getTimestamp()));
        list.add(tcl.getClientId());
        // Nulls are removed from infoList itself, which the caller owns; the five TCL values are
        // added without that step.
        if (infoList != null) {
            infoList.removeAll(Collections.singleton(null));
            for (String info : infoList) {
                list.add(info);
            }
        }
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        for (String info : list) {
            if (info == null) {
                info = "";
            }
            sb.append(info);
        }
        return getSHA1Digest(sb.toString());
    }
	
    /**
     * 需要使用Appkey和secret签名的接口
     * 
     * @param context
     * @param list
     * 
     * @return
     */
    public static String getSignatureChat(Context context, List<String> list) {
        String macCode = DeviceInfoUtil.getPhoneID(context);
        String appkey = SharedPreferencesHelper.getAppkey(context);
        String secret = SharedPreferencesHelper.getSecret(context);
        // Appends to the caller's list, so the caller's list grows by three entries. No timestamp
        // is signed here, and the result is not URL-encoded.
        list.add(appkey);
        list.add(secret);
        list.add(macCode);
        Collections.sort(list);

        StringBuilder sb = new StringBuilder();
        for (String info : list) {
            if (info == null) {
                info = "";
            }
            sb.append(info);
        }
        return SignatureUtil.getSHA1Digest(sb.toString());
    }
	
	/**
	 * @param context
	 * @param list
	 * @return
	 */
	public static ArrayMap<String, String> getSignature(Context context, List<String> list) {
		ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
		String macCode = DeviceInfoUtil.getPhoneID(context);
		String timestamp = String.valueOf((System.currentTimeMillis() / 1000L)
				- SharedPreferencesHelper.getTimeDifference(context)); // 时间戳
		String appkey = SharedPreferencesHelper.getAppkey(context);
		String secret = SharedPreferencesHelper.getSecret(context);
		// Appends four entries to the caller's list. The secret is part of the hash but, unlike
		// the other three values, is never placed in the returned map.
		list.add(timestamp);
		list.add(appkey);
		list.add(secret);
		list.add(macCode);
		Collections.sort(list);

		StringBuilder sb = new StringBuilder();
		for (String info : list) {
			if (info == null) {
				info = "";
			}
			sb.append(info);
		}
		
		String signature = getSHA1Digest(sb.toString()); // 签名
		String encode_timestamp = timestamp;
		String encode_macCode = macCode;
		String encode_appkey = appkey;
		String encode_signature = signature;
		try {
			encode_macCode = URLEncoder.encode(macCode, "UTF-8");
			encode_timestamp = URLEncoder.encode(timestamp, "UTF-8");
			encode_appkey = URLEncoder.encode(appkey, "UTF-8");
			encode_signature = URLEncoder.encode(signature, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Each value is stored under the key shown, as the URL-encoded strings computed above.
		arrayMap.put("appKey", encode_appkey);
		arrayMap.put("udid", encode_macCode);
		arrayMap.put("timestamp", encode_timestamp);
		arrayMap.put("signature", encode_signature);
		return arrayMap;
	}
	
    /**
     * karaccount相关接口
     * 
     * @param context
     * @param signatures
     * @return
     */
    public static String getSignatureAccount(Context context, String... signatures) {
        List<String> list = new ArrayList<String>();
        String macCode = DeviceInfoUtil.getPhoneID(context);
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000L)
                - SharedPreferencesHelper.getTimeDifference(context)); // 时间戳
        String subsystemId = "7"; // 子业务系统id
        // 公共字段
        list.add(timestamp);
        list.add(subsystemId);
        list.add(macCode);
        // Null extras are allowed here; the removeAll below strips them together with any null
        // common field.
        if (signatures != null) {
            for (String sig : signatures) {
                list.add(sig);
            }
        }
        list.removeAll(Collections.singleton(null));
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            if (item == null) {
                item = "";
            }
            sb.append(item);
        }
        // Returned without URL-encoding, unlike the bean and map forms.
        String signature = getSHA1Digest(sb.toString());
        return signature;
    }
}
