package com.altemex.karrobot.ui.tts.tts;

import android.view.View;

/**
 * Fragment交互接口
 */
public interface OnFragmentInteractionListener {
    // 单击事件
    void onClickView(View view);
}
