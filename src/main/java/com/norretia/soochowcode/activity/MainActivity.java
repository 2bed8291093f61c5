/*
 * Runs the home screen. If no token is stored it goes to login; otherwise it fires parallel HTTP
 * requests for health status, profile, cards, tab list, banner, pop-up and update check, and their
 * RxJava callbacks fill the views on the main thread. The health response sets the shared color
 * and url fields, which the QR refresh and the apply-link span reuse later, and the profile
 * response sets the ID registered as the push alias. A self-renewing timer redraws the QR code
 * every two minutes, and a background thread feeds a clock through a weakly referenced Handler.
 * The EventBus and network-observer registrations made in initView are released in onDestroy.
 */
package com.norretia.soochowcode.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.map.MapView;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;
import com.norretia.soochowcode.MainApplication;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.adapter.MainBannerCardAdapter;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.Const;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.event.GoLoginEvent;
import com.norretia.soochowcode.event.RefreshMainPageCardListEvent;
import com.norretia.soochowcode.fragment.CommonFragment;
import com.norretia.soochowcode.fragment.MapFragment;
import com.norretia.soochowcode.fragment.MyCardFragment;
import com.norretia.soochowcode.http.Entity.ActivityDialogInfoEntity;
import com.norretia.soochowcode.http.Entity.BannerEntity;
import com.norretia.soochowcode.http.Entity.CardEntity;
import com.norretia.soochowcode.http.Entity.FirstPageCardEntity;
import com.norretia.soochowcode.http.Entity.HealthEntity;
import com.norretia.soochowcode.http.Entity.RefreshEntity;
import com.norretia.soochowcode.http.Entity.UpdateEntity;
import com.norretia.soochowcode.http.Entity.UserEntity;
import com.norretia.soochowcode.http.FilterSubscriber;
import com.norretia.soochowcode.http.HttpClient;
import com.norretia.soochowcode.utils.ActivityUtils;
import com.norretia.soochowcode.utils.FileUtil;
import com.norretia.soochowcode.utils.PhoneNumberUtil;
import com.norretia.soochowcode.utils.RxFileTool;
import com.norretia.soochowcode.utils.RxQRCode;
import com.norretia.soochowcode.utils.RxTimer;
import com.norretia.soochowcode.utils.TagAliasOperatorHelper;
import com.norretia.soochowcode.utils.ToastUtil;
import com.norretia.soochowcode.widget.HomeGuideView1;
import com.norretia.soochowcode.widget.HomeGuideView2;
import com.norretia.soochowcode.widget.HomeGuideView3;
import com.norretia.soochowcode.widget.HomeGuideView4;
import com.norretia.soochowcode.widget.HomeGuideView5;
import com.norretia.soochowcode.widget.SimplePagerAdapter;
import com.norretia.soochowcode.widget.dialognew.AlertDialog;
import com.norretia.soochowcode.widget.lockview.LockUtil;
import com.norretia.soochowcode.widget.network.NetworkManager;
import com.norretia.soochowcode.widget.network.annotation.NetworkListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Avatar address taken from the health response and passed to CenterActivity by the menu
     * button; it stays null until a response carries one.
     */
    private String picUrl;
    /**
     * Name from the profile response, also passed to CenterActivity; it is null until getUserInfo
     * succeeds.
     */
    private String name;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_card_setting)
    TextView tv_card_setting;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.frame_layout)
    FrameLayout frame_layout;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    @BindView(R.id.tv_jrdb)
    TextView tv_jrdb;
    @BindView(R.id.check_in)
    ConstraintLayout check_in;
    @BindView(R.id.tv_check_in)
    TextView tv_check_in;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.close_qrcode)
    ImageButton close_qrcode;
    @BindView(R.id.show_full_map)
    ImageButton show_full_map;
    @BindView(R.id.hide_show_map)
    ImageButton hide_show_map;
    @BindView(R.id.tv_close_qrcode)
    TextView tv_close_qrcode;
    @BindView(R.id.tv_show_full_map)
    TextView tv_show_full_map;
    @BindView(R.id.tv_hide_show_map)
    TextView tv_hide_show_map;
    @BindView(R.id.layout_status)
    LinearLayout layout_status;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.iv_anim_bg)
    ImageView iv_anim_bg;
    @BindView(R.id.layout_qrcode)
    ConstraintLayout layout_qrcode;
    @BindView(R.id.layout_center)
    RelativeLayout layout_center;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Mediator that links tabLayout to mViewPager. It is kept in a field so that a later card-list
     * load can detach it before a new one is attached.
     */
    private TabLayoutMediator tabLayoutMediator;
    /**
     * Tab captions, one per card-list entry in the same order as the pager fragments. The mediator
     * reads them by position, so the list must be as long as the fragment list.
     */
    private List<String> tabNameList;
    /**
     * Dim level passed to setAlpha by every home-guide step that targets a view, so all the steps
     * share one backdrop.
     */
    private static final int guideViewAlpha = 217;
    private static final int PERMISSION_REQUEST_CODE_STORAGE = 1;
    private String[] mTabTitles = new String[]{};
    private List<String> tablables;
    /**
     * The activity itself, held as the FragmentActivity host that SimplePagerAdapter needs.
     */
    private FragmentActivity fragmentActivity;
    /**
     * Created in setMapFragment. It is then read in onStart, onResume, the permission callbacks,
     * and the scan result, which takes the current location from it.
     */
    private MapFragment mapFragment;
    private MyCardFragment myCardFragment;
    /**
     * One list reused across loads; setFragment clears and refills it each time the card list
     * arrives.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Interval timer started by the most recent successful refresh. It is replaced on every
     * success and cancelled in onDestroy.
     */
    private RxTimer timer;
    /**
     * QR foreground color chosen from the health level. It starts as black, and refresh reuses it
     * so that a redrawn code keeps the level's color.
     */
    private int color = Color.BLACK;
    /**
     * Latest health payload, replaced on every successful healthQuery.
     */
    private HealthEntity.Data bean;
    /**
     * Apply-link address. healthQuery sets it only when the level is null, and
     * ApplySoochowCodeClickableSpan opens it.
     */
    private String url;
    /**
     * Encoded phone number from getUserInfo. It is shown as the ID, stored in AppConfig and
     * registered as the push alias.
     */
    private String soochowCodeId;
    private String listPath;
    private String DEMO_URL;
    private MainBannerCardAdapter adapter;
    /**
     * Created during field initialization, which happens on the main thread, so the handler binds
     * to the main looper and handleMessage runs where views may be updated.
     */
    MyHandler myHandler = new MyHandler(this);
    /**
     * Promotional pop-up built in getActivityDialogInfo; its click listeners dismiss it.
     */
    private Dialog dialog;
    private Button bt_enter;
    private TextView tv_use_guide;
    /**
     * Welcome dialog from showWelcomDialog; only its enter button closes it.
     */
    private Dialog mDialog;
    /**
     * Values sent to the browser as the param_mode extra. The check-in button passes MODE_SONIC,
     * and the startBrowserActivity helpers take a mode argument.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SONIC = 1;
    public static final int MODE_SONIC_WITH_OFFLINE_CACHE = 2;

    @Override
    protected int getContentView() {
        // Layout resource for this screen, supplied through the BaseActivity hook.
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The steps below run in a fixed order: forward a url extra, handle first launch, then
        // stop at the token check, so a logged-out user gets no EventBus registration, requests,
        // clock thread or network observer.
        mContext = this;
        fragmentActivity = this;
        // A url extra opens BrowserActivity before the token check runs, so it is launched even
        // when the next step sends the user to login.
        if (getIntent() != null && getIntent().getStringExtra("url") != null) {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("url", getIntent().getStringExtra("url"));
            startActivity(intent);
        }
        // On first launch the welcome dialog is shown. The flag is then cleared and the home guide
        // switched off, so neither happens on later launches.
        if (AppConfig.getInstance().getBoolean("isFirstEnter", false)) {
            showWelcomDialog();
            AppConfig.getInstance().putBoolean("isFirstEnter", false);
            AppConfig.getInstance().setShowHomeGuide(false);   //不再显示蒙版
        }

        // With an empty or missing token, the activity stack is cleared and login opened, and the
        // return skips all the setup below.
        if (TextUtils.isEmpty(AppConfig.getInstance().getToken())) {
            Intent intent = new Intent(this, LoginActivity.class);
            activityManager.popAllActivity();
            startActivity(intent);
            return;
        }

        // From API 23, these flags let the content extend under the status bar while the insets
        // stay stable.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        //注册
        EventBus.getDefault().register(this);
        tv_check_in.setText("签到");
        tv_check_in.setTextColor(getResources().getColor(R.color.white));
        check_in.setOnClickListener(this);
        // Shows the cached name at once; getUserInfo and the empty-payload branch of healthQuery
        // overwrite it later.
        tv_name.setText(AppConfig.getInstance().getName());
        // A banner tap opens the item's address in BrowserActivity. When the address contains
        // "rubbish", a flag asking the browser for camera access to take pictures is added.
        banner.setDelegate(new BGABanner.Delegate<RelativeLayout, BannerEntity.DataBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, RelativeLayout itemView, BannerEntity.DataBean model, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("url", model.getUrl());
                if (model.getUrl() != null && model.getUrl().contains("rubbish")) {
                    bundle.putBoolean("request_camera_for_take_pic", true);
                }
                jumpActivity(BrowserActivity.class, bundle);
            }
        });
        // Each banner cell loads its image with Glide only while the activity is alive, because
        // Glide refuses to start a load for a destroyed activity.
        banner.setAdapter(new BGABanner.Adapter<RelativeLayout, BannerEntity.DataBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, RelativeLayout itemView, BannerEntity.DataBean model, int position) {
                ImageView ibIcon = itemView.findViewById(R.id.iv_ads);
                if (!isActivityDestroyed(MainActivity.this.self)) {
                    Glide.with(MainActivity.this.self).load(model.getImage()).dontAnimate().centerCrop().into(ibIcon);
                }
            }
        });

        // The map fragment is added first so that onStart can find its view. The six requests that
        // follow run concurrently, and each fills its own views when it returns.
        setMapFragment();
        healthQuery();
        getUserInfo();
        getMyCard();
        getAllCardList();
        getBanner();
        getActivityDialogInfo();
        // The adapter is created after getMyCard is issued. That request's result reaches the main
        // thread through a posted message, which cannot run before initView returns, so the
        // adapter is in place by then.
        adapter = new MainBannerCardAdapter(self);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Branches on the card id. "scm" opens SoochowCardActivity titled with the card
                // name. Any other id, including null, opens CardDetailActivity with id, name and
                // isMy=true.
                CardEntity.Data data = (CardEntity.Data) adapter.getData().get(position);
                if (data.getId() != null && data.getId().equals("scm")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cardTitle", data.getName());
                    jumpActivity(SoochowCardActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", data.getId());
                    bundle.putString("name", data.getName());
                    bundle.putBoolean("isMy", true);
                    jumpActivity(CardDetailActivity.class, bundle);
                }
            }
        });
        // All these views share onClick(View), which dispatches on the view id.
        iv_menu.setOnClickListener(this);
        iv_scan.setOnClickListener(this);
        tv_card_setting.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        hide_show_map.setOnClickListener(this);
        show_full_map.setOnClickListener(this);
        close_qrcode.setOnClickListener(this);
        startBgAnimation();

        // Clock thread. Once a second it packs the current calendar fields into a what=1 message
        // for myHandler, which formats them on the main thread. MONTH is sent plus one because
        // Calendar counts months from 0, so March arrives as 3. The loop keeps going while tv_time
        // is non-null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (tv_time != null) {
                    Calendar mCalendar = Calendar.getInstance();
                    Message message = Message.obtain();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("year", mCalendar.get(Calendar.YEAR));
                    bundle.putInt("month", mCalendar.get(Calendar.MONTH) + 1);
                    bundle.putInt("day", mCalendar.get(Calendar.DATE));
                    bundle.putInt("hour", mCalendar.get(Calendar.HOUR_OF_DAY));
                    bundle.putInt("minute", mCalendar.get(Calendar.MINUTE));
                    bundle.putInt("second", mCalendar.get(Calendar.SECOND));
                    message.setData(bundle);
                    myHandler.sendMessage(message);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
                Log.d(TAG, "null return");
            }
        }).start();
        // The update check is issued after the other requests; its dialog appears only if the
        // server reports a newer version.
        checkUpdate();
        if (AppConfig.getInstance().isShowHomeGuide()) {
            layout_center.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        // Registers this activity for its @NetworkListener method; onDestroy pairs it with
        // unregisterObserver.
        NetworkManager.getDefault().registerObserver(this);     //网络监听
    }

    private void getActivityDialogInfo() {
        // Shows the promotional pop-up only when the server sets pop to 1 and sends an image. The
        // dialog is wired up first, the image is downloaded on an I/O thread, and the dialog is
        // shown only after the bitmap reaches the main thread. A failed request shows nothing.
        HttpClient.getInstance().getApi().getActivityDialogInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<ActivityDialogInfoEntity>() {
                    @Override
                    protected void onSuccess(ActivityDialogInfoEntity entity) throws IOException {
                        ActivityDialogInfoEntity.Data bean = entity.getData();
                        if (entity == null || bean == null || bean.getPop() != 1 || bean.getImage() == null) {
                            return;
                        }
                        // The dialog is created and its listeners attached here, but setData shows
                        // it only once the image is ready.
                        dialog = new Dialog(mContext, R.style.edit_AlertDialog_style);
                        dialog.setContentView(R.layout.dialog_activity);
                        ImageView content = (ImageView) dialog.findViewById(R.id.iv_dialog);
                        ImageView btnclose = (ImageView) dialog.findViewById(R.id.iv_close);
                        // Tapping the picture opens the pop-up's link in BrowserActivity and
                        // closes the dialog; the close icon only dismisses it.
                        content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(self, BrowserActivity.class);
                                intent.putExtra("url", bean.getUrl());
                                MainActivity.this.startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        btnclose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // A malformed image address is logged, and url stays null.
                        URL url = null;
                        try {
                            url = new URL(bean.getImage());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        URL finalUrl = url;
                        // downloadBitmap blocks on the network, so it runs on Schedulers.io(); the
                        // bitmap is observed on the main thread, where the dialog's views can be
                        // touched.
                        Observable.create(new ObservableOnSubscribe<Bitmap>() {
                            @Override
                            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                                Bitmap bitmap = downloadBitmap(finalUrl);
                                emitter.onNext(bitmap);
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Bitmap>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Bitmap bitmap) {
                                        setData(bitmap);
                                    }

                                    // Puts the bitmap into the dialog and shows it. Outside taps
                                    // will not close it, and the window gets a fixed offset of
                                    // x=0, y=40 applied through onWindowAttributesChanged.
                                    private void setData(Bitmap bitmap) {
                                        content.setImageBitmap(bitmap);
                                        dialog.show();
                                        dialog.setCanceledOnTouchOutside(false);    //点击外部不消失
                                        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                                        wl.x = 0;
                                        wl.y = 40;     //这里用来设置dialog的自定义位置，x、y表示坐标
                                        dialog.onWindowAttributesChanged(wl);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });


                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }


    /**
     * Opens an uncached HTTP connection with a 6000 ms connect timeout and decodes the stream at
     * half width and height: inSampleSize 2 turns a 1200x800 image into 600x400, a quarter of the
     * pixels. Any exception is logged and null is returned, and the connection is disconnected in
     * finally in both cases. This is blocking network I/O, which Android rejects on the main
     * thread, so callers run it on a background scheduler.
     */
    public Bitmap downloadBitmap(URL imageurl) {
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        try {
            connection = (HttpURLConnection) imageurl.openConnection();
            connection.setConnectTimeout(6000); //超时设置
            connection.setDoInput(true);
            connection.setUseCaches(false); //设置不使用缓存
            InputStream inputStream = connection.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }

    private void setTagAlia() {
        // Registers soochowCodeId as the push alias through TagAliasOperatorHelper. The shared
        // static sequence is bumped first, so each request hands handleAction a new number
        // together with action code 2 and the alias flag. It must run after soochowCodeId is set,
        // as getUserInfo ensures.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.alias = soochowCodeId;
        tagAliasBean.isAliasAction = true;
        Log.d(TAG, "alian=" + tagAliasBean.alias);
        Log.e(TAG, "reg id=" + JPushInterface.getRegistrationID(mContext));
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    private void setMapFragment() {
        // Replaces anything in frame_layout with a new MapFragment flagged as the main page.
        // commit is asynchronous: the transaction runs as the activity starts, which is why
        // onStart reads the fragment's view only after super.onStart().
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mapFragment = new MapFragment();
        mapFragment.setMainpage(true);
        fragmentTransaction.replace(R.id.frame_layout, mapFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onStart() {
        // Once super.onStart() has run the pending transaction, the map fragment's view exists.
        // The steps below hide its close and edit-address buttons and the MapView's zoom and scale
        // controls.
        super.onStart();
        // 隐藏关闭按钮
        mapFragment.getView().findViewById(R.id.btn_close).setVisibility(View.GONE);
        mapFragment.getView().findViewById(R.id.btn_edit_address_center).setVisibility(View.GONE);
        MapView mapView = mapFragment.getView().findViewById(R.id.bmapView);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);

    }

    /**
     * attach() throws unless mViewPager already has an adapter, so getAllCardList sets the adapter
     * before calling this. Clearing the tab listeners also removes the styling listener from the
     * previous load, which is why the caller adds a new one only after this returns.
     */
    private void setTablables() {
        // A reload replaces the last mediator and tab listeners instead of adding more.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        tabLayout.clearOnTabSelectedListeners();
        tabLayoutMediator = new TabLayoutMediator(tabLayout, mViewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // The tab text comes from tabNameList at the same position as the page, so the
                // captions follow the server's order.
                tab.setText(tabNameList.get(position));
            }
        });
        tabLayoutMediator.attach();
    }

    /**
     * Builds the pager pages: entry 0 becomes a MyCardFragment and every later entry a
     * CommonFragment. For example, four entries give one MyCardFragment followed by three
     * CommonFragments, in step with the tab names. The list needs at least one entry, because
     * index 0 is read unconditionally, and the shared fields list is returned.
     */
    private List<Fragment> setFragment(List<FirstPageCardEntity.Data> bean) {
        fragments.clear();
        myCardFragment = MyCardFragment.getInstance(bean.get(0));
        fragments.add(myCardFragment);
        for (int i = 1; i < bean.size(); i++) {
            CommonFragment commonFragment = new CommonFragment(bean.get(i));
            fragments.add(commonFragment);
        }
        return fragments;
    }


    private void getAllCardList() {
        // Rebuilds the tabs and pager from the server's list. It runs at start, on network changes
        // and on RefreshMainPageCardListEvent, and each call installs a new adapter with fresh
        // fragments.
        HttpClient.getInstance().getApi().getAllCardList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<FirstPageCardEntity>() {
                    @Override
                    protected void onSuccess(FirstPageCardEntity entity) {
                        List<FirstPageCardEntity.Data> bean = entity.getData();
                        // Keeps the list path of the first entry, the same entry that becomes
                        // MyCardFragment.
                        listPath = entity.getData().get(0).getListPath();
                        tabNameList = new ArrayList<>();
                        for (FirstPageCardEntity.Data data : bean) {
                            tabNameList.add(data.getName());
                        }
                        mViewPager.setAdapter(new SimplePagerAdapter(fragmentActivity, setFragment(bean)));     //加载fragment
                        // Keeps up to ten pages alive on each side of the current one, so
                        // switching among the loaded tabs does not recreate their fragments.
                        mViewPager.setOffscreenPageLimit(10);
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        setTablables();     //设置显示

                        // Reaches into TabLayout's own view tree: child 0 is the tab strip, its
                        // child 0 the first tab view, and that view's child 1 the label. The first
                        // label is enlarged to 18sp here because the listener below is added after
                        // attach, so the initially selected tab never gets a selection callback.
                        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
                        linearLayout = (LinearLayout) linearLayout.getChildAt(0);
                        TextView textView = (TextView) linearLayout.getChildAt(1);
                        textView.setTextSize(18);


                        // Swaps the label's text appearance when the selection changes, finding
                        // the label by tab position in the same internal view tree. Because
                        // setTablables cleared the old listeners, exactly one such listener exists
                        // after each reload.
                        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
                                linearLayout = (LinearLayout) linearLayout.getChildAt(tab.getPosition());
                                TextView textView = (TextView) linearLayout.getChildAt(1);
                                textView.setTextAppearance(mContext, R.style.TabLayoutTextSize);
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                                LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
                                linearLayout = (LinearLayout) linearLayout.getChildAt(tab.getPosition());
                                TextView textView = (TextView) linearLayout.getChildAt(1);
                                textView.setTextAppearance(mContext, R.style.TabLayoutTextSize_two);
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });
                    }

                    @Override
                    protected void onFail(String msg) {
                        // A failed load only shows the server message; the current tabs and pages
                        // stay as they are.
                        ToastUtil.toast(msg);
                    }
                });
    }

    @NetworkListener
    public void netorkListen(String s) {
        Log.d(TAG, s);
        healthQuery();
        getUserInfo();
        getMyCard();
        getBanner();
        getAllCardList();
    }

    private void checkUpdate() {
        // Compares the server version with the installed version code. Only a higher server
        // version stores the update flag and package hash in AppConfig and opens the dialog.
        HttpClient.getInstance().getApi().checkUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<UpdateEntity>() {
                    @Override
                    protected void onSuccess(final UpdateEntity entity) {
                        int currentVersion = FileUtil.getVersionCode(mContext);
                        if (entity.getData() != null && entity.getData().getVersion() > currentVersion) {
                            AppConfig.getInstance().setUpdate(1);
                            AppConfig.getInstance().setApkMD5(entity.getData().getHash());
                            AlertDialog dialog = new AlertDialog.Builder(mContext)
                                    .setContentView(R.layout.update_check_dialog)
                                    .fullWidth()
                                    .show();
                            // When compareVersion is at least the installed code, the dismiss
                            // button is hidden and only updating remains. For example, with
                            // version 10 installed and server version 12, a compareVersion of 11
                            // makes the update mandatory, while 9 leaves it optional.
                            // compareVersion must be numeric text for parseInt.
                            if (Integer.parseInt(entity.getData().getCompareVersion()) >= currentVersion) {
                                dialog.getView(R.id.bt_not_show).setVisibility(View.GONE);
                            }
                            TextView tv_version = (TextView) dialog.getView(R.id.tv_version);
                            TextView tv_content = (TextView) dialog.getView(R.id.tv_content);
                            tv_content.setText(entity.getData().getContent());
                            tv_version.setText("版本号" + entity.getData().getVersionName() + "，" + "是否立即更新" + "?");
                            // Update-now opens the download address in whatever app handles VIEW,
                            // in a new task, then ends the process.
                            dialog.setOnclickListener(R.id.bt_update_now, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(entity.getData().getUrl());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                    System.exit(0);
                                }
                            });
                            dialog.setOnclickListener(R.id.bt_not_show, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // The back key cannot close the update dialog; only its buttons can.
                            dialog.setCancelable(false);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    /**
     * Returns null when the file does not exist. Otherwise it builds a VIEW intent in a new task,
     * typed as an Android package archive. From API 24 it adds read and write URI grants so that
     * the receiving installer can open the data URI.
     */
    public Intent getInstallAppIntent(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        /**
         *通过Intent安装APK文件
         */
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = RxFileTool.getUriForFile(context, file);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        return intent;
    }

    private void healthQuery() {
        // Fetches health status and drives the avatar, status text and color, QR code and extra
        // links. It also sets the color and url fields that refresh and
        // ApplySoochowCodeClickableSpan use later.
        HttpClient.getInstance().getApi().healthQuery()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<HealthEntity>() {
                    @Override
                    public void onSuccess(HealthEntity entity) {
                        // A non-empty token in the response replaces the stored one, so later
                        // requests use it.
                        if (!TextUtils.isEmpty(entity.getToken())) {
                            AppConfig.getInstance().setToken(entity.getToken());
                        }
                        bean = entity.getData();
                        // When there is no payload, or it has neither a QR code nor a level, only
                        // the stored name is shown and the QR and status views are left as they
                        // were.
                        if (bean == null || (bean.getQrCode() == null && bean.getLevel() == null)) {
                            tv_name.setText(AppConfig.getInstance().getName()); //默认显示姓名
                            return;
                        }
                        picUrl = bean.getPicUrl();
                        //页面已销毁时不加载头像
                        if (!TextUtils.isEmpty(picUrl) && !isActivityDestroyed(MainActivity.this.self)) {
                            // The avatar is cropped to a circle with a 6-pixel white border; the
                            // default user icon shows while it loads and on error.
                            RequestOptions options = new RequestOptions().
                                    transform(new CropCircleWithBorderTransformation(6, getResources().getColor(R.color.white)))
                                    .placeholder(R.drawable.ic_user)
                                    .dontAnimate()
                                    .error(R.drawable.ic_user);
                            Glide.with(MainActivity.this.self).load(picUrl)
                                    .apply(options)
                                    .into(iv_head);
                        }
                        // Both colors start as green. A null level switches to the normal text
                        // color, a black code and the normal background, and keeps the create
                        // address for the apply link. Green, yellow and red each set their own
                        // text color, code color and background. Any other level string keeps the
                        // green colors without changing the background.
                        int normalColor = getResources().getColor(R.color.green);
                        color = getResources().getColor(R.color.green);
                        if (bean.getLevel() == null) {
                            url = bean.getCreateUrl();
                            normalColor = getResources().getColor(R.color.normal);
                            color = getResources().getColor(R.color.black);
                            layout_status.setBackgroundResource(R.drawable.status_normal_bg);
                        } else if (bean.getLevel().equals("green")) {
                            normalColor = getResources().getColor(R.color.green);
                            color = getResources().getColor(R.color.green);
                            layout_status.setBackgroundResource(R.drawable.status_green_bg);
                        } else if (bean.getLevel().equals("yellow")) {
                            normalColor = getResources().getColor(R.color.yellow);
                            color = getResources().getColor(R.color.yellow);
                            layout_status.setBackgroundResource(R.drawable.status_yellow_bg);
                        } else if (bean.getLevel().equals("red")) {
                            normalColor = getResources().getColor(R.color.red);
                            color = getResources().getColor(R.color.red);
                            layout_status.setBackgroundResource(R.drawable.status_red_bg);
                        }
                        tv_status.setText(bean.getMeasure());
                        tv_status.setTextColor(normalColor);
                        // Draws the QR payload on white in the level color; refresh later redraws
                        // it with the same settings and a new payload.
                        RxQRCode.builder(bean.getQrCode())
                                .backColor(Color.WHITE) //背景颜色
                                .codeColor(color) //二维码颜色
                                .codeSide(600)//二维码大小
                                .codeBorder(1)//二维码白边大小
                                .into(iv_qrcode);
                        // The family-service link appears only for a green level when lmdd is null
                        // or "0", and the whole link text is clickable.
                        if (bean.getLevel() != null && bean.getLevel().equals("green") && (bean.getLmdd() == null||bean.getLmdd().equals("0"))) {
                            SpannableString spannableString = new SpannableString("家人代办");
                            ClickableSpan clickableSpan = new FamilyApplySoochowCodeClickableSpan();
                            spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_jrdb.setText(spannableString);
                            tv_jrdb.setMovementMethod(LinkMovementMethod.getInstance());
                            tv_jrdb.setHighlightColor(getResources().getColor(android.R.color.transparent));
                            tv_jrdb.setVisibility(View.VISIBLE);
                        }

                        // When the measure equals this fixed message, the status becomes the
                        // message followed by a link. The span starts at index 11, after the
                        // nine-character message and two spaces, so only the trailing four
                        // characters are clickable and open the apply address.
                        if (bean.getMeasure() != null && bean.getMeasure().equals("未获取到健康码信息")) {
                            SpannableString spannableString = new SpannableString("未获取到健康码信息  立即申领");
                            ClickableSpan clickableSpan = new ApplySoochowCodeClickableSpan();
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4379B9"));
                            spannableString.setSpan(clickableSpan, 11, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            tv_status.setText(spannableString);
                            tv_status.setMovementMethod(LinkMovementMethod.getInstance());
                            tv_status.setHighlightColor(getResources().getColor(android.R.color.transparent));
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Failures arriving after the activity starts finishing are ignored.
                        // Otherwise the status falls back to the normal background with a
                        // not-obtained message.
                        if (self.isFinishing()) {
                            return;
                        }
                        layout_status.setBackgroundResource(R.drawable.status_normal_bg);
                        tv_status.setText("未获取到苏城码信息");
                        tv_status.setTextColor(getResources().getColor(R.color.normal));
                    }
                });
    }


    private void getUserInfo() {
        // Caches the profile in AppConfig and shows the name. With a phone number, it derives the
        // ID, shows it after an "ID: " prefix, stores it and registers it as the push alias. An
        // empty phone stops before the ID step, so any previously shown ID stays.
        HttpClient.getInstance().getApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<UserEntity>() {
                    @Override
                    protected void onSuccess(final UserEntity entity) {
                        if (self.isFinishing()) {
                            return;
                        }
                        UserEntity.Data bean = entity.getData();
                        if (bean == null) return;
                        name = bean.getName();
                        tv_name.setText(name);
                        AppConfig.getInstance().setName(name);
                        AppConfig.getInstance().setAddress(bean.getAddress());
                        AppConfig.getInstance().setIdentityNo(bean.getIdentityNo());
                        AppConfig.getInstance().setMaskIdentityNo(bean.getMaskIdentityNo());
                        AppConfig.getInstance().setPhone(bean.getPhone());
                        AppConfig.getInstance().setRegisterResidence(bean.getRegisterResidence());
                        if (TextUtils.isEmpty(bean.getPhone())) {
                            return;
                        }
                        soochowCodeId = PhoneNumberUtil.encode(bean.getPhone());
                        tv_phone.setText("ID: " + soochowCodeId);
                        AppConfig.getInstance().setSoochowCodeId(soochowCodeId);
                        setTagAlia();
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    private void refresh() {
        // Redraws the QR code from a newly fetched payload in the current color, then replaces the
        // timer with a fresh 2 * 60000 = 120000 ms interval. Each successful call cancels the old
        // timer before creating a new one, so at most one interval is live. A failure shows the
        // message and leaves the existing timer running.
        HttpClient.getInstance().getApi().refresh()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<RefreshEntity>() {
                    @Override
                    protected void onSuccess(RefreshEntity entity) {
                        RxQRCode.builder(entity.getData())
                                .backColor(Color.WHITE) //背景颜色
                                .codeColor(color) //二维码颜色
                                .codeSide(600)//二维码大小
                                .codeBorder(1)//二维码白边大小
                                .into(iv_qrcode);
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new RxTimer();
                        timer.interval(2 * 60000, new RxTimer.RxAction() {
                            @Override
                            public void action(long number) {
                                // A tick while another screen is in front does nothing, and
                                // onResume refreshes as soon as this screen returns.
                                if (ActivityUtils.isForeground(self, MainActivity.class.getName())) {
                                    refresh();
                                }
                            }
                        });
                    }

                    @Override
                    protected void onFail(String msg) {
                        MainActivity.this.toast(msg);
                    }
                });
    }


    private void getMyCard() {
        // Shows at most the first three cards: five returned cards display as the first three. An
        // empty list returns early and leaves the adapter's current contents.
        HttpClient.getInstance().getApi().card()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<CardEntity>() {
                    @Override
                    protected void onSuccess(CardEntity entity) {
                        List<CardEntity.Data> dataList = entity.getData();
                        if (dataList.size() == 0) {
                            return;
                        }
                        if (dataList.size() > 3) {
                            dataList = dataList.subList(0, 3);
                        }
                        adapter.setNewInstance(dataList);
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    private void getBanner() {
        HttpClient.getInstance().getApi().getBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterSubscriber<BannerEntity>() {
                    @Override
                    protected void onSuccess(BannerEntity entity) {
                        // Skipped once the activity is finishing. Otherwise the banner gets the
                        // item layout and data, and each cell is filled by the adapter set in
                        // initView.
                        if (MainActivity.this.self.isFinishing()) {
                            return;
                        }
                        banner.setData(R.layout.item_banner_ads, entity.getData(), null);
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    @Override
    public void onResume() {
        // Refreshes the QR code every time the screen returns to the front. If location permission
        // is already held, the map fragment is told, so a grant made elsewhere takes effect.
        super.onResume();
        refresh();
        if (EasyPermissions.hasPermissions(self, Const.LOCATION_PERMISSIONS)) {
            mapFragment.setPermissonGranted(true);
        }
        Log.e(TAG, "onResume()");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only logs the push notification's title extra; setIntent is not called, so getIntent
        // still returns the original intent.
        super.onNewIntent(intent);
        String stringExtra = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        Log.d(TAG, "stringExtra= " + stringExtra);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens CenterActivity with the avatar address and name, either of which may still be
            // null, sliding in from the bottom.
            case R.id.iv_menu:
                Bundle bundle = new Bundle();
                bundle.putString("picUrl", picUrl);
                bundle.putString("name", name);
                jumpActivity(CenterActivity.class, bundle);
                overridePendingTransition(R.anim.push_bottom_in, 0);
                break;
            case R.id.iv_scan:
                requestCameraPermission();
                break;
            case R.id.tv_refresh:
                refresh();
                break;
            case R.id.tv_name:
                jumpActivity(MapActivity.class);
                break;
            case R.id.tv_card_setting:
                jumpActivity(ScanSettingActivity.class);
                break;
            // The check-in tile opens the points page in BrowserActivity with a green toolbar and
            // MODE_SONIC.
            case R.id.check_in:
                Intent intent = new Intent(self, BrowserActivity.class);
                intent.putExtra("url", "https://portal.example/integral/");
                intent.putExtra("green_toolbar", true);
                intent.putExtra("param_mode", MODE_SONIC);
                startActivity(intent);
                break;
            // Hiding the map needs no permission. Showing it goes through the location check,
            // which calls hideOrShowMap once permission is held or granted.
            case R.id.hide_show_map:
                if (frame_layout.getVisibility() == View.VISIBLE) {
                    hideOrShowMap();
                } else {
                    requestLocationPermission();
                }
                break;
            case R.id.show_full_map:
                jumpActivity(MapActivity.class);
                break;
            case R.id.close_qrcode:
                hideOrShowQrCode();
                break;
            default:
                break;
        }

    }

    /**
     * The current state is read from iv_anim_bg: GONE means the map is showing. Hiding restores
     * the background, hides the map with its two buttons and labels, and makes the QR panel
     * visible if it had been closed. Showing reveals the map and its controls and resets the
     * close-QR button and label to their hide state.
     */
    private void hideOrShowMap() {
        if (iv_anim_bg.getVisibility() == View.GONE) {  //隐藏地图
            iv_anim_bg.setVisibility(View.VISIBLE);
            frame_layout.setVisibility(View.GONE);
            close_qrcode.setVisibility(View.GONE);
            show_full_map.setVisibility(View.GONE);
            hide_show_map.setImageResource(R.drawable.ic_map_show);
            if (layout_qrcode.getVisibility() == View.GONE) { //维持苏城码状态
                layout_qrcode.setVisibility(View.VISIBLE);
            }
            tv_hide_show_map.setText(getString(R.string.tv_show_map));
            tv_close_qrcode.setVisibility(View.GONE);
            tv_show_full_map.setVisibility(View.GONE);
        } else {    //显示地图
            iv_anim_bg.setVisibility(View.GONE);
            frame_layout.setVisibility(View.VISIBLE);
            close_qrcode.setVisibility(View.VISIBLE);
            show_full_map.setVisibility(View.VISIBLE);
            hide_show_map.setImageResource(R.drawable.ic_map_hide);
            tv_hide_show_map.setText(getString(R.string.tv_hide_map));
            tv_close_qrcode.setText(getString(R.string.tv_hide_qrcode));
            close_qrcode.setImageResource(R.drawable.close_qr);
            tv_close_qrcode.setVisibility(View.VISIBLE);
            tv_show_full_map.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the QR panel, and sets the button icon and label to the opposite action, so after
     * hiding they offer to show.
     */
    private void hideOrShowQrCode() {
        if (layout_qrcode.getVisibility() == View.GONE) {  //显示苏城码
            layout_qrcode.setVisibility(View.VISIBLE);
            close_qrcode.setImageResource(R.drawable.close_qr);
            tv_close_qrcode.setText(getString(R.string.tv_hide_qrcode));
        } else {    //隐藏苏城码
            layout_qrcode.setVisibility(View.GONE);
            close_qrcode.setImageResource(R.drawable.show_qr);
            tv_close_qrcode.setText(getString(R.string.tv_show_qrcode));
        }
    }

    /**
     * Opens BrowserActivity2 with the given address, mode and click timestamp. A negative request
     * code means no result is delivered back, so this acts as a plain start.
     */
    private void startBrowserActivity(int mode, String url) {
        Intent intent = new Intent(this, BrowserActivity2.class);
        intent.putExtra("param_url", url);
        intent.putExtra("param_mode", mode);
        intent.putExtra("clickTime", System.currentTimeMillis());
        startActivityForResult(intent, -1);
    }

    /**
     * Same as the overload above, but opens BrowserActivity with DEMO_URL as the address.
     */
    private void startBrowserActivity(int mode) {
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("param_url", DEMO_URL);
        intent.putExtra("param_mode", mode);
        intent.putExtra("clickTime", System.currentTimeMillis());
        startActivityForResult(intent, -1);
    }


    @AfterPermissionGranted(2)
    public void requestCameraPermission() {
        // With camera permission it starts a scan in ScannerActivity with orientation unlocked;
        // otherwise it asks with request code 2. @AfterPermissionGranted(2) makes EasyPermissions
        // call this method again once that request is granted, so the scan starts without a second
        // tap.
        if (EasyPermissions.hasPermissions(self, Const.CAMERA_PERMISSION)) {
            IntentIntegrator intentIntegrator = new IntentIntegrator(self);
            intentIntegrator.setCaptureActivity(ScannerActivity.class);
            intentIntegrator.setOrientationLocked(false);
            intentIntegrator.initiateScan();
        } else {
            EasyPermissions.requestPermissions(self, "请允许调用摄像头进行扫码！", 2, Const.CAMERA_PERMISSION);
        }
    }

    public void requestLocationPermission() {
        // Shows the map directly when location permission is held; otherwise it asks with code 1,
        // and onPermissionsGranted or onPermissionsDenied finishes the toggle.
        if (EasyPermissions.hasPermissions(self, Const.LOCATION_PERMISSIONS)) {
            hideOrShowMap();
        } else {
            EasyPermissions.requestPermissions(self, "请允许使用定位权限", 1, Const.LOCATION_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The system result is forwarded to EasyPermissions, which dispatches it to the two
        // callbacks below and to the @AfterPermissionGranted method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //这一行必须要加的，否则不会触发结果的回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 成功申请到权限时回调
     *
     * @param requestCode 请求码
     * @param list        已经申请到的权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Code 1 marks the map as permitted and shows it. Code 2 only logs, since the annotated
        // method restarts the scan.
        switch (requestCode) {
            case 1:
                Log.d(TAG, "location permission granted");
                mapFragment.setPermissonGranted(true);
                hideOrShowMap();
                break;
            case 2:
                Log.d(TAG, "camera permission granted");
                break;
        }
    }

    /**
     * 权限被拒绝时回调
     *
     * @param requestCode 请求码
     * @param list        被拒绝的权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // A location denial still toggles the map, tells the fragment it lacks permission and
        // calls moveToSuzhou; a camera denial only shows a toast.
        switch (requestCode) {
            case 1:
                toast("请允许使用定位权限");
                hideOrShowMap();
                mapFragment.setPermissonGranted(false);
                mapFragment.moveToSuzhou();
                break;
            case 2:
                toast("请允许调用摄像头权限进行扫码。");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in initView and stops the refresh timer. Nulling the timer
        // means a late refresh callback builds a new one instead of touching the cancelled one.
        super.onDestroy();
        //反注册 EventBus
        EventBus.getDefault().unregister(this);
        NetworkManager.getDefault().unregisterObserver(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Receives the clock messages and holds the activity only through a weak reference, so the
     * handler alone does not keep it reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MainActivity> ref;

        public MyHandler(MainActivity mainActivity) {
            ref = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the activity has been collected, messages are logged and dropped.
            if (ref.get() == null) {
                Log.d(TAG, "ref.get() == null");
                return;
            }
            // Formats what=1 messages as year-MM-DD, two spaces, then HH:mm:ss, padding fields
            // below 10 with a leading zero. Month 3, hour 9, minute 5 and second 7 become "03" and
            // "09:05:07".
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                int year = bundle.getInt("year");
                int month = bundle.getInt("month");
                int day = bundle.getInt("day");
                int hour = bundle.getInt("hour");
                int minute = bundle.getInt("minute");
                int second = bundle.getInt("second");
                String time;
                String monthString = month < 10 ? "" + "0" + month : "" + month;
                String dayString = day < 10 ? "" + "0" + day : "" + day;
                String hourString = hour < 10 ? "0" + hour : "" + hour;
                String minuteString = minute < 10 ? "0" + minute : "" + minute;
                String secondString = second < 10 ? "0" + second : "" + second;
                time = year + "-" + monthString + "-" + dayString + "  " + hourString + ":" + minuteString + ":" + secondString;
                ref.get().tv_time.setText(time);
            }
        }
    }

    private static boolean isActivityDestroyed(Activity activity) {
        // isDestroyed exists from API 17 (JELLY_BEAN_MR1), so older devices and a null activity
        // both count as not destroyed.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && activity.isDestroyed();
    }

    private void startBgAnimation() {
    }

    /**
     * 退出登录
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void goLogin(GoLoginEvent goLoginEvent) {
        // Runs on the posting thread (POSTING). It records an exit analytics event, clears the
        // activity stack, drops the token, resets the lock pattern to empty and turns it off,
        // clears the real-certification flag, then opens login with an expiry toast.
        MobclickAgent.onEvent(MainApplication.getContext(), "exit");
        Intent intent = new Intent(this, LoginActivity.class);
        activityManager.popAllActivity();
        AppConfig.getInstance().setToken(null);
        LockUtil.setPwdToDisk(MainApplication.getContext(), new int[]{});
        LockUtil.setPwdStatus(MainApplication.getContext(), false);
        AppConfig.getInstance().putBoolean("hasEnterRealCertification", false);
        startActivity(intent);
        ToastUtil.toast("账号已过期，请重新登录");
    }

    /**
     * 刷新首页卡片列表
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void refreshList(RefreshMainPageCardListEvent refreshMainPageCardListEvent) {
        // Rebuilds the tabs and pager whenever RefreshMainPageCardListEvent is posted; the list
        // result still arrives on the main thread.
        getAllCardList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The ZXing parser returns null unless the request code is its own scan code. A scan with
        // contents opens ScanCardActivity with the code and a "latitude,longitude" string from the
        // map's location, using request 1004. A cancelled scan, with null contents, does nothing.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                String qrCode = result.getContents();
                Log.d(TAG, "qrcode= " + qrCode);
                Bundle bundle = new Bundle();
                bundle.putString("qrCode", qrCode);
                bundle.putString("location", new StringBuffer().append(mapFragment.getMyLocationData().latitude)
                        .append(",")
                        .append(mapFragment.getMyLocationData().longitude)
                        .toString());
                jumpActivityForResult(1004, ScanCardActivity.class, bundle);
            }
        } else {
            // Any other result goes to super; a successful return from ScanCardActivity (1004,
            // RESULT_OK) first restarts the camera check and scan.
            if (requestCode == 1004 && resultCode == RESULT_OK) {
                requestCameraPermission();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showWelcomDialog() {
        // Builds a transparent, untitled dialog that uses the vip layout when getVip() is 1 and
        // the normal layout otherwise. Width is set to match the parent and height to wrap
        // content, applied after show. It cannot be cancelled, so only the enter button closes it.
        mDialog = new Dialog(this, R.style.dialogTransparent);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_welcome_normal, null);
        if (AppConfig.getInstance().getVip() == 1) {
            view = inflater.inflate(R.layout.dialog_welcome_vip, null);
        }
        mDialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = this.mDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialog.show();
        window.setAttributes(layoutParams);
        mDialog.setCancelable(false);
        initWelcomeDialogView(view);
        initWelcomeDialogListener();
    }

    private void initWelcomeDialogView(View v) {
        // The enter button is kept for initWelcomeDialogListener. The whole introduction text
        // becomes one clickable span that opens the usage guide, and its highlight is transparent.
        bt_enter = v.findViewById(R.id.bt_enter);

        tv_use_guide = v.findViewById(R.id.tv_use_guide);
        SpannableString spannableString = new SpannableString(getString(R.string.main_activity_welcome_dialog_soochow_code_introduction));
        ClickableSpan clickableSpan = new SoochowUseGuideClickableSpan();
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_use_guide.setText(spannableString);
        tv_use_guide.setMovementMethod(LinkMovementMethod.getInstance());
        tv_use_guide.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private void initWelcomeDialogListener() {
        // The enter button is the only way out of the non-cancelable welcome dialog.
        bt_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Opens the apply address held in url, which healthQuery sets only when the level is null,
     * with a fixed apply title.
     */
    public class ApplySoochowCodeClickableSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(self, BrowserActivity.class);
            intent.putExtra("title", "申领苏城码");
            intent.putExtra("url", url);
            startActivity(intent);
        }

        /**
         * Drops the underline and paints the link in a fixed opaque color.
         */
        public void updateDrawState(TextPaint textPaint) {        //这该方法可以用来更改ClickableSpan的属性（颜色、字体、。。）
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
            textPaint.setARGB(255, 0, 71, 112);
        }
    }

    /**
     * Opens the family-service page at a fixed address with its own title; healthQuery attaches it
     * only for green levels.
     */
    public class FamilyApplySoochowCodeClickableSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(self, BrowserActivity.class);
            intent.putExtra("title", "家人代办");
            intent.putExtra("url", "https://code.example/wjw/health_app.html");
            startActivity(intent);
        }

        public void updateDrawState(TextPaint textPaint) {        //这该方法可以用来更改ClickableSpan的属性（颜色、字体、。。）
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
            textPaint.setARGB(255, 0, 71, 112);
        }
    }

    /**
     * Opens the usage-guide page from the welcome dialog; the link text is drawn in white without
     * an underline.
     */
    public class SoochowUseGuideClickableSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(self, BrowserActivity.class);
            intent.putExtra("title", "苏城码卡使用说明");
            intent.putExtra("url", "https://portal.example/info/instructions.html");
            startActivity(intent);
        }

        public void updateDrawState(TextPaint textPaint) {        //这该方法可以用来更改ClickableSpan的属性（颜色、字体、。。）
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
            textPaint.setARGB(255, 255, 255, 255);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back must be pressed twice within 2000 ms to exit. exitTime starts at 0, so the first
        // press always shows the toast and records the time. Pressing again 1500 ms later clears
        // the stack, finishes and ends the process; pressing 2500 ms later shows the toast again
        // and restarts the window. Returning true stops super from handling the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {//连续点两下返回键退出程序
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                activityManager.popAllActivity();
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Time of the last back press that showed the exit toast; read and reset only by onKeyDown.
     */
    private long exitTime = 0;

    public void showGuideView1() {
        // First step of a five-step guide, where each dismissal opens the next: center area, card
        // setting, an untargeted step, QR code, then the scan button.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(layout_center)
                .setAlpha(guideViewAlpha);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showGuideView2();
            }
        });
        builder.addComponent(new HomeGuideView1());
        builder.createGuide().show(this);
    }


    public void showGuideView2() {
        // Second step: it highlights the card-setting text and opens step three when dismissed.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tv_card_setting)
                .setAlpha(guideViewAlpha);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showGuideView3();
            }
        });
        builder.addComponent(new HomeGuideView2());
        builder.createGuide().show(this);
    }

    public void showGuideView3() {
        // Third step: it sets no target view or alpha, so only the HomeGuideView3 component
        // appears before step four.
        GuideBuilder builder = new GuideBuilder();
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showGuideView4();
            }
        });
        builder.addComponent(new HomeGuideView3());
        builder.createGuide().show(this);
    }

    public void showGuideView4() {
        // Fourth step: it highlights the QR image and opens the last step when dismissed.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(iv_qrcode)
                .setAlpha(guideViewAlpha);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showGuideView5();
            }
        });
        builder.addComponent(new HomeGuideView4());
        builder.createGuide().show(this);
    }

    public void showGuideView5() {
        // Last step: it highlights the scan button with highlight style 1 and fades out on exit;
        // it has no dismissal listener, so the chain ends here.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(iv_scan)
                .setAlpha(guideViewAlpha)
                .setHighTargetGraphStyle(1);
        builder.setExitAnimationId(android.R.anim.fade_out);
        builder.addComponent(new HomeGuideView5());
        builder.createGuide().show(this);
    }
}
