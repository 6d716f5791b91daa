/*
 * Receives a tab's position when it is selected, or selected again.
 */
package com.altemex.karrobot.view.AltemexTabLayout;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
