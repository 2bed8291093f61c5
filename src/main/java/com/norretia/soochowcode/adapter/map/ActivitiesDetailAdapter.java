/*
 * Reuses ActivitiesAdapter as it is, with the same row layout and the same four bound fields.
 */
package com.norretia.soochowcode.adapter.map;

import android.content.Context;

/**
 * 活动详情列表，行与附近活动列表相同
 */
public class ActivitiesDetailAdapter extends ActivitiesAdapter {

    public ActivitiesDetailAdapter(Context context) {
        super(context);
    }
}
