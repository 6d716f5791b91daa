/*
 * Two no-argument callbacks: one to refresh the content and one to load more of it.
 */
package com.altemex.karrobot.interfaces;

public interface PopRefreshListener {
    void onPopRefresh();

    void onPopLoadMore();
}
