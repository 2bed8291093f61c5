/*
 * Shows a message that no branch was found for a search, naming the searched text when there is
 * one, and offers a link that leaves this result. The link pops the fragment back stack, or
 * finishes the activity when the back stack is empty.
 */
package com.norretia.soochowcode.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.fragment.base.BaseFragment;

/**
 * 没有查到查到想要的业务
 **/
public class NoNetworkFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_search_other_network)
    TextView tv_search_other_network;

    private String searchContent;

    public static NoNetworkFragment newInstance(String searchContent) {

        NoNetworkFragment fragment = new NoNetworkFragment();
        Bundle args = new Bundle();
        args.putString("searchContent", searchContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_no_result_network;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        initListeners();
    }

    private void initListeners() {
        tv_search_other_network.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing argument and an empty string both give the generic message without a quoted
        // search term.
        searchContent = getArguments() != null ? getArguments().getString("searchContent") : "";
        if (!TextUtils.isEmpty(searchContent)) {
            tv_info.setText(String.format("没有搜索到关于“%s”的业务办理网点", searchContent));
        } else {
            tv_info.setText("没有搜索到相关业务办理网点");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_other_network:
                // With nothing on the back stack there is no screen to return to, so the whole
                // activity is closed.
                if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    mActivity.finish();
                } else {
                    mActivity.getSupportFragmentManager().popBackStack();
                }
                break;
            default:
                break;
        }
    }
}
