/*
 * Binds one outlet per row of item_map_network: its name, its distance formatted by
 * CommonUtils.getDistance, and its address.
 */
package com.norretia.soochowcode.adapter.map;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.http.Entity.MapNetworkEntity;
import com.norretia.soochowcode.utils.CommonUtils;

/**
 * 搜索到的业务网点列表
 */
public class NetworkAdapter extends MapListAdapter<MapNetworkEntity.Bean> {

    public NetworkAdapter(Context context) {
        super(context, R.layout.item_map_network);
    }

    /**
     * All three texts are set on every bind, so recycled rows keep nothing from earlier outlets.
     * Other Bean fields, such as phone, are not shown.
     */
    @Override
    protected void convert(View itemView, MapNetworkEntity.Bean item) {
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) itemView.findViewById(R.id.tv_distance)).setText(CommonUtils.getDistance(item.getDistance()));
        ((TextView) itemView.findViewById(R.id.tv_address)).setText(item.getAddress());
    }
}
