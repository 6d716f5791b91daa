/*
 * Callback that carries an id and an item position for a click.
 */
package com.altemex.karrobot.ui.tts.tts;

/**
 * 条目点击监听接口
 */
public interface OnRecyclerItemClickListener {
    void onClickListener(int id, int position);
}
