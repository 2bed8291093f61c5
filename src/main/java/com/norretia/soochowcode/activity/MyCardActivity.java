/*
 * Shows the user's cards in two lists: usually used cards from card() and custom cards from
 * getCustomCard(), each with its own adapter. initView attaches the adapters, starts both
 * requests, then inflates a tap-to-retry empty view for each list. The request callbacks run on
 * the main thread after initView returns, so these views exist before any callback uses them. A
 * RefreshCustomCardEvent posted on EventBus reloads only the custom list, and a tap on a card
 * opens a screen chosen by the card's id or status.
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

public class MyCardActivity extends BaseActivity {
    @BindView(R.id.list_card_usually_use)
    RecyclerView list_card_usually_use;
    @BindView(R.id.list_card_vocation)
    RecyclerView list_card_custom;
    private MyUsuallyUseCardAdapter myUsuallyUseCardAdapter;
    private MyCustomCardAdapter myCustomCardAdapter;
    /**
     * Empty views the adapters show when a list is empty or loading fails. A tap on either one
     * reloads both lists through getData().
     */
    private View noDataViewUsuallyUse;
    private View noDataViewCustom;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initAdapter();
        // The adapters are attached before getData() so that the results have somewhere to go.
        list_card_usually_use.setAdapter(myUsuallyUseCardAdapter);
        list_card_custom.setAdapter(myCustomCardAdapter);
        getData();
        // Inflated against the list's parent so the layout params fit, but not attached;
        // setEmptyView adds it later.
        noDataViewUsuallyUse = getLayoutInflater().inflate(R.layout.my_card_empty_view,
                (ViewGroup) list_card_usually_use.getParent(), false);
        noDataViewUsuallyUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "noDataViewUsuallyUse refresh");
                getData();
            }
        });
        noDataViewCustom = getLayoutInflater().inflate(R.layout.my_card_empty_view,
                (ViewGroup) list_card_custom.getParent(), false);
        noDataViewCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "noDataViewCustom refresh");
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
                CardEntity.Data bean = (CardEntity.Data) adapter.getData().get(position);
                // The card with id "scm" opens its own screen, which receives only the title. Any
                // other card opens CardDetailActivity with isMy set to true.
                if (bean.getId().equals("scm")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cardTitle", bean.getName());
                    jumpActivity(SoochowCardActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("name", bean.getName());
                    bundle.putBoolean("isMy", true);
                    jumpActivity(CardDetailActivity.class, bundle);
                }
            }
        });
        myUsuallyUseCardAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning false marks the long press as not handled.
                return false;
            }
        });
        myCustomCardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CardEntity.Data bean = (CardEntity.Data) adapter.getData().get(position);
                // Status 0 cards ignore taps. Status 1 cards open with "申领" appended to the title,
                // so a name X becomes X申领, and any other status uses the plain name.
                if (bean.getStatus() == 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Every custom card opens the same page; only cardId and cardName tell them apart.
                bundle.putString("url", "https://portal.example/autocard");
                bundle.putString("cardId", bean.getId());
                bundle.putString("cardName", bean.getStatus() == 1 ? bean.getName() + "申领" : bean.getName());
                jumpActivity(BrowserActivity.class, bundle);
            }
        });
    }

    /**
     * The two requests run independently, so either list can update or fail without waiting for
     * the other.
     */
    private void getData() {
        getUsuallyUseCard();
        getCustomCard();
    }

    private void getUsuallyUseCard() {
        HttpClient.getInstance().getApi().card()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<CardEntity>() {
                    @Override
                    protected void onSuccess(CardEntity result) {
                        List<CardEntity.Data> list = result.getData();
                        // An empty result clears the list and shows the retry view in place of
                        // rows.
                        if (list.size() == 0) {
                            myUsuallyUseCardAdapter.setNewInstance(new ArrayList<>());
                            myUsuallyUseCardAdapter.setEmptyView(noDataViewUsuallyUse);
                        } else {
                            myUsuallyUseCardAdapter.setNewInstance(list);
                        }
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        // On failure the list is emptied so rows from an earlier load disappear,
                        // then the retry view and a toast with errMsg are shown.
                        myUsuallyUseCardAdapter.setNewInstance(new ArrayList<>());
                        // The empty view may still sit in the adapter's container from an earlier
                        // call, so it is detached first; a view that already has a parent cannot
                        // be added again.
                        myUsuallyUseCardAdapter.setEmptyView(removeParentViews(noDataViewUsuallyUse));
                        ToastUtil.toast(errMsg);
                    }
                });
    }

    private void getCustomCard() {
        HttpClient.getInstance().getApi().getCustomCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<CardEntity>() {
                    @Override
                    protected void onSuccess(CardEntity result) {
                        List<CardEntity.Data> list = result.getData();
                        if (list.size() == 0) {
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
     * POSTING runs this on whichever thread posted the event, while the request still reports back
     * on the main thread. The handling matches getCustomCard().
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void refreshCustomCard(RefreshCustomCardEvent event) {
        HttpClient.getInstance().getApi().getCustomCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<CardEntity>() {
                    @Override
                    protected void onSuccess(CardEntity result) {
                        List<CardEntity.Data> list = result.getData();
                        if (list.size() == 0) {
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
     * Detaches view by removing every child of its parent and returns view so it can go straight
     * to setEmptyView. The parent must be a FrameLayout or the cast throws, and a view with no
     * parent is returned unchanged.
     */
    public View removeParentViews(View view) {
        FrameLayout parentView = (FrameLayout) view.getParent();
        if (parentView != null) {
            parentView.removeAllViews();
        }
        return view;
    }
}
