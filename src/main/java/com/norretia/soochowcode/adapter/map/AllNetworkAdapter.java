/*
 * Shows keywords as HotTagAdapter rows. appendData adds a page at the end and notifies only the
 * inserted range.
 */
package com.norretia.soochowcode.adapter.map;

import android.content.Context;

import java.util.List;

/**
 * 全部业务关键词，显示同热门搜索词
 */
public class AllNetworkAdapter extends HotTagAdapter {

    public AllNetworkAdapter(Context context) {
        super(context);
    }

    public void appendData(List<String> list) {
        appendDatas(list);
    }
}
