/*
 * Shows two card lists, the commonly used cards and the custom cards, each in its own RecyclerView
 * with its own adapter and its own tap-to-retry empty view. initView registers with EventBus,
 * attaches the adapters and calls getData, which starts two independent network requests. Each
 * request delivers its result on the main thread and replaces its adapter's data. An empty or
 * failed response falls back to an empty list plus the empty view, and a failure also shows a
 * toast. A RefreshCustomCardEvent reloads only the custom list. Taps send commonly used cards to
 * one of two screens by id, and send custom cards whose status is not 0 to the in-app browser.
 */
package com.norretia.soochowcode.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.adapter.MyCustomCardAdapter;
import com.norretia.soochowcode.adapter.MyUsuallyUseCardAdapter;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.event.RefreshCustomCardEvent;
import com.norretia.soochowcode.http.Entity.CardEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowAllCardActivity extends BaseActivity {
    /**
     * Holds the commonly used cards and is filled only by getUsuallyUseCard.
     */
    @BindView(R.id.list_card_usually_use)
    RecyclerView list_card_usually_use;

    /**
     * Bound from the layout id list_card_vocation, yet it shows the custom card list fed by
     * getCustomCard and refreshCustomCard.
     */
    @BindView(R.id.list_card_vocation)
    RecyclerView list_card_custom;

    private MyUsuallyUseCardAdapter myUsuallyUseCardAdapter;

    private MyCustomCardAdapter myCustomCardAdapter;

    /**
     * Each empty view is inflated once in initView and reused on every reload, so it may still be
     * attached to the container it was last shown in.
     */
    private View noDataViewUsuallyUse;
    private View noDataViewCustom;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is what lets refreshCustomCard receive RefreshCustomCardEvent posts.
        EventBus.getDefault().register(this);

        initAdapter();
        list_card_usually_use.setAdapter(myUsuallyUseCardAdapter);
        list_card_custom.setAdapter(myCustomCardAdapter);

        // The requests run on the io scheduler and deliver through the main thread. This method is
        // already running on the main thread, so their callbacks cannot run before it returns, and
        // by then both empty views below exist.
        getData();

        // The list's parent is passed only to give the view layout params; attachToRoot is false,
        // so the adapter, not this call, places it on screen.
        noDataViewUsuallyUse = getLayoutInflater().inflate(R.layout.my_card_empty_view, (ViewGroup) list_card_usually_use.getParent(), false);
        noDataViewUsuallyUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "noDataViewUsuallyUse refresh");

                // 重新获取数据
                getData();
            }
        });

        noDataViewCustom = getLayoutInflater().inflate(R.layout.my_card_empty_view, (ViewGroup) list_card_custom.getParent(), false);
        noDataViewCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "noDataViewCustom refresh");

                // 重新获取数据
                getData();
            }
        });
    }

    private void initAdapter() {
        myUsuallyUseCardAdapter = new MyUsuallyUseCardAdapter(self);

        myCustomCardAdapter = new MyCustomCardAdapter(self);

        myUsuallyUseCardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter's data is untyped at this point, so the row at the tapped position
                // is cast back to CardEntity.Data.
                CardEntity.Data item = (CardEntity.Data) adapter.getData().get(position);

                // The card with id "scm" opens SoochowCardActivity with only its name as
                // "cardTitle". Any other id opens CardDetailActivity with id, name and isMy set to
                // true.
                if (item.getId().equals("scm")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cardTitle", item.getName());
                    jumpActivity(SoochowCardActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    bundle.putString("name", item.getName());
                    bundle.putBoolean("isMy", true);
                    jumpActivity(CardDetailActivity.class, bundle);
                }
            }
        });
        // Returning false leaves the long press unconsumed, so commonly used cards have no
        // long-press action.
        myUsuallyUseCardAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        myCustomCardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                CardEntity.Data item = (CardEntity.Data) adapter.getData().get(position);

                // Custom cards with status 0 ignore taps entirely.
                if (item.getStatus() == 0) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.example/autocard");
                bundle.putString("cardId", item.getId());
                // Status 1 appends "申领" to the name shown as the browser title. For example, a
                // card named "A" with status 1 gives "A申领", while status 2 keeps "A".
                bundle.putString("cardName", item.getStatus() == 1 ? item.getName() + "申领" : item.getName());
                jumpActivity(BrowserActivity.class, bundle);
            }
        });
    }

    /**
     * The two requests are independent, so either may finish first, and each one updates only its
     * own list.
     */
    private void getData() {
        // 获取常用卡包
        getUsuallyUseCard();

        // 获取自定义卡包
        getCustomCard();
    }

    private void getUsuallyUseCard() {
        // The request runs on the io scheduler, and the result is observed on the main thread
        // because the callbacks update adapters bound to views.
        HttpClient.getInstance()
                .getApi()
                .card()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<CardEntity>() {
                    @Override
                    protected void onSuccess(CardEntity cards) {
                        List<CardEntity.Data> list = cards.getData();
                        // An empty response clears the list and shows the retry view instead of
                        // leaving stale rows from an earlier load.
                        if (list.size() == 0) {
                            // 显示暂无数据
                            myUsuallyUseCardAdapter.setNewInstance(new ArrayList<>());
                            myUsuallyUseCardAdapter.setEmptyView(noDataViewUsuallyUse);
                        } else {
                            myUsuallyUseCardAdapter.setNewInstance(list);
                        }
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        myUsuallyUseCardAdapter.setNewInstance(new ArrayList<>());
                        // removeParentViews detaches the shared empty view from the container it
                        // was last shown in before handing it over again. Android refuses to add a
                        // view that still has a parent.
                        myUsuallyUseCardAdapter.setEmptyView(removeParentViews(noDataViewUsuallyUse));
                        ToastUtil.toast(errMsg);
                    }
                });
    }

    private void getCustomCard() {
        HttpClient.getInstance()
                .getApi()
                .getCustomCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<CardEntity>() {
                    @Override
                    protected void onSuccess(CardEntity cards) {
                        List<CardEntity.Data> list = cards.getData();
                        if (list.size() == 0) {
                            // 显示暂无数据
                            myCustomCardAdapter.setNewInstance(new ArrayList<>());
                            myCustomCardAdapter.setEmptyView(removeParentViews(noDataViewCustom));
                        } else {
                            myCustomCardAdapter.setNewInstance(list);
                        }
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        myCustomCardAdapter.setNewInstance(new ArrayList<>());
                        myCustomCardAdapter.setEmptyView(removeParentViews(noDataViewCustom));

                        ToastUtil.toast(errMsg);
                    }
                });
    }

    /**
     * POSTING delivers on the poster's thread. That is enough here because the request below
     * switches to io and then back to the main thread on its own. The handler repeats
     * getCustomCard's handling of success and failure.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void refreshCustomCard(RefreshCustomCardEvent event) {
        HttpClient.getInstance()
                .getApi()
                .getCustomCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<CardEntity>() {
                    @Override
                    protected void onSuccess(CardEntity cards) {
                        List<CardEntity.Data> list = cards.getData();
                        if (list.size() == 0) {
                            // 显示暂无数据
                            myCustomCardAdapter.setNewInstance(new ArrayList<>());
                            myCustomCardAdapter.setEmptyView(removeParentViews(noDataViewCustom));
                        } else {
                            myCustomCardAdapter.setNewInstance(list);
                        }
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        myCustomCardAdapter.setNewInstance(new ArrayList<>());
                        myCustomCardAdapter.setEmptyView(removeParentViews(noDataViewCustom));
                        ToastUtil.toast(errMsg);
                    }
                });
    }

    /**
     * Empties the parent container of the given view, when it has one, and returns the same view
     * so the result can be passed straight to setEmptyView. The cast means any parent must be a
     * FrameLayout. removeAllViews clears every child of that container, not only this view.
     */
    public View removeParentViews(View view) {
        FrameLayout parent = (FrameLayout) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }

        return view;
    }
}
