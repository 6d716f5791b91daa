/*
 * Single-method callback that receives one value of type T.
 */
package com.altemex.karrobot.presenter;

public interface NetDataCallback<T> {
    void onCallBack(T data);
}
