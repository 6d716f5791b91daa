/*
 * Generic callback with a confirm carrying a T value, and a cancel.
 */
package com.altemex.karrobot.view.music;

public interface OnBtnClickListener<T> {

    void onConfirm(T t);

    void onCancel();

}
