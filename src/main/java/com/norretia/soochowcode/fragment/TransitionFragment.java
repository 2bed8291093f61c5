/*
 * Shows the name and distance of one map entry, a branch or an activity, with buttons to open its
 * details or to hand its coordinates to a map app. setData must run after the views are bound. It
 * copies the entry at a position in MemoryCache's network or activity list into fields that
 * onClick later uses.
 */
package com.norretia.soochowcode.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.activity.BrowserActivity;
import com.norretia.soochowcode.activity.NetworkDetailActivity;
import com.norretia.soochowcode.fragment.base.BaseFragment;
import com.norretia.soochowcode.http.Entity.MapActivityEntity;
import com.norretia.soochowcode.http.Entity.MapNetworkEntity;
import com.norretia.soochowcode.utils.CommonUtils;
import com.norretia.soochowcode.utils.MemoryCache;
import com.norretia.soochowcode.utils.openMap.OpenMapUtil;

/**
 * 过渡界面：用于跳转到网点详情、导航等功能
 **/
public class TransitionFragment extends BaseFragment implements View.OnClickListener  {

    @BindView(R.id.btn_show_detail)
    Button btn_show_detail;
    @BindView(R.id.tv_use_other_map)
    TextView tv_use_other_map;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * 1 selects the network list; any other value selects the activity list.
     */
    private int type;
    private String mTitle;
    private double mLatitude;
    private double mLongitude;
    private String distance;
    /**
     * Index into the cached list chosen by type.
     */
    private int position;
    /**
     * Activity id, set only for activity entries and used in the detail URL.
     */
    private int id;


    /**
     * A new fragment each time: each list keeps its own, and none outlives its map screen.
     */
    public static TransitionFragment getInstance() {
        return new TransitionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_transition;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

        initListeners();
    }

    private void initListeners() {
        btn_show_detail.setOnClickListener(this);
        tv_use_other_map.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    public void setData(int position, int type) {
        this.position = position;
        this.type = type;
        // Any exception, such as a position past the end of the cached list or unbound views, is
        // printed and leaves the fields set so far in place.
        try {
            if (type == 1) {
                mTitle = MemoryCache.getInstance().getNetworkList().get(position).getName();
                tv_title.setText(mTitle);
                btn_show_detail.setText(R.string.get_network_detail);
                tv_distance.setText("距您 " + CommonUtils.getDistance(MemoryCache.getInstance().getNetworkList().get(position).getDistance()));
                mLatitude = MemoryCache.getInstance().getNetworkList().get(position).getLatitude();
                mLongitude = MemoryCache.getInstance().getNetworkList().get(position).getLongitude();
            } else {
                mTitle = MemoryCache.getInstance().getActivityList().get(position).getTitle();
                tv_title.setText(mTitle);
                btn_show_detail.setText(R.string.get_activities_detail);
                id = MemoryCache.getInstance().getActivityList().get(position).getActId();
                tv_distance.setText("距您 " + CommonUtils.getDistance(MemoryCache.getInstance().getActivityList().get(position).getDistance()));
                // Activity coordinates are parsed from the entry's map value through CommonUtils,
                // while branches carry them directly.
                mLatitude = CommonUtils.getLatitude(MemoryCache.getInstance().getActivityList().get(position).getMap());
                mLongitude = CommonUtils.getLongitude(MemoryCache.getInstance().getActivityList().get(position).getMap());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_detail:
                if (type == 1) {
                    Intent intent = new Intent(getActivity(), NetworkDetailActivity.class);
                    // Passes only the index, not the entry.
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    // %d puts the numeric actId into the query. For example, an id of 42 ends the
                    // URL with actId=42.
                    String url = String.format("%s/integral/#/activeDetail/landunActiveDetail?actId=%d", "https://app.example", id);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            case R.id.tv_use_other_map:
                // Uses the title and coordinates from the last setData. Before any call they are
                // null and 0.0.
                OpenMapUtil.openMapPopupWindow(mActivity, mTitle, mLatitude, mLongitude);
                break;
            default:
                break;
        }
    }
}
