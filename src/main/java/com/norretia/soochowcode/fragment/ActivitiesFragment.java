/*
 * Shows a paged list of activities fetched for the location cached in MemoryCache, plus a
 * joined-activities entry that appears when the server's flag equals 1. initData resets paging and
 * fires both requests. Each load-more call asks for pageIndex and advances it; a successful page
 * is appended to the adapter and to dataList, dataList is handed to MemoryCache, and ActivityEvent
 * is posted. Tapping an item shows TransitionFragment in the bottom frame, posts
 * RefreshActivitiesMarkerEvent and fills the fragment 200 ms later, while the network link posts
 * NetWorkTabEvent(1). Response callbacks are observed on the main thread.
 */
package com.norretia.soochowcode.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.norretia.soochowcode.GlobalHandler;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.activity.BrowserActivity;
import com.norretia.soochowcode.adapter.map.ActivitiesAdapter;
import com.norretia.soochowcode.event.ActivityEvent;
import com.norretia.soochowcode.event.NetWorkTabEvent;
import com.norretia.soochowcode.event.RefreshActivitiesMarkerEvent;
import com.norretia.soochowcode.fragment.base.BaseFragment;
import com.norretia.soochowcode.http.Entity.IsShowJoinEntity;
import com.norretia.soochowcode.http.Entity.MapActivityEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.ImageUtils;
import com.norretia.soochowcode.utils.LogUtil;
import com.norretia.soochowcode.utils.MemoryCache;
import com.norretia.soochowcode.widget.pulltorefreshrecyclerview.OnRefreshListener;
import com.norretia.soochowcode.widget.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 活动列表页
 */

public class ActivitiesFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = ActivitiesFragment.class.getSimpleName();
    @BindView(R.id.rl_activities)
    PullToRefreshRecyclerView rl_activities;
    @BindView(R.id.tv_network)
    TextView tv_network;
    @BindView(R.id.ll_joined_activities)
    LinearLayout ll_joined_activities;
    /**
     * Receives each page's rows through appendDatas; nothing in this class removes rows from it.
     */
    private ActivitiesAdapter activitiesAdapter;
    /**
     * All rows loaded since the last initData; it is passed to MemoryCache.setActivityList after
     * each non-empty page.
     */
    private List<MapActivityEntity.Bean> dataList = new ArrayList<>();
    /**
     * The next page number of this fragment's list. It goes back to 1 after the last page or an
     * empty result, and when the list's view is made again.
     */
    private int pageIndex = 1;
    /**
     * Sent with every request and also used in the last-page test.
     */
    private static final int pageSize = 10;
    /**
     * Static, so the URL from the latest isShowJoined success is shared by all instances and
     * outlives this fragment; until then it is null and the joined-activities click does nothing.
     */
    private static String isJoinedUrl;
    /**
     * Created on the first item tap and reused for every later tap.
     */
    TransitionFragment transitionFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_activities;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        initAdapter();
        initListeners();
    }

    @Override
    protected void initData() {
        // Both requests start at once and neither waits for the other. A new view's list starts
        // again from page 1.
        pageIndex = 1;
        dataList.clear();
        isShowJoined();
        doActivitySearchRequest();
    }

    private void initAdapter() {
        activitiesAdapter = new ActivitiesAdapter(getContext());
        // Each tap captures its own position, so two quick taps schedule two setData calls, each
        // with its own position and the fixed second argument 2.
        activitiesAdapter.setOnItemClickListener((view, position) -> {
            if (transitionFragment == null)
                transitionFragment = TransitionFragment.getInstance();
            showFragment(R.id.frame_layout_bottom, transitionFragment);
            GlobalHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    transitionFragment.setData(position, 2);
                }
            }, 200);
            EventBus.getDefault().post(new RefreshActivitiesMarkerEvent(position));
        });
        rl_activities.setAdapter(activitiesAdapter);
        rl_activities.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-down refresh is turned off; onLoadMore is the only callback with a body and it
        // requests the next page.
        rl_activities.setPullToRefreshEnabled(false);
        rl_activities.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                doActivitySearchRequest();
            }

            @Override
            public void onRefreshTimeOut() {

            }

            @Override
            public void onLoadMoreTimeOut() {

            }
        });
    }

    private void initListeners() {
        tv_network.setOnClickListener(this);
        ll_joined_activities.setOnClickListener(this);
    }

    /**
     * 搜索活动列表请求
     */
    private void doActivitySearchRequest() {
        // Any exception, including from a null cached location, is swallowed. In that case no
        // request is sent, pageIndex is not advanced and the loading indicator ends.
        try {
            BDLocation lastKnownLatLon = MemoryCache.getInstance().getLocation();
            double longitude = lastKnownLatLon.getLongitude();
            double latitude = lastKnownLatLon.getLatitude();
            LogUtil.e(TAG, "la=" + latitude + "lo=" + longitude);

            // Kept because pageIndex moves on before the reply arrives; onFail rolls back to it
            // and onSuccess compares it with totalPages.
            final int tempPageIndex = pageIndex;
            // Post-increment: the request sends the current value, e.g. 1, and pageIndex becomes 2
            // at once, so a second load-more before the reply asks for page 2.
            HttpClient.getInstance().getApi().searchActivity(longitude, latitude, pageIndex++, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FilterSubscriber<MapActivityEntity>() {
                        @Override
                        protected void onSuccess(MapActivityEntity entity) {
                            try {
                                rl_activities.loadingMoreComplete();
                                // A null data object, zero total elements or null content all end
                                // paging and reset pageIndex to 1; the return also skips the icon
                                // downloads and ActivityEvent.
                                if (entity.getData() == null || entity.getData().getTotalElements() == 0 || entity.getData().getContent() == null) {
                                    rl_activities.setNoMore(true);
                                    pageIndex = 1;
                                    return;
                                } else {
                                    // Rows go to the adapter and to dataList, then the whole
                                    // accumulated list is handed to MemoryCache.
                                    activitiesAdapter.appendDatas(entity.getData().getContent());
                                    dataList.addAll(entity.getData().getContent());
                                    MemoryCache.getInstance().setActivityList(dataList);
                                }
                                // Example: with totalPages 3, the reply to page 3 (tempPageIndex
                                // 3) with up to 10 rows stops loading and resets pageIndex to 1; a
                                // reply with more than pageSize rows never counts as last.
                                if (entity.getData().getContent().size() <= pageSize && tempPageIndex == entity.getData().getTotalPages()) {
                                    pageIndex = 1;
                                    rl_activities.setNoMore(true);
                                }
                                // Both icon addresses come from each non-empty response and are
                                // passed with fixed file names, so this repeats for every page.
                                ImageUtils.getInstance().getImage(entity.getData().getSmallIcon(), "icon_ldzyz_small.png");
                                ImageUtils.getInstance().getImage(entity.getData().getBigIcon(), "icon_ldzyz_big.png");
                                EventBus.getDefault().post(new ActivityEvent());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onFail(String message) {
                            // Ends the loading indicator; the next load asks for the failed page
                            // again.
                            rl_activities.loadingMoreComplete();
                            pageIndex = tempPageIndex;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            rl_activities.loadingMoreComplete();
        }
    }

    /**
     * A null data object changes nothing, and onFail ignores failures, so the entry then stays as
     * it was.
     */
    private void isShowJoined() {
        HttpClient.getInstance().getApi().isShowJoined()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<IsShowJoinEntity>() {
                    @Override
                    protected void onSuccess(IsShowJoinEntity entity) {
                        try {
                            IsShowJoinEntity.Data data = entity.getData();
                            if (data == null)
                                return;
                            // A null flag counts as -1; only 1 makes the entry visible, and
                            // nothing in this class hides it again.
                            int isLdzyz = data.getIsLdzyz() != null ? data.getIsLdzyz() : -1;
                            if (isLdzyz == 1) {
                                ll_joined_activities.setVisibility(View.VISIBLE);
                            }
                            // Stored whatever the flag is, and may be null.
                            isJoinedUrl = data.getUrl();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFail(String message) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_network:
                // Sends mode 1; its meaning is decided by whatever handles NetWorkTabEvent.
                EventBus.getDefault().post(new NetWorkTabEvent(1));
                break;
            case R.id.ll_joined_activities:
                // Nothing happens while the URL is null or empty, e.g. before isShowJoined has
                // succeeded.
                if (TextUtils.isEmpty(isJoinedUrl))
                    return;
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("url", isJoinedUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * Showing the fragment again re-posts ActivityEvent without a new request; dataList and
     * pageIndex stay as they are.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            EventBus.getDefault().post(new ActivityEvent());
        }
    }
}
