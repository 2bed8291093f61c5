/*
 * Shows one card's images in a banner, each drawn with a text overlay, and resizes the banner to
 * each loaded image. initView reads the intent extras, installs the banner adapter, then requests
 * the card data. When a qrCode extra is present it sends a scan request; otherwise it sends a
 * personal request plus a second request for whether a usage-range link is shown. Results arrive
 * on the main thread and feed the banner or the error text. When isMy is false, each loaded image
 * restarts a countdown that closes the screen, and onDestroy cancels it.
 */
package com.norretia.soochowcode.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.http.Entity.CardDetailEntity;
import com.norretia.soochowcode.http.Entity.CardUseRangeEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.GifIconTransformation2;
import com.norretia.soochowcode.utils.RxTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CardDetailActivity extends BaseActivity {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SONIC = 1;
    public static final int MODE_SONIC_WITH_OFFLINE_CACHE = 2;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.tv_use_range)
    TextView tv_use_range;
    @BindView(R.id.banner_card)
    BGABanner banner_card;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Countdown shared by every banner item's load callback. It is replaced on each successful
     * image load and cancelled in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Selects the full or masked identity number and whether the countdown runs.
     */
    private boolean isMy;

    private static final int PERMISSION_REQUEST_CODE_STORAGE = 1;

    private String DEMO_URL;


    /**
     * Builds the time line of the overlay from the device's current local time as year/MM/dd, two
     * spaces, then HH:mm on a 24-hour clock. Calendar.MONTH counts from zero, hence the +1. Each
     * part below 10 gets a leading zero, so month index 2 becomes 3 and then "03", and hour 9 with
     * minute 5 becomes "09:05".
     */
    private String getTimeStamp() {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);

        String strMonth = month < 10 ? "0" + month : String.valueOf(month);
        String strDay = day < 10 ? "0" + day : String.valueOf(day);
        String strHour = hour < 10 ? "0" + hour : String.valueOf(hour);
        String strMinute = minute < 10 ? "0" + minute : String.valueOf(minute);

        return year + "/" + strMonth + "/" + strDay + "  " + strHour + ":" + strMinute;
    }



    @Override
    protected void initView(Bundle savedInstanceState) {
        // On API 23 and above the content is laid out as if the status bar were hidden, while
        // keeping a stable layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        final Bundle extras = getIntent().getExtras();
        // Without extras nothing below runs: no adapter, no title and no request.
        if (extras != null) {
            // A missing isMy extra counts as true.
            isMy = extras.getBoolean("isMy", true);
            // The adapter fills each banner page with the URL string given to setData below. The
            // overlay texts are rebuilt per item, so every page carries the time of its own fill.
            banner_card.setAdapter(new BGABanner.Adapter<ImageView, String>(){
                @Override
                public void fillBannerItem(final BGABanner banner, final ImageView itemView, final String s, int position) {
                    RxTool.init(self);
                    // The masked identity number replaces the full one when isMy is false.
                    String identityNo = isMy ? AppConfig.getInstance().getIdentityNo() : AppConfig.getInstance().getMaskIdentityNo();
                    List<String> texts = new ArrayList<>();
                    texts.add(AppConfig.getInstance().getName() + "\u6b63\u5728\u4f7f\u7528\u82cf\u57ce\u7801");
                    texts.add(identityNo);
                    texts.add(getTimeStamp());
                    texts.add("电子凭证");
                    // There are four overlay lines in order: the name with a fixed phrase, the
                    // identity number, the timestamp and a fixed label. The transformation draws
                    // them at text size 11 and alpha 95.
                    final GifIconTransformation2 transformation = new GifIconTransformation2(self, texts);
                    transformation.setTextSize(11f);
                    transformation.setAlpha(95);

                    // Skipping the memory cache stops Glide from handing back a bitmap kept from
                    // an earlier load, so the transformation runs again with the new texts.
                    // dontAnimate shows the image at once.
                    Glide.with(self)
                            .load(s)
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .listener(new RequestListener<Drawable>() {
                                //当资源加载完成的时候进行回调
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource){
                                    // Each successful load cancels the last timer and builds a
                                    // new one. With a 1000 ms interval, l/1000 rounds down, so
                                    // 89980 ms first shows 89S.
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    timer = new CountDownTimer(89980,1000) {
                                        @Override
                                        public void onTick(long l) {
                                            Log.d(TAG,String.valueOf(l));
                                            tv_count_down.setText((l/1000)+"S"+"后将退出本页");
                                        }

                                        @Override
                                        public void onFinish() {
                                            finish();
                                        }
                                    };
                                    // The timer is built even when isMy is true, but it is
                                    // started, with its text made visible, only when isMy is
                                    // false. onFinish then closes the screen about 90 seconds
                                    // later.
                                    if(!isMy)
                                    {
                                        tv_count_down.setVisibility(View.VISIBLE);
                                        timer.start();
                                    }
                                    // Returning false in every branch lets Glide go on and set the
                                    // drawable into the view.
                                    if (itemView == null) {
                                        return false;
                                    }
                                    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                                    // Fits the drawable inside the view's inner box by changing
                                    // one dimension, chosen by whichever scale is smaller.
                                    // Example: an inner box of 1000x800 and a 500x500 drawable
                                    // give scale 2.0 and scale2 1.6. Since 2.0 is not below 1.6,
                                    // width becomes round(1.6*500)=800 plus padding, and height
                                    // stays as set.
                                    int vw = itemView.getWidth() - itemView.getPaddingLeft() - itemView.getPaddingRight();
                                    float scale = (float) vw / (float) resource.getIntrinsicWidth();
                                    int vh = itemView.getHeight() - itemView.getPaddingBottom() - itemView.getPaddingTop();
                                    float scale2 = (float) vh / (float) resource.getIntrinsicHeight();
                                    if (scale < scale2) {
                                        layoutParams.height = Math.round(scale * resource.getIntrinsicHeight()) + itemView
                                                .getPaddingTop() + itemView.getPaddingBottom();
                                    } else {
                                        layoutParams.width = Math.round(scale2 * resource.getIntrinsicWidth()) + itemView
                                                .getPaddingLeft() + itemView.getPaddingRight();
                                    }

                                    System.out.println("image height:" + layoutParams.height);
                                    System.out.println("image width:" + layoutParams.width);
                                    itemView.setLayoutParams(layoutParams);

                                    // The banner takes the same width and height values as the
                                    // item, so its size follows the loaded image.
                                    ViewGroup.LayoutParams layoutParams2 = banner.getLayoutParams();
                                    layoutParams2.width = layoutParams.width;
                                    layoutParams2.height = layoutParams.height;
                                    banner.setLayoutParams(layoutParams2);
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .transform(transformation)
                            .into(itemView);
                }
            });
            titleTV.setText(extras.getString("name"));
            String id = extras.getString("id");
            String qrCode = extras.getString("qrCode");
            // A non-empty qrCode selects the scan request. A null or empty one falls through to
            // the personal request and the range check.
            if (!TextUtils.isEmpty(qrCode)) {
                progressBar.setVisibility(View.VISIBLE);
                // The call runs on an IO thread and its callbacks on the main thread, so the
                // callbacks can touch views directly.
                HttpClient.getInstance().getApi().scanDetail(id, qrCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FilterSubscriber<CardDetailEntity>() {
                            @Override
                            protected void onSuccess(CardDetailEntity mEntity) {
                                progressBar.setVisibility(View.GONE);
                                List<String> list = mEntity.getData();
                                // Each URL in the returned list becomes one banner page; the empty
                                // second list gives the pages no tip text.
                                banner_card.setData(list, new ArrayList<String>());
                            }

                            @Override
                            protected void onFail(String errMsg) {
                                progressBar.setVisibility(View.GONE);
                                // Code and message come from the entity FilterSubscriber keeps for
                                // the response. Code -1 and codes 20005 or 20010 each show their
                                // own icon above the message; any other code shows errMsg without
                                // an icon.
                                CardDetailEntity mEntity = getResponseEntity();
                                int code = mEntity.getCode();
                                String msg = mEntity.getMessage();
                                if (code == -1) {
                                    Drawable drawable = getResources().getDrawable(R.drawable.warning_1);
                                    tv_error.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                    tv_error.setText(msg);
                                    tv_error.setVisibility(View.VISIBLE);
                                } else if (code == 20005 || code == 20010) {
                                    Drawable drawable = getResources().getDrawable(R.drawable.warning_20005_20010);
                                    tv_error.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                    tv_error.setText(msg);
                                    tv_error.setVisibility(View.VISIBLE);
                                } else {
                                    tv_error.setText(errMsg);
                                    tv_error.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            } else {
                progressBar.setVisibility(View.VISIBLE);
                // On the personal path the detail request and the range request are sent together
                // and complete independently.
                HttpClient.getInstance().getApi().personalDetail(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FilterSubscriber<CardDetailEntity>() {

                            @Override
                            protected void onSuccess(CardDetailEntity mEntity) {

                                progressBar.setVisibility(View.GONE);

                                List<String> list = mEntity.getData();
                                banner_card.setData(list, new ArrayList<String>());
                            }

                            @Override
                            protected void onFail(String errMsg) {
                                progressBar.setVisibility(View.GONE);

                                CardDetailEntity mEntity = getResponseEntity();
                                int code = mEntity.getCode();
                                String msg = mEntity.getMessage();
                                // Unlike the scan path there is no fallback branch: codes other
                                // than -1, 20005 and 20010 leave tv_error unchanged and only log
                                // errMsg.
                                if (code == -1) {
                                    Drawable drawable = getResources().getDrawable(R.drawable.warning_1);
                                    tv_error.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                    tv_error.setText(msg);
                                    tv_error.setVisibility(View.VISIBLE);
                                } else if (code == 20005 || code == 20010) {
                                    Drawable drawable = getResources().getDrawable(R.drawable.warning_20005_20010);
                                    tv_error.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                    tv_error.setText(msg);
                                    tv_error.setVisibility(View.VISIBLE);
                                }
                                Log.e(TAG, errMsg);
                            }
                        });

                HttpClient.getInstance().getApi().whetherShowRange(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FilterSubscriber<CardUseRangeEntity>() {
                            @Override
                            protected void onSuccess(CardUseRangeEntity mEntity) {
                                // Only showRange equal to 1 reveals the link; other values leave
                                // tv_use_range as the layout defines it.
                                int showRange = mEntity.getData().getShowRange();
                                final String rangeUrl = mEntity.getData().getRangeUrl();
                                if(showRange == 1)
                                {
                                    tv_use_range.setVisibility(View.VISIBLE);
                                    tv_use_range.setText("查看使用范围>");
                                    tv_use_range.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Opens the range URL in BrowserActivity2 with a fixed
                                            // title and MODE_SONIC as param_mode. rangeUrl is
                                            // final so the click listener can capture it.
                                            Intent intent = new Intent(self, BrowserActivity2.class);
                                            intent.putExtra("title", "使用范围" );
                                            intent.putExtra("url", rangeUrl);
                                            intent.putExtra("param_mode", MODE_SONIC);

                                            startActivity(intent);
                                        }
                                    });
                                }

                            }

                            @Override
                            protected void onFail(String errMsg) {
                                // A failed range request is only logged; the link stays as it was.
                                Log.e(TAG, errMsg);
                            }
                        });
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending countdown from updating text or calling finish after the
        // activity is destroyed.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }


    @Override
    protected int getContentView() {
        // Layout that holds every view id bound to the fields above.
        return R.layout.activity_card_detail;
    }


}
