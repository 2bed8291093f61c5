/*
 * Runs the map's search panel: it loads hot keywords into a horizontal tag list, and tapping a tag
 * searches for branches near the cached location. The first page of results is cached in
 * MemoryCache and handed to a NetworkFragment shown in the bottom frame. An empty result shows a
 * NoNetworkFragment instead. The search text and search icon open SearchActivity, the activities
 * tab posts a tab event, and showing this panel again posts ClearMarkerEvent.
 */
package com.norretia.soochowcode.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.norretia.soochowcode.GlobalHandler;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.activity.SearchActivity;
import com.norretia.soochowcode.adapter.map.HotTagAdapter;
import com.norretia.soochowcode.event.ClearMarkerEvent;
import com.norretia.soochowcode.event.NetWorkTabEvent;
import com.norretia.soochowcode.event.NetworkEvent;
import com.norretia.soochowcode.fragment.base.BaseFragment;
import com.norretia.soochowcode.http.Entity.KeywordEntity;
import com.norretia.soochowcode.http.Entity.MapNetworkEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.LogUtil;
import com.norretia.soochowcode.utils.MemoryCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图搜索界面
 **/
public class SearchFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Keyword strings in adapter order. A tag click looks up its text here by position.
     */
    private List<String> hotTagList = new ArrayList<>();
    /**
     * Searches from here always ask for page 1. NetworkFragment then continues from page 2.
     */
    private int startPageIndex = 1;
    private final int pageSize = 10;
    @BindView(R.id.rv_hot_tag)
    RecyclerView rv_relative_words;
    private HotTagAdapter hotTagAdapter;
    @BindView(R.id.et_search)
    ImageView et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_network)
    TextView tv_network;
    @BindView(R.id.line_network)
    View line_network;
    @BindView(R.id.tv_activities)
    TextView tv_activities;
    @BindView(R.id.line_activity)
    View line_activity;
    /**
     * Created on the first non-empty result and then reused. Later searches replace its contents
     * through the setters, not through new arguments.
     */
    private NetworkFragment networkFragment;

    public static SearchFragment getInstance() {
        return new SearchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_search;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        initAdapter();
        initListeners();
    }

    private void initAdapter() {
        hotTagAdapter = new HotTagAdapter(getContext());
        // The lookup by position works because hotTagList and the adapter are set from the same
        // list in getHotKeyword.
        hotTagAdapter.setOnItemClickListener((view, position) -> doSearchRequest(hotTagList.get(position)));
        rv_relative_words.setAdapter(hotTagAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal, so the keywords sit in one scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_relative_words.setLayoutManager(layoutManager);
    }

    private void doSearchRequest(String content) {
        try {
            // If no location is cached, the calls on it throw. The catch below prints the error
            // and no request is sent.
            BDLocation location = MemoryCache.getInstance().getLocation();
            double la = location.getLatitude();
            double lo = location.getLongitude();
            LogUtil.e(TAG, "la=" + la + "lo=" + lo);

            HttpClient.getInstance().getApi()
                    .searchNetwork(lo, la, content, startPageIndex, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//在主线程中运行
                    .subscribe(new FilterSubscriber<MapNetworkEntity>() {
                        @Override
                        protected void onSuccess(MapNetworkEntity mapNetworkEntity) {

                            try {
                                if (mapNetworkEntity.getData() == null || mapNetworkEntity.getData().getContent() == null || mapNetworkEntity.getData().getContent().size() == 0) {
                                    // Builds a new NoNetworkFragment for each empty result, so its
                                    // message names the current search text.
                                    NoNetworkFragment fragment = NoNetworkFragment.newInstance(content);
                                    showFragment(R.id.frame_layout_bottom, self, fragment);
                                    return;
                                }
                                if (networkFragment == null) {
                                    networkFragment = NetworkFragment.newInstance(content);
                                }
                                showFragment(R.id.frame_layout_bottom, self, networkFragment);
                                // Writes page 1 to the cache here, before NetworkEvent is posted,
                                // so anything reading the cache on that event finds this result.
                                MemoryCache.getInstance().setNetworkList(mapNetworkEntity.getData().getContent());
                                // The 200 ms delay gives a newly shown NetworkFragment time to
                                // bind its views. setSearchContent and setDataList write to
                                // tv_title and rv_content and need them bound.
                                GlobalHandler.getInstance().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Resets paging so the next load-more asks for page 2 of
                                        // this search. For example, after pages 1 to 3 of an
                                        // earlier search pageIndex is 4, and without this reset it
                                        // would skip ahead.
                                        networkFragment.setPageIndex(2);
                                        networkFragment.setSearchContent(content);
                                        networkFragment.setDataList(mapNetworkEntity.getData().getContent());
                                    }
                                }, 200);
                                // Posted right away, so listeners run before the delayed setters
                                // above fill the list.
                                EventBus.getDefault().post(new NetworkEvent());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onFail(String errorMsg) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListeners() {
        et_search.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_network.setOnClickListener(this);
        tv_activities.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getHotKeyword();
    }

    private void getHotKeyword() {
        HttpClient.getInstance().getApi()
                .getHotKeyword()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在主线程中运行
                .subscribe(new FilterSubscriber<KeywordEntity>() {
                    @Override
                    protected void onSuccess(KeywordEntity keywordEntity) throws IOException {

                        try {
                            // A null keyword list keeps the earlier tags.
                            if (keywordEntity.getData() == null) return;
                            hotTagList = keywordEntity.getData();
                            hotTagAdapter.setDatas(hotTagList);
                            MemoryCache.getInstance().setHotKeywordList(hotTagList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
            case R.id.et_search:
                // Both the text and the icon open the separate search screen.
                Intent intent = new Intent(mActivity, SearchActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.tv_activities:
                // Posts a tab event with the value 2 instead of changing views here.
                EventBus.getDefault().post(new NetWorkTabEvent(2));
                break;
            default:
                break;
        }
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            EventBus.getDefault().post(new ClearMarkerEvent());
        }
    }
}
