/*
 * Callback for push registration: type and registration ID, or failure.
 */
package com.altemex.kar.communicate;

/**
 * <p>推送注册回调
 */
public interface IRegisterPushListener {

	void registerSuccess(String type, String regId);

	void registerFailed();

}
