/*
 * Shows the cards returned for a scanned QR code and opens a card's detail screen on tap. The code
 * arrives in the launching intent's extras, and getData sends it to the API's checkQrCode and
 * fills the adapter with the response. Failure responses choose between two inflated placeholder
 * views by their code, and each gets the server's message and a code-specific drawable. The views
 * and listeners are all set up in initView before the first request, so the failure handlers can
 * rely on them.
 */
package com.norretia.soochowcode.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.adapter.ScanCardAdapter;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.http.Entity.CardEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CardActivity extends BaseActivity {

    @BindView(R.id.list_card)
    RecyclerView list_card;
    private ScanCardAdapter adapter;
    private View errorView;
    private TextView tv_empty;
    private View notDataView;
    private TextView tv_error;
    /**
     * Null when the intent carries no extras; it is still sent to checkQrCode and forwarded to the
     * detail screen unchanged.
     */
    private String qrcode;

    @Override
    protected int getContentView() {
        return R.layout.activity_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            qrcode = extras.getString("qrCode");
        }
        adapter = new ScanCardAdapter(self);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter handed to the listener is this screen's adapter, so the item can be
                // cast to the list's own element type.
                CardEntity.Data dataBean = (CardEntity.Data) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                bundle.putString("qrCode", qrcode);
                bundle.putString("name", dataBean.getName());
                bundle.putBoolean("isMy", false);
                // The detail screen receives the card id and name, the same QR code, and "isMy"
                // set to false.
                jumpActivity(CardDetailActivity.class, bundle);
            }
        });
        // Inflated without a parent, so the root layout params of the header layout are not
        // applied.
        View headView = getLayoutInflater().inflate(R.layout.layout_card_head_view, null);
        adapter.setHeaderView(headView);
        // Inflated against the list's parent without attaching, so its layout params resolve; the
        // adapter shows it only once it is set as the empty view and the data is empty.
        notDataView = getLayoutInflater().inflate(R.layout.card_empty_view, (ViewGroup) list_card.getParent(), false);
        tv_empty = notDataView.findViewById(R.id.tv_empty);
        // Tapping the empty placeholder repeats the same query as a retry.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.card_error_view, (ViewGroup) list_card.getParent(), false);
        tv_error = errorView.findViewById(R.id.tv_warning);
        // Tapping the error placeholder closes the screen and reports RESULT_OK to the caller.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        list_card.setAdapter(adapter);
        // Runs last so the adapter, header and both placeholders exist before any response
        // arrives.
        getData();
    }


    private void getData() {
        // The request runs on the IO scheduler and the callbacks run on the main thread, where
        // touching views is allowed.
        HttpClient.getInstance().getApi().checkQrCode(qrcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<CardEntity>() {
            @Override
            protected void onSuccess(CardEntity cardEntity) {
                // Replaces the whole list, so a retry after a failure clears the placeholder.
                adapter.setNewInstance(cardEntity.getData());
            }

            @Override
            protected void onFail(String msg) {
                // Codes other than 200 arrive here with the response entity; a failed request has
                // none and is only logged.
                CardEntity cardEntity = getResponseEntity();
                if (cardEntity == null) {
                    Log.e(TAG, msg);
                    return;
                }
                String message = cardEntity.getMessage();
                // Any code not listed leaves the list and views as they were. For 20003 the list
                // is emptied, the error view shows the message and drawable, and a tap then
                // finishes the screen.
                switch (cardEntity.getCode()) {
                    case 20002:
                        Drawable errorTipDrawable = getResources().getDrawable(R.drawable.warning_20002);
                        adapter.setEmptyView(notDataView);
                        adapter.setNewInstance(new ArrayList<CardEntity.Data>());
                        tv_empty.setText(message);
                        tv_empty.setCompoundDrawablesWithIntrinsicBounds(null, errorTipDrawable, null, null);
                        break;
                    case 20003:
                        adapter.setNewInstance(new ArrayList<CardEntity.Data>());
                        Drawable dr = getResources().getDrawable(R.drawable.warning_20003);
                        adapter.setEmptyView(errorView);
                        tv_error.setText(message);
                        tv_error.setCompoundDrawablesWithIntrinsicBounds(null, dr, null, null);
                        break;
                    case 20007:
                        Drawable drawable2 = getResources().getDrawable(R.drawable.warning_20007);
                        adapter.setEmptyView(notDataView);
                        adapter.setNewInstance(new ArrayList<CardEntity.Data>());
                        tv_empty.setText(message);
                        tv_empty.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
                        break;
                }
            }

        });

    }
}
