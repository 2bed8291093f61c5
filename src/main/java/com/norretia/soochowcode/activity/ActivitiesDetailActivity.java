/*
 * Shows a screen whose RecyclerView, rv_content, is filled by an ActivitiesDetailAdapter built in
 * initView; the layout comes from getContentView.
 */
package com.norretia.soochowcode.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.adapter.map.ActivitiesDetailAdapter;
import com.norretia.soochowcode.common.base.BaseActivity;

public class ActivitiesDetailActivity extends BaseActivity implements View.OnClickListener{
    private ActivitiesDetailAdapter activitiesDetailAdapter;

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initAdapter dereferences rv_content, so the bound view must already be assigned when
        // initView runs.
        initAdapter();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_detail_activities;
    }

    private void initAdapter(){
        // The adapter takes mContext from the base class and is attached only after its click
        // listener is set.
        activitiesDetailAdapter = new ActivitiesDetailAdapter(mContext);
        activitiesDetailAdapter.setOnItemClickListener((view, position) -> {

        });
        rv_content.setAdapter(activitiesDetailAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }
}
