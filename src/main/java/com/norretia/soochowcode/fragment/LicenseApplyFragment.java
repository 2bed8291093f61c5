/*
 * Card list fragment whose adapter starts without data. getLayoutId supplies the layout. initViews
 * builds the adapter, attaches it to the recycler view and calls getData. It then inflates an
 * empty view whose click calls getData again, and registers the fragment as the more button's
 * click listener.
 */
package com.norretia.soochowcode.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.adapter.fragment.CardFragmentRecyclerAdapter;
import com.norretia.soochowcode.fragment.base.BaseFragment;

/**
 * 证照申请
 */
public class LicenseApplyFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_more)
    Button btn_more;

    private CardFragmentRecyclerAdapter adapter;
    private View noDataView;

    /**
     * Every caller gets a new fragment: a fragment object belongs to one screen only.
     */
    public static LicenseApplyFragment getInstance() {
        return new LicenseApplyFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_liscense_apply;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // initAdapter must run first: adapter is null until it does, and setAdapter needs it.
        initAdapter();
        //设置自定义的adapter
        mRecyclerView.setAdapter(adapter);
        getData();
        // The parent is passed only for layout params; with attachToRoot false the view is not
        // added to the hierarchy here.
        noDataView = getLayoutInflater().inflate(R.layout.my_card_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "noDataViewUsuallyUse refresh");
                getData();
            }
        });
        btn_more.setOnClickListener(this);
    }

    private void initAdapter(){
        // Built without an initial list, unlike CommonFragment, which passes its cards in.
        adapter = new CardFragmentRecyclerAdapter(getActivity());
        adapter.setOnItemClickListener(new CardFragmentRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_more:
                break;
        }
    }


    private void getData() {
    }

}
