package com.prinolor.app.lib.refreshlayout;

/**
 * Pull-to-refresh callbacks of {@link EmptyLayout}: onRefresh for a pull from the top,
 * onRefreshLoadMore for a pull from the bottom.
 */
public interface MaterialRefreshListener {

    void onRefresh();

    void onRefreshLoadMore();
}
