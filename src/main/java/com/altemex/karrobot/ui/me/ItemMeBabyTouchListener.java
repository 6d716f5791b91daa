/*
 * Declares callbacks for a tap on an item and on its left menu, each given the position.
 */
package com.altemex.karrobot.ui.me;

import android.view.View;

public interface ItemMeBabyTouchListener {
    void onItemClick(int position);
    void onLeftMenuClick(View view,int position);
}
