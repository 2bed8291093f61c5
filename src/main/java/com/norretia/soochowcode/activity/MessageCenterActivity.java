/*
 * Loads the user's messages from the server into a RecyclerView and shows the unread count in the
 * title, or shows empty-state views when the list is empty. Tapping a message that has a URL opens
 * it in BrowserActivity. The adapter is created before the list request, so the response handler
 * has an adapter to fill. Each time the activity pauses, a request marks all messages as read on
 * the server.
 */
package com.norretia.soochowcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.adapter.MessageCenterAdapter;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.http.Entity.MessageEntity;
import com.norretia.soochowcode.http.Entity.SimpleEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.LogUtil;
import com.norretia.soochowcode.utils.RxKeyboardTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * 消息中心
 *
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageButton iv_back;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_no_message)
    ImageView iv_no_message;
    @BindView(R.id.tv_no_message)
    TextView tv_no_message;

    /**
     * Taken only from the list response, and used only to build the title.
     */
    private int unReadNum;
    private MessageCenterAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initAdapter();
        initData();
        initListener();
    }

    private void initAdapter() {
        // Must exist before getMessageList runs, because onSuccess passes the fetched list
        // straight to this adapter.
        adapter = new MessageCenterAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MessageCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against stale or out-of-range taps; for example, with 3 items a position
                // of 3 just returns.
                if (adapter.getData() == null || adapter.getData().isEmpty() || adapter.getData().size() <= position) {
                    return;
                }
                MessageEntity.Detail news = adapter.getData().get(position);
                // Items with no URL ignore the tap.
                if (news != null && !TextUtils.isEmpty(news.getUrl())) {
                    Intent intent = new Intent(mContext, BrowserActivity.class);
                    intent.putExtra("url", news.getUrl());
                    mContext.startActivity(intent);
                }

            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        getMessageList();
    }

    /**
     * 添加监听
     */
    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 更新所有消息是已读状态
     */
    private void updateAllMessageStatus() {
        // The result is only logged, and the screen is not changed on success or failure.
        HttpClient.getInstance().getApi().updateAllMessageStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<SimpleEntity>(self) {
                    @Override
                    protected void onSuccess(SimpleEntity simpleEntity) throws IOException {
                        LogUtil.d(TAG, "update message status success");
                    }

                    @Override
                    protected void onFail(String msg) {
                        LogUtil.d(TAG, "update message status fail");
                    }
                });
    }

    /**
     * 请求消息列表
     */
    public void getMessageList() {
        HttpClient.getInstance().getApi().getMessageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<MessageEntity>(self) {
                    @Override
                    protected void onSuccess(MessageEntity messageEntity) {
                        try {

                            // With null data nothing is updated, not even the title.
                            if (messageEntity.getData() == null) return;
                            // An empty or null list shows the empty-state image and text and
                            // leaves the adapter as it was; otherwise the adapter gets the new
                            // list.
                            if (messageEntity.getData().getDetail() == null || messageEntity.getData().getDetail().size() == 0) {
                                iv_no_message.setVisibility(View.VISIBLE);
                                tv_no_message.setVisibility(View.VISIBLE);
                            } else {
                                adapter.setData(messageEntity.getData().getDetail());
                            }

                            // A null unread count counts as 0; for example, 3 gives the title
                            // "消息中心(3)", and 0 gives the plain title.
                            unReadNum = messageEntity.getData().getUnread_num() != null ? messageEntity.getData().getUnread_num() : 0;
                            if (unReadNum > 0) {
                                tv_title.setText("消息中心(" + unReadNum + ")");
                            } else {
                                tv_title.setText("消息中心");
                            }

                        } catch (Exception e) {
                            // Exceptions while filling the views are only printed.
                            e.printStackTrace();
                        }
                    }

                    // A failed fetch leaves the screen as it was.
                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when a message is opened in the browser or the user goes
        // back, so all messages are reported as read once the user has left this screen.
        updateAllMessageStatus();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the keyboard after the default back handling.
        RxKeyboardTool.hideSoftInput(self);
    }
}
