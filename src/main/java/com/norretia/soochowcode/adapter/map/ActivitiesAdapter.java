/*
 * Binds one nearby activity per row of item_map_activities. Its title, formatted distance, time
 * and address go into four text views.
 */
package com.norretia.soochowcode.adapter.map;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.http.Entity.MapActivityEntity;
import com.norretia.soochowcode.utils.CommonUtils;

/**
 * 附近活动列表
 */
public class ActivitiesAdapter extends MapListAdapter<MapActivityEntity.Bean> {

    public ActivitiesAdapter(Context context) {
        super(context, R.layout.item_map_activities);
    }

    /**
     * Every field is set on each bind, so a recycled row never shows text from its previous
     * activity.
     */
    @Override
    protected void convert(View itemView, MapActivityEntity.Bean item) {
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(item.getTitle());
        ((TextView) itemView.findViewById(R.id.tv_distance)).setText(CommonUtils.getDistance(item.getDistance()));
        ((TextView) itemView.findViewById(R.id.tv_time)).setText(item.getTime());
        ((TextView) itemView.findViewById(R.id.tv_address)).setText(item.getAddress());
    }
}
