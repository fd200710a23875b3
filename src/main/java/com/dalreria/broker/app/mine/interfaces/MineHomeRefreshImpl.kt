/*
 * Contract through which a list screen asks its implementer to refresh or load more.
 */
package com.dalreria.broker.app.mine.interfaces

interface MineHomeRefreshImpl {

    /**
     * 刷新ui
     */
    fun onListRefresh()


    /**
     * 加载更多
     */
    fun onListLodingMore()
}
