/*
 * Callbacks that PullToRefreshRecyclerView makes for refresh, load-more and the load-more timeout.
 */
package com.norretia.soochowcode.widget.pulltorefreshrecyclerview;

/**
 * PullToRefreshRecyclerView的刷新、加载更多回调
 */
public interface OnRefreshListener {

    void onRefresh();

    void onLoadMore();

    void onRefreshTimeOut();

    /**
     * 加载更多超时未完成（未调用loadingMoreComplete）
     */
    void onLoadMoreTimeOut();
}
