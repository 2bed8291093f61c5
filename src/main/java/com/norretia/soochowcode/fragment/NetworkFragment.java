/*
 * Shows the branches found for a search as a list and loads further pages as the user scrolls. The
 * search screen hands over page 1 through setPageIndex, setSearchContent and setDataList. Each
 * load-more then calls searchNetwork with the cached location and the next page number. Loaded
 * rows are appended to the adapter and to dataList, and the whole list is written to MemoryCache
 * so row positions index the same entries there. Tapping a row posts that position for the map
 * marker and opens a TransitionFragment filled from that cache.
 */
package com.norretia.soochowcode.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.norretia.soochowcode.GlobalHandler;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.adapter.map.NetworkAdapter;
import com.norretia.soochowcode.event.NetworkEvent;
import com.norretia.soochowcode.event.RefreshMarkerEvent;
import com.norretia.soochowcode.fragment.base.BaseFragment;
import com.norretia.soochowcode.http.Entity.MapNetworkEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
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
 * 搜索后查询到的业务网点
 **/
public class NetworkFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = NetworkFragment.class.getSimpleName();
    /**
     * Load-more starts at page 2 because page 1 comes from the search screen through setDataList.
     */
    private static final int startPageIndex = 2;
    private static final int pageSize = 10;
    /**
     * Rows shown so far: page 1 plus every appended page. This is the list written to MemoryCache
     * after each page.
     */
    private List<MapNetworkEntity.Bean> dataList = new ArrayList<>();

    @BindView(R.id.rv_content)
    PullToRefreshRecyclerView rv_content;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private String searchContent;
    private NetworkAdapter networkAdapter;
    /**
     * Page number the next load-more will ask for. It moves on when a request is sent and is put
     * back on failure.
     */
    private int pageIndex;
    /**
     * Created on the first row tap and reused for later taps.
     */
    TransitionFragment transitionFragment;

    public static NetworkFragment newInstance(String searchContent) {

        NetworkFragment fragment = new NetworkFragment();
        Bundle args = new Bundle();
        args.putString("searchContent", searchContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_network;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        try {
            // getArguments() is null when the fragment was built without newInstance. The catch
            // then leaves searchContent and the title unset.
            searchContent = getArguments().getString("searchContent");
            tv_title.setText(String.format("检索到以下网点可办理“%s”业务", searchContent));
        } catch (Exception e) {
            e.printStackTrace();
        }
        initAdapter();
    }

    private void initAdapter() {
        networkAdapter = new NetworkAdapter(getContext());
        // Posts the row position for the marker, then shows this list's TransitionFragment and
        // fills it 200 ms later, so its views exist before setData writes to them.
        networkAdapter.setOnItemClickListener((view, position) -> {
            if (transitionFragment == null) {
                transitionFragment = TransitionFragment.getInstance();
            }
            EventBus.getDefault().post(new RefreshMarkerEvent(position));
            showFragment(R.id.frame_layout_bottom, transitionFragment);
            GlobalHandler.getInstance().postDelayed(() -> transitionFragment.setData(position, 1), 200);

        });
        rv_content.setAdapter(networkAdapter);
        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh is off, so only onLoadMore below sends a request.
        rv_content.setPullToRefreshEnabled(false);
        rv_content.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshTimeOut() {

            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                doSearchRequest(searchContent);
            }

            @Override
            public void onLoadMoreTimeOut() {

            }
        });
    }

    @Override
    protected void initData() {

        // Falls back to an empty string when there are no arguments, and resets paging to page 2.
        searchContent = getArguments() != null ? getArguments().getString("searchContent") : "";
        pageIndex = startPageIndex;
    }

    public void setSearchContent(String content) {
        // tv_title must already be bound, so callers wait until the views exist. searchContent is
        // the text that later load-more requests search for.
        tv_title.setText(String.format("检索到以下网点可办理“%s”业务", content));
        searchContent = content;
    }

    /**
     * Receives page 1. A short page, for example 7 items when pageSize is 10, marks the end at
     * once; a full one clears the end an earlier search left.
     */
    public void setDataList(List<MapNetworkEntity.Bean> dataList) {
        this.dataList = dataList;
        networkAdapter.setDatas(dataList);
        rv_content.setNoMore(dataList.size() < pageSize);
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void doSearchRequest(String content) {
        try {
            // With no cached location the next line throws, and the outer catch ends the loading
            // state before pageIndex has moved.
            BDLocation location = MemoryCache.getInstance().getLocation();
            double lo = location.getLongitude();
            double la = location.getLatitude();
            LogUtil.e(TAG, "la=" + la + "lo=" + lo);
            // Keeps the page being requested, since pageIndex++ below moves the field on at once.
            // For example, with pageIndex 2 the request asks for page 2 and pageIndex becomes 3.
            int tempPageIndex = pageIndex;
            HttpClient.getInstance().getApi()
                    .searchNetwork(lo, la, content, pageIndex++, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//在主线程中运行
                    .subscribe(new FilterSubscriber<MapNetworkEntity>() {
                        @Override
                        protected void onSuccess(MapNetworkEntity mapNetworkEntity) {

                            try {
                                // Ends the loading indicator first, so it stops even when the page
                                // is empty or a later step throws.
                                rv_content.loadingMoreComplete();
                                if (mapNetworkEntity.getData() == null || mapNetworkEntity.getData().getContent() == null || mapNetworkEntity.getData().getContent().size() == 0) {
                                    return;
                                }
                                networkAdapter.appendDatas(mapNetworkEntity.getData().getContent());
                                // Sets the end marker when the page just loaded is the last one
                                // the server reports, for example tempPageIndex 3 with totalPages
                                // 3.
                                if (mapNetworkEntity.getData().getContent().size() <= pageSize && tempPageIndex == mapNetworkEntity.getData().getTotalPages()) {
                                    rv_content.setNoMore(true);
                                }
                                dataList.addAll(mapNetworkEntity.getData().getContent());
                                // Caches the whole list so a row position from the adapter indexes
                                // the same entry in MemoryCache.
                                MemoryCache.getInstance().setNetworkList(dataList);
                                EventBus.getDefault().post(new NetworkEvent());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onFail(String errorMsg) {
                            // The next load-more asks for the failed page again.
                            rv_content.loadingMoreComplete();
                            pageIndex = tempPageIndex;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Stops the loading indicator even when the request could not be built.
            rv_content.loadingMoreComplete();
        }

    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            EventBus.getDefault().post(new NetworkEvent());
        }
    }
}
