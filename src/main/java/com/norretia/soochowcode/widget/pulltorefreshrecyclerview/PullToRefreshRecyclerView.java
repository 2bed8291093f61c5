/*
 * Stacks a RecyclerView over a footer TextView in a vertical layout. Scrolling down into the
 * bottom starts one load at a time, shows the footer and arms a timeout; loadingMoreComplete() or
 * the timeout ends that load. A downward drag that ends with the list at its top calls onRefresh
 * directly, with no indicator of its own.
 */
package com.norretia.soochowcode.widget.pulltorefreshrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 带下拉刷新、上拉加载更多的RecyclerView：列表在顶部时下拉触发onRefresh，滑到底部时触发onLoadMore，
 * 直到loadingMoreComplete；setNoMore(true)后不再加载
 */
public class PullToRefreshRecyclerView extends LinearLayout {

    /**
     * Milliseconds a load-more may run before it is ended and reported as timed out.
     */
    private static final long LOAD_MORE_TIME_OUT = 10000;

    private final RecyclerView recyclerView;
    private final TextView footer;
    private OnRefreshListener listener;
    private boolean pullToRefreshEnabled = true;
    private boolean loadingMore;
    private boolean noMore;
    private float downY;

    private final Runnable loadMoreTimeOut = () -> {
        loadingMoreComplete();
        if (listener != null) {
            listener.onLoadMoreTimeOut();
        }
    };

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        // Height 0 with weight 1 lets the list take whatever height the footer leaves.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only a downward scroll that can go no further starts a load, and only if no load
                // is running, more is allowed and a listener is set.
                if (dy > 0 && !view.canScrollVertically(1) && !loadingMore && !noMore && listener != null) {
                    loadingMore = true;
                    footer.setText("正在加载...");
                    footer.setVisibility(VISIBLE);
                    // The timeout is posted before the listener runs, so a listener that completes
                    // at once still cancels it.
                    postDelayed(loadMoreTimeOut, LOAD_MORE_TIME_OUT);
                    listener.onLoadMore();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && pullToRefreshEnabled && listener != null
                && !recyclerView.canScrollVertically(-1) && event.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            listener.onRefresh();
        }
        return super.dispatchTouchEvent(event);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void loadingMoreComplete() {
        loadingMore = false;
        removeCallbacks(loadMoreTimeOut);
        // After setNoMore(true), the footer stays visible to show there is nothing more.
        if (!noMore) {
            footer.setVisibility(GONE);
        }
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        footer.setText("没有更多了");
        footer.setVisibility(noMore ? VISIBLE : GONE);
    }
}
