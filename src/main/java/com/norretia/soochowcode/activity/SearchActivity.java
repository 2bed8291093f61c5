/*
 * Search screen for network entries. It loads hot keywords and the full keyword list from the
 * server, shows them as tappable tags, and searches by tag, by typed text or by the search button.
 * Every search goes through doSearchRequest. That method reads the cached location from
 * MemoryCache, requests the first page near it, stores any results in MemoryCache and opens
 * MapActivity with them or with a no-result flag. initView runs its steps in order, so the
 * adapters exist before they are attached to the lists and before the keyword requests are sent.
 */
package com.norretia.soochowcode.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.adapter.map.AllNetworkAdapter;
import com.norretia.soochowcode.adapter.map.HotTagAdapter;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.http.Entity.KeywordEntity;
import com.norretia.soochowcode.http.Entity.MapNetworkEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.LogUtil;
import com.norretia.soochowcode.utils.MemoryCache;
import com.norretia.soochowcode.utils.RxKeyboardTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.rv_hot_tag)
    RecyclerView rv_hot_tag;
    @BindView(R.id.rv_all_network)
    RecyclerView rv_all_network;
    @BindView(R.id.tv_more)
    TextView tv_more;

    private InputMethodManager manager;
    private HotTagAdapter hotTagAdapter;
    private AllNetworkAdapter allNetworkAdapter;
    /**
     * Nothing here changes startPageIndex, so every search asks for page 1 with pageSize (10)
     * results.
     */
    private int startPageIndex = 1;
    private final int pageSize = 10;

    private List<String> hotTagList, allNetworkList;
    /**
     * How many keywords are shown at first; tv_more appends the rest. hotTagList and
     * allNetworkList keep the full server lists, so a tag's click position indexes them directly,
     * even after the append.
     */
    private final int firstShowNum = 8;

    @Override
    protected int getContentView() {
        return R.layout.activity_map_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initEditText();
        // initAdapter runs before initRecyclerView and initData because those steps attach the
        // adapters and call setDatas on them.
        initAdapter();
        initRecyclerView();
        initData();
        initListeners();
    }

    private void initEditText() {
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With focus off, a tap on the field reaches onClick, which opens the soft keyboard
        // through RxKeyboardTool.
        et_search.setFocusable(false);
        et_search.setOnClickListener(this);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is passed on to the activity. Enter and delete are consumed (returns
                // true), so this listener handles search and delete itself; other keys type.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                try {
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // 执行搜索
                        if (manager.isActive()) {
                            manager.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
                        }
                        // Only an exactly empty string is rejected; text made of spaces is
                        // searched as it is.
                        if (et_search.getText().toString().equals("")) {
                            toast("请输入业务、网点");
                        } else {
                            doSearchRequest(et_search.getText().toString());
                        }
                    }
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // 执行回退
                        if (et_search.getText().toString().length() == 1) {
                            et_search.setText("");
                        } else {
                            et_search.setText(et_search.getText().toString().substring(0, et_search.getText().toString().length() - 1));
                        }
                        et_search.setSelection(et_search.getText().toString().length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DEL;
            }
        });

    }

    private void initData() {
        getHotKeyword();
        getAllKeywords();
    }

    private void getHotKeyword() {
        HttpClient.getInstance()
                .getApi()
                .getHotKeyword()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<KeywordEntity>() {

                    @Override
                    protected void onSuccess(KeywordEntity bean) {
                        try {
                            // Null data leaves hotTagList and the adapter as they were. onFail
                            // does nothing, so a failed first load leaves the hot tag row empty.
                            if (bean.getData() == null) {
                                return;
                            }
                            hotTagList = bean.getData();
                            hotTagAdapter.setDatas(hotTagList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                    }
                });
    }

    private void getAllKeywords() {
        HttpClient.getInstance()
                .getApi()
                .getAllKeywords()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<KeywordEntity>() {

                    @Override
                    protected void onSuccess(KeywordEntity bean) {
                        try {
                            if (bean.getData() == null) {
                                return;
                            }
                            allNetworkList = bean.getData();
                            // Only the first firstShowNum keywords go to the adapter. With 12
                            // keywords, items 0–7 show; with 5, all 5 show.
                            allNetworkAdapter.setDatas(allNetworkList.subList(0, Math.min(allNetworkList.size(), firstShowNum)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                    }
                });
    }

    private void initAdapter() {
        hotTagAdapter = new HotTagAdapter(mContext);
        hotTagAdapter.setOnItemClickListener((view, position) -> {
            // The size check ignores a position past the stored list.
            if (hotTagList != null && hotTagList.size() > position) {
                doSearchRequest(hotTagList.get(position));
            }
        });

        allNetworkAdapter = new AllNetworkAdapter(mContext);
        allNetworkAdapter.setOnItemClickListener((view, position) -> {
            if (allNetworkList != null && allNetworkList.size() > position) {
                doSearchRequest(allNetworkList.get(position));
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Hot tags sit in one horizontal scrolling row. The full keyword list uses a
        // FlexboxLayoutManager, so its tags wrap onto several lines.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_hot_tag.setLayoutManager(layoutManager);
        rv_hot_tag.setAdapter(hotTagAdapter);

        rv_all_network.setLayoutManager(new FlexboxLayoutManager(mContext));
        rv_all_network.setAdapter(allNetworkAdapter);
    }

    private void initListeners() {
        tv_search.setOnClickListener(this);
        tv_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                RxKeyboardTool.showSoftInput(mContext, et_search);
                break;
            case R.id.tv_search:
                if (et_search.getText().toString().equals("")) {
                    toast("请输入业务、网点");
                } else {
                    doSearchRequest(et_search.getText().toString());
                }
                break;
            case R.id.tv_more:
                // tv_more acts only with more than firstShowNum keywords, so at least 9. With 12,
                // it appends items 8–11 after the 8 already shown and then hides itself; INVISIBLE
                // keeps its space in the layout. With 8 or fewer it returns and stays visible.
                if (allNetworkList == null || allNetworkList.size() < firstShowNum + 1) {
                    return;
                }
                allNetworkAdapter.appendData(allNetworkList.subList(firstShowNum, allNetworkList.size()));
                tv_more.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void doSearchRequest(String searchContent) {
        try {
            // If no location is cached, the exception is caught below, no request is sent and
            // the user is asked to allow location.
            BDLocation bdLocation = MemoryCache.getInstance().getLocation();
            double lng = bdLocation.getLongitude();
            double lat = bdLocation.getLatitude();
            LogUtil.e(TAG, "la=" + lat + "lo=" + lng);
            // searchNetwork takes longitude before latitude, followed by the text, page index and
            // page size.
            HttpClient.getInstance()
                    .getApi()
                    .searchNetwork(lng, lat, searchContent, startPageIndex, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FilterSubscriber<MapNetworkEntity>() {

                        @Override
                        protected void onSuccess(MapNetworkEntity mapNetworkEntity) {
                            try {
                                RxKeyboardTool.hideSoftInput(self);
                                // Null data, null content and an empty list all count as no
                                // result. MapActivity then gets noSearchResult=true and the search
                                // text, and MemoryCache's list keeps its previous contents.
                                if (mapNetworkEntity.getData() == null || mapNetworkEntity.getData().getContent() == null || mapNetworkEntity.getData().getContent().isEmpty()) {
                                    Intent intent = new Intent(mContext, MapActivity.class);
                                    intent.putExtra("noSearchResult", true);
                                    intent.putExtra("searchContent", searchContent);
                                    startActivity(intent);
                                    return;
                                }
                                List<MapNetworkEntity.Bean> networkList = mapNetworkEntity.getData().getContent();
                                // NetworkDetailActivity reads this cached list by position, so
                                // each successful search replaces it. The same list goes to
                                // MapActivity as the "dataList" extra, together with the search
                                // text.
                                MemoryCache.getInstance().setNetworkList(networkList);
                                Intent intent = new Intent(mContext, MapActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("dataList", (Serializable) networkList);
                                bundle.putString("searchContent", searchContent);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onFail(String errorMsg) {
                            // A failed search only shows the error message; it does not navigate.
                            toast(errorMsg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            toast("请允许使用定位权限");
        }
    }
}
