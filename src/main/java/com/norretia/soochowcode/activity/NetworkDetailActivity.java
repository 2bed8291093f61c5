/*
 * Shows one entry from MemoryCache's network list, chosen by the "position" int extra, and dials
 * that entry's phone when the phone text is tapped. initView reads the extra, fills the five text
 * views and then sets the listener. With no extra, the views keep their layout text. The entry is
 * looked up again at each use, so the cached list must hold that index both when the screen opens
 * and when the phone is tapped.
 */
package com.norretia.soochowcode.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.utils.MemoryCache;
import com.norretia.soochowcode.utils.RxTool;

public class NetworkDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_working_time)
    TextView tv_working_time;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * Index into MemoryCache's network list, or -1 when the intent carried no "position" extra.
     */
    private int position;

    @Override
    protected int getContentView() {
        return R.layout.activity_network_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // -1 is the default and means there is no entry. Any other value is passed straight to
        // List.get, so an index outside the cached list throws IndexOutOfBoundsException.
        position = getIntent().getIntExtra("position", -1);

        if (position != -1) {
            tv_top.setText(MemoryCache.getInstance().getNetworkList().get(position).getName());
            tv_address.setText(MemoryCache.getInstance().getNetworkList().get(position).getAddress());
            tv_working_time.setText(MemoryCache.getInstance().getNetworkList().get(position).getWorkTime());
            tv_phone.setText(MemoryCache.getInstance().getNetworkList().get(position).getPhone());
            tv_content.setText(MemoryCache.getInstance().getNetworkList().get(position).getContent());
        }

        setListeners();
    }

    private void setListeners() {
        tv_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                // Dials the phone of the cached entry, not the text currently shown in tv_phone.
                // Without a position there is no entry to dial.
                if (position != -1) {
                    RxTool.dial(self, MemoryCache.getInstance().getNetworkList().get(position).getPhone());
                }
                break;
        }
    }
}
