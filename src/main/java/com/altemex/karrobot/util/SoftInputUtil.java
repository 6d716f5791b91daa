/*
 * Shows or hides the soft keyboard for an EditText through the system InputMethodManager.
 */
package com.altemex.karrobot.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftInputUtil {
	/**
	 * 打开键盘
	 */
	public static void openKeybord(EditText mEditText, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// showSoftInput returns false when the request is not accepted, and toggleSoftInput then
		// forces the keyboard open instead.
		if (!imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED)) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
		
	}
	
	/**
	 * 关闭键盘事件
	 */
	public static void closeKeybord(EditText mEditText, Context context){
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is closed through the EditText's window token with no flags.
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}
}
