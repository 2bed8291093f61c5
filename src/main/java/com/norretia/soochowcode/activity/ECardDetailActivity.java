/*
 * The electronic voucher screen. It shows one card image from the "url" extra in a banner, drawing
 * a text watermark onto it: the user's name, a full or masked identity number, the current minute
 * and a label. When the image arrives, it hides the spinner and resizes the image view and the
 * banner to the image's aspect ratio. For a card that is not the user's own, it also starts a
 * roughly 90-second countdown that closes the page. onDestroy cancels the timer. getShowRange can
 * fetch whether a use-range link should be shown and then wire it to a browser page.
 */
package com.norretia.soochowcode.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.base.BaseActivity;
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

/**
 * 电子凭证
 */
public class ECardDetailActivity extends BaseActivity{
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
     * The card image URL from the "url" extra; it is also the single banner item.
     */
    private String picUrl;
    /**
     * Chooses between the full identity number (true) and the masked one (false) in the watermark,
     * and whether the countdown runs.
     */
    private boolean isMy;
    private String id;
    private String DEMO_URL;

    /**
     * The countdown last created in onResourceReady; onDestroy cancels it so finish is not called
     * on a destroyed page.
     */
    private CountDownTimer timer;


    /**
     * Builds the watermark time in the form yyyy/MM/dd  HH:mm, with two spaces, padding each part
     * below 10 with a leading zero. For example, hour 9 becomes "09".
     */
    private String getTimeStamp(){
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to get the month number people use.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        String m = month<10?"0"+month:String.valueOf(month);
        String d = day<10?"0"+day:String.valueOf(day);
        String h = hour<10?"0"+hour:String.valueOf(hour);
        String f = minute<10?"0"+minute:String.valueOf(minute);
        return year + "/" + m + "/" + d + "  " + h + ":" + f;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_card_detail;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        // From API 23 the layout is drawn under the status bar, with stable insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // A missing "isMy" extra counts as the user's own card, which shows the full number
            // and starts no countdown.
            isMy = bundle.getBoolean("isMy",true);
            picUrl = bundle.getString("url");
            // The banner gets a single item, so fillBannerItem is called with this URL. The empty
            // second list supplies no captions.
            datas.add(picUrl);
            banner_card.setData(datas,new ArrayList<>());
            setData();
        }


    }
    /**
     * Asks the server whether this card has a use-range page. Only when showRange is 1 does it
     * show the link text and open rangeUrl in BrowserActivity2 in MODE_SONIC; any other value
     * leaves the view as the layout set it, and a failure is only logged.
     */
    private void getShowRange(){
        HttpClient.getInstance().getApi().whetherShowRange(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<CardUseRangeEntity>() {

                    @Override
                    protected void onSuccess(CardUseRangeEntity entity) {
                        int showRange = entity.getData().getShowRange();
                        final String rangeUrl = entity.getData().getRangeUrl();
                        if (showRange == 1){
                            tv_use_range.setVisibility(View.VISIBLE);
                            tv_use_range.setText("查看使用范围>");
                            tv_use_range.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(self, BrowserActivity2.class);
                                    intent.putExtra("title","使用范围");
                                    intent.putExtra("url",rangeUrl);
                                    intent.putExtra("param_mode", ECardDetailActivity.MODE_SONIC);
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        Log.e(BaseActivity.TAG, message);
                    }
                });
    }


    /**
     * The banner's items; initView adds exactly one entry.
     */
    private List<String> datas = new ArrayList<>();

    /**
     * Installs the adapter that loads each banner item with a watermark. The watermark values are
     * read from AppConfig when the item is filled, not when this method runs.
     */
    private void setData(){
        banner_card.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String item, int position) {
                RxTool.init(self);
                // A local id, separate from the field of the same name: the full identity number
                // for the user's own card, the masked one otherwise.
                String id = isMy?AppConfig.getInstance().getIdentityNo():AppConfig.getInstance().getMaskIdentityNo();
                List<String> list = new ArrayList<>();
                // Four watermark lines in drawing order: the name with a "using the code" phrase,
                // the identity number, the time and the voucher label.
                list.add(AppConfig.getInstance().getName()+"正在使用苏城码");
                list.add(id);
                list.add(getTimeStamp());
                list.add("电子凭证");
                GifIconTransformation2 gifIconTransformation2 = new GifIconTransformation2(self, list);//绘制文字
                gifIconTransformation2.setTextSize(11);
                gifIconTransformation2.setAlpha(95);
                // skipMemoryCache stops Glide from reusing a bitmap held in memory, so the
                // transformation runs again on each fill. The dontAnimate call shows the image
                // without a fade.
                Glide.with(self)
                        .load(item)
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure as usual. The
                                // progress bar stays visible, because only onResourceReady hides
                                // it.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // This runs each time Glide delivers the image. The last timer
                                // is cancelled and a new one built on every call, but it is only
                                // started for a card that is not the user's own.
                                progressBar.setVisibility(View.GONE);
                                /**
                                 * 	第一个参数表示总的毫秒数
                                 * 	第二个参数表示自动倒计时的时间间隔(时间间隔一般为1秒)
                                 */
                                if (timer != null) {
                                    timer.cancel();
                                }
                                // 89980 ms total, with a tick every 1000 ms. The first tick shows
                                // 89980/1000 = 89 by integer division, and the label counts down
                                // until onFinish closes the page.
                                timer = new CountDownTimer(89980, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        //在这里处理每秒要做的事，会根据总毫秒数和时间间隔自动回调
                                        Log.d(BaseActivity.TAG, String.valueOf(millisUntilFinished));
                                        tv_count_down.setText(millisUntilFinished/1000+"S后将退出本页");
                                    }

                                    @Override
                                    public void onFinish() {
                                        //计时结束时关闭本页
                                        finish();
                                    }
                                };
                                // The timer is built for every card but started only when isMy is
                                // false; on the user's own card the countdown label stays hidden.
                                if (!isMy){
                                    tv_count_down.setVisibility(View.VISIBLE);
                                    timer.start();
                                }

                                // Without a view to measure, the resizing is skipped and Glide
                                // still sets the image.
                                if (null == itemView){//当ImageView为空直接返回false 让Glide处理
                                    return false;
                                }

                                /**
                                 * 	按宽、高缩放比例中较小者调整itemView和banner的尺寸
                                 */
                                ViewGroup.LayoutParams lp = itemView.getLayoutParams();

                                // The ratios are the content area divided by the image's own size.
                                // For example, a 300-pixel-wide view with no padding and a
                                // 600-pixel-wide image gives XRatio 0.5, and a 400-pixel-high view
                                // with a 1000-pixel-high image gives YRatio 0.4.
                                float XRatio = (float) (itemView.getWidth() - itemView.getPaddingLeft() - itemView.getPaddingRight()) / (float) resource.getIntrinsicWidth();

                                float YRatio = (float) (itemView.getHeight() - itemView.getPaddingBottom() - itemView.getPaddingTop()) / (float) resource.getIntrinsicHeight();

                                // Only one side is changed, and it is set from the smaller ratio.
                                // With 0.5 and 0.4, the else branch sets width = round(600 × 0.4)
                                // = 240 plus horizontal padding, and the height keeps its current
                                // value.
                                if (XRatio < YRatio) {
                                    lp.height = Math.round(resource.getIntrinsicHeight() * XRatio) + itemView.getPaddingTop() + itemView.getPaddingBottom();
                                } else {
                                    lp.width = Math.round(resource.getIntrinsicWidth() * YRatio) + itemView.getPaddingLeft() + itemView.getPaddingRight();
                                }

                                System.out.println("image height:" + lp.height);
                                System.out.println("image width:" + lp.width);

                                itemView.setLayoutParams(lp);
                                // The banner is given the same width and height as the image view,
                                // so it wraps the scaled card.
                                ViewGroup.LayoutParams lp1 = banner.getLayoutParams();
                                lp1.width = lp.width;
                                lp1.height = lp.height;
                                banner.setLayoutParams(lp1);

                                // Returning false means Glide still puts the drawable into
                                // itemView after this resizing.
                                return false;
                            }
                        })
                        .transform(gifIconTransformation2)//用自定义的添加文字Transformation绘制文字
                        .into(itemView);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != timer){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Values for the "param_mode" extra; getShowRange sends MODE_SONIC to BrowserActivity2.
     */
    public static final int MODE_DEFAULT = 0;

    public static final int MODE_SONIC = 1;

    public static final int MODE_SONIC_WITH_OFFLINE_CACHE = 2;
    private static final int PERMISSION_REQUEST_CODE_STORAGE = 1;

}
