/*
 * Lets the user reorder their cards by dragging and then save the new order. The card list is
 * fetched from the server into SetCardOrderAdapter, and a MoveItem callback attached through
 * ItemTouchHelper handles touch gestures on the RecyclerView. The save button sends the adapter's
 * current list back through updateCardOrder. A successful save posts a sticky
 * RefreshMainPageCardListEvent and closes the screen half a second later.
 */
package com.norretia.soochowcode.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norretia.soochowcode.GlobalHandler;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.event.RefreshMainPageCardListEvent;
import com.norretia.soochowcode.http.Entity.BaseEntity;
import com.norretia.soochowcode.http.Entity.FirstPageCardEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.ToastUtil;
import com.norretia.soochowcode.widget.dragrecyclerview.MoveItem;
import com.norretia.soochowcode.widget.dragrecyclerview.SetCardOrderAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetCardOrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.list_card)
    RecyclerView list_card;

    @BindView(R.id.tv_save)
    TextView tv_save;

    /**
     * Holds the cards shown and reordered; its getData() is the list that gets saved.
     */
    private SetCardOrderAdapter setCardOrderAdapter;
    private MoveItem moveItem;
    /**
     * Placeholder inflated from my_card_empty_view; clicking it fetches the cards again.
     */
    private View noDataView;


    @Override
    protected int getContentView() {
        return R.layout.activity_drag_sort_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initAdapter();
        // initAdapter must run first, because the adapter is set on the list and given the
        // RecyclerView here.
        list_card.setAdapter(setCardOrderAdapter);
        setCardOrderAdapter.setRecyclerView(list_card);
        getData();
        // Inflated against the list's parent for layout params, but with attachToRoot false, so it
        // is not added to the hierarchy by this call.
        noDataView = getLayoutInflater().inflate(R.layout.my_card_empty_view, (ViewGroup) list_card.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "noDataViewUsuallyUse refresh");
                getData();
            }
        });
        moveItem = new MoveItem(setCardOrderAdapter);
        // MoveItem is built around the same adapter, and ItemTouchHelper feeds it the touch
        // gestures made on list_card.
        new ItemTouchHelper(moveItem).attachToRecyclerView(list_card);
        tv_save.setOnClickListener(this);
    }

    private void initAdapter() {
        setCardOrderAdapter = new SetCardOrderAdapter(self);
    }

    private void getData() {
        getAllCardList();
    }

    private void getAllCardList() {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because onSuccess updates the adapter.
        HttpClient.getInstance().getApi().getAllCardList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<FirstPageCardEntity>() {
                    @Override
                    protected void onSuccess(FirstPageCardEntity firstPageCardEntity) {
                        List<FirstPageCardEntity.Data> firstPageCardEntityData = firstPageCardEntity.getData();
                        // Only the first Data entry's card list is shown. For example, two entries
                        // holding three and five cards show just the three. A null or empty
                        // response sets an empty list, so rows from an earlier fetch are not left
                        // on screen.
                        if (firstPageCardEntityData != null && firstPageCardEntityData.size() != 0) {
                            List data = new ArrayList<>();
                            for (int i = 0; i < firstPageCardEntityData.get(0).getCardDataList().size(); i++) {
                                data.add(firstPageCardEntityData.get(0).getCardDataList().get(i));
                            }
                            setCardOrderAdapter.setData(data);
                        } else {
                            setCardOrderAdapter.setData(new ArrayList<>());
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toast(message);
                    }
                });
    }

    /**
     * Removes every child of the view's parent, not only this view, and casts that parent to
     * FrameLayout; any other parent type throws ClassCastException. A view with no parent is
     * returned unchanged.
     */
    public View removeParentViews(View view) {
        FrameLayout frameLayout = (FrameLayout) view.getParent();
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Sends the order as it currently stands in the adapter after any drags; nothing
                // is sent until save is tapped.
                HttpClient.getInstance().getApi().updateCardOrder(setCardOrderAdapter.getData())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FilterSubscriber<BaseEntity>() {
                            @Override
                            protected void onSuccess(BaseEntity baseEntity) {
                                ToastUtil.toast(getString(R.string.save_success));
                                // Posted as sticky, so subscribers that register after this screen
                                // closes still receive it.
                                EventBus.getDefault().postSticky(new RefreshMainPageCardListEvent());
                                // finish runs 500 ms later on GlobalHandler. On failure the screen
                                // stays open and only the message is toasted.
                                GlobalHandler.getInstance().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },500);

                            }

                            @Override
                            protected void onFail(String message) {
                                ToastUtil.toast(message);
                            }
                        });

                break;
        }
    }


}
