/*
 * Shows the result of scanning a code: the scanned person's name, round avatar and coloured status
 * line, with a list of cards below them. initView reads the "qrCode" and "location" extras and
 * builds the adapter with a header, an empty view and an error view. getData then fires two
 * independent requests whose callbacks fill the header and the list on the main thread. Both
 * requests are kept in one CompositeDisposable that onDestroy disposes, and the status line can
 * carry a tappable apply link whose target comes from the user-info response.
 */
package com.norretia.soochowcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.adapter.ScanCardAdapter;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.http.Entity.CardEntity;
import com.norretia.soochowcode.http.Entity.ScanCardUerInfoEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

public class ScanCardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.list_card)
    RecyclerView list_card;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_status)
    TextView tv_status;
    /**
     * tv_empty and tv_error are looked up inside the inflated empty and error views rather than
     * bound, since those views are not part of the activity layout.
     */
    private TextView tv_empty;
    private TextView tv_error;
    @BindView(R.id.btn_check)
    Button btn_check;
    private ScanCardAdapter adapter;
    private String qrcode;
    private String location;
    private String picUrl;
    private View notDataView;
    //errorView
    private View errorView;
    /**
     * color and url are filled by the user-info callback; url is the target of the status line's
     * apply link.
     */
    private int color;
    private String url;
    /** The page's requests, dropped when it is destroyed. */
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    protected int getContentView() {
        return R.layout.activity_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without extras, qrcode and location both stay null and are sent to the requests as they
        // are.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            qrcode = bundle.getString("qrCode");
            location = bundle.getString("location");
        }
        adapter = new ScanCardAdapter(self);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is taken from the adapter's own data at the clicked position. The link
                // is its detail path with the scanned code appended: "page?id=7" with code "abc"
                // gives "page?id=7&qrCode=abc", so the detail path is expected to carry a query
                // already.
                CardEntity.Data data = (CardEntity.Data) adapter.getData().get(position);
                Intent intent = new Intent(mContext, BrowserActivity.class);
                intent.putExtra("url", data.getDetailPath() + "&qrCode=" + qrcode);
                intent.putExtra("isMy", false);
                startActivity(intent);
            }
        });

        // Inflated without a parent and handed to the adapter as its header row.
        View headView = getLayoutInflater().inflate(R.layout.layout_card_head_view, null);
        adapter.setHeaderView(headView);

        // Inflated against the list's parent with attachToRoot false so its layout params fit the
        // list. It is shown only once the adapter has no items, and a tap on it repeats both
        // requests.
        notDataView = getLayoutInflater().inflate(R.layout.card_empty_view, (ViewGroup) list_card.getParent(), false);
        tv_empty = notDataView.findViewById(R.id.tv_empty);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // Used for error code 20003; a tap on it ends the page with RESULT_OK for the caller.
        errorView = getLayoutInflater().inflate(R.layout.card_error_view, (ViewGroup) list_card.getParent(), false);
        tv_error = errorView.findViewById(R.id.tv_warning);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanCardActivity.this.setResult(Activity.RESULT_OK);
                finish();
            }
        });
        list_card.setAdapter(adapter);
        // The requests start only after the adapter and both fallback views exist, because the
        // callbacks use them.
        getData();
        initListener();
    }

    private void initListener() {
        btn_check.setOnClickListener(this);
    }

    /**
     * Sends the user-info request and the card-list request in parallel, and neither waits for the
     * other, so the header and the list may fill in either order. Each subscription joins requests
     * through doOnSubscribe, so disposing requests cancels any call still in flight. A retry from
     * the empty view adds two more.
     */
    private void getData() {
        HttpClient.getInstance().getApi().newScanCard(qrcode,location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(requests::add)
                .subscribe(new FilterSubscriber<ScanCardUerInfoEntity>() {
                    @Override
                    protected void onSuccess(ScanCardUerInfoEntity entity) throws IOException {
                        ScanCardUerInfoEntity.Data data = entity.getData();
                        // A missing body, or one with neither a code nor a level, counts as no
                        // record: only the locally stored name is shown, and the avatar and status
                        // keep what they had.
                        if (data == null || (data.getQrCode() == null && data.getLevel() == null)) {
                            tv_name.setText(AppConfig.getInstance().getName());
                            return;
                        }
                        //头像
                        tv_name.setText(data.getName());
                        picUrl = data.getPicUrl();
                        // A null or empty picture URL skips loading and keeps the layout's own
                        // image. Otherwise the picture is cropped to a circle with a white border
                        // of width 6, and ic_user shows while it loads and if it fails.
                        if (!TextUtils.isEmpty(picUrl)) {
                            Glide.with(self).load(picUrl)
                                    .transform(new CropCircleWithBorderTransformation(6, getResources().getColor(R.color.white)))
                                    .placeholder(R.drawable.ic_user)
                                    .dontAnimate()
                                    .error(R.drawable.ic_user)
                                    .into(iv_head);
                        }
                        // statusColor colours the status text. Green is the default, so a level other than
                        // green, yellow or red still shows green.
                        int statusColor = getResources().getColor(R.color.green);
                        color = getResources().getColor(R.color.green);
                        // Only this null-level branch stores createUrl into url, the target of the
                        // apply link. It uses neutral colours instead of a level colour.
                        if (data.getLevel() == null) {
                            url = data.getCreateUrl();
                            statusColor = getResources().getColor(R.color.normal);
                            color = getResources().getColor(R.color.black);
                        } else if (data.getLevel().equals("green")) {
                            statusColor = getResources().getColor(R.color.green);
                            color = getResources().getColor(R.color.green);
                        } else if (data.getLevel().equals("yellow")) {
                            statusColor = getResources().getColor(R.color.yellow);
                            color = getResources().getColor(R.color.yellow);
                        } else if (data.getLevel().equals("red")) {
                            statusColor = getResources().getColor(R.color.red);
                            color = getResources().getColor(R.color.red);
                        }

                        // The plain measure text is set first; the exact message checked below
                        // replaces it with a version that carries a link.
                        tv_status.setText(data.getMeasure());
                        tv_status.setTextColor(statusColor);
                        if (data.getMeasure().equals("未获取到健康码信息")) {
                            // The link span runs from index 11 to the end, 15, which covers the
                            // last four characters after the 9-character message and two spaces.
                            SpannableString spannableString = new SpannableString("未获取到健康码信息  立即申领");
                            ApplySoochowCodeClickableSpan applySoochowCodeClickableSpan = new ApplySoochowCodeClickableSpan();
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4379B9"));
                           spannableString.setSpan(applySoochowCodeClickableSpan,11,spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_status.setText(spannableString);
                            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                            // The transparent highlight keeps the tapped text from flashing a
                            // background colour.
                            tv_status.setMovementMethod(LinkMovementMethod.getInstance());
                            tv_status.setHighlightColor(getResources().getColor(android.R.color.transparent));
                        }
                    }

                    // A failed user-info request leaves the screen as it is.
                    @Override
                    protected void onFail(String message) {

                    }
                });

        // The card-list request: on success the list is replaced, and on failure the view is
        // chosen by the server's code.
        HttpClient.getInstance().getApi().checkQrCode(qrcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(requests::add)
                .subscribe(new FilterSubscriber<CardEntity>() {
                    @Override
                    protected void onSuccess(CardEntity entity) {
                        adapter.setNewInstance(entity.getData());
                    }

                    @Override
                    protected void onFail(String message) {
                        // The code and message come from the entity returned by getResponseEntity
                        // for the failed call, not from the message parameter.
                        CardEntity cardEntity = getResponseEntity();
                        int code = cardEntity.getCode();
                        String msg = cardEntity.getMessage();
                        switch (code) {
                            // For 20002 the retry view becomes the empty view and the list is
                            // emptied so that view shows. The server message appears with the
                            // warning_20002 icon above it.
                            case 20002:
                                Drawable drawable_notcode = getResources().getDrawable(R.drawable.warning_20002);
                                adapter.setEmptyView(notDataView);
                                adapter.setNewInstance(new ArrayList<CardEntity.Data>());
                                tv_empty.setText(msg);
                                tv_empty.setCompoundDrawablesWithIntrinsicBounds(null, drawable_notcode, null, null);
                                break;
                            // For 20003 the same steps run, but with the error view, whose tap
                            // closes the page.
                            case 20003:
                                adapter.setNewInstance(new ArrayList<>());
                                Drawable drawable = getResources().getDrawable(R.drawable.warning_20003);
                                adapter.setEmptyView(errorView);
                                tv_error.setText(msg);
                                tv_error.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                break;
                            // Any other code leaves the list and its views untouched.
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_check) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops late responses from reaching the views of a destroyed page, and a
        // disposed CompositeDisposable at once disposes anything added to it afterwards.
        requests.dispose();
    }

    /**
     * Link part of the status line. It opens the browser with a title and the url stored by the
     * user-info callback, which stays null if no response so far had a null level.
     */
    public class ApplySoochowCodeClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(self, BrowserActivity.class);
            intent.putExtra("title", "申领苏城码");
            intent.putExtra("url", url);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // Removes the underline and paints the link in an opaque colour set by ARGB,
            // overriding the link colour applied by super.
            ds.setARGB(255,0,71,112);
        }
    }
}
