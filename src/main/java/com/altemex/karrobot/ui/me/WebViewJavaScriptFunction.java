/*
 * Contract for objects the two web fragments expose to page script.
 */
package com.altemex.karrobot.ui.me;

public interface WebViewJavaScriptFunction {
    public void onJsFunctionCalled(String tag);

}
