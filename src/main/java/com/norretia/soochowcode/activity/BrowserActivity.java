/*
 * Shows a web page in a WebView with a title bar, an error overlay and a back button. initView
 * reads the intent extras, gets the WebView through getWebView, sets the cache mode and clients,
 * then loads the url with any cardId appended. File uploads go through onShowFileChooser, which
 * stores the page's callback and a photo Uri until onActivityResult answers it. Back steps through
 * the page history before closing, and onDestroy posts RefreshCustomCardEvent when a cardId was
 * given.
 */
package com.norretia.soochowcode.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.Const;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.event.RefreshCustomCardEvent;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 网页：加载 url，标题取 title（或网页标题），加载失败可重试，返回先退网页历史。
 */
public class BrowserActivity extends BaseActivity {
    /**
     * Request code that lets onActivityResult tell the file chooser's result from other results.
     */
    private static final int REQUEST_FILE_CHOOSER = 100;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Bound to the webview id; here it is only the container that the created WebView is added to.
     */
    @BindView(R.id.webview)
    ViewGroup mViewParent;
    @BindView(R.id.layout_error)
    ConstraintLayout layout_error;
    @BindView(R.id.iv_back_black)
    ImageButton iv_back_black;
    @BindView(R.id.tool_bar)
    ConstraintLayout tool_bar;

    protected WebView webView;
    private String title;
    private boolean isMy;
    private String cardId;
    /**
     * Callback of the page's pending upload, kept from onShowFileChooser until onActivityResult
     * answers and clears it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * MediaStore entry the camera writes into; used as the upload when the chooser result carries
     * no data Uri.
     */
    private Uri photoUri;

    @Override
    protected int getContentView() {
        return R.layout.activity_browser;
    }

    /** The WebView is made here; BrowserActivity2 has its own in the layout. */
    protected WebView getWebView() {
        WebView view = new WebView(this);
        mViewParent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        isMy = intent.getBooleanExtra("isMy", true);
        cardId = intent.getStringExtra("cardId");
        // 卡证申领页没有 title，以卡名（如 "XX申领"）作标题
        title = intent.getStringExtra("title") != null ? intent.getStringExtra("title") : intent.getStringExtra("cardName");
        tv_title.setText(title);
        if (intent.getBooleanExtra("green_toolbar", false)) {
            tool_bar.setBackgroundResource(R.color.green);
            tv_title.setTextColor(getResources().getColor(R.color.white));
        }
        // Only asked when the caller sets the extra; once granted, the camera option appears in
        // the next file chooser, since permission is checked on each opening.
        if (intent.getBooleanExtra("request_camera_for_take_pic", false) && !EasyPermissions.hasPermissions(self, Const.CAMERA_PERMISSION)) {
            EasyPermissions.requestPermissions(self, "请允许调用摄像头进行拍照！", 3, Const.CAMERA_PERMISSION);
        }
        webView = getWebView();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        int mode = intent.getIntExtra("param_mode", 0);
        // Cache mode from param_mode: 2 reads the cache before the network, 1 uses the default,
        // and 0 (the value when the extra is missing) or any other value skips the cache.
        settings.setCacheMode(mode == 2 ? WebSettings.LOAD_CACHE_ELSE_NETWORK : mode == 1 ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (layout_error != null) {
                    layout_error.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is null only when neither title nor cardName was passed, so a given title
                // is never replaced by the page's own.
                if (title == null) {
                    tv_title.setText(pageTitle);
                }
            }

            // 网页上传图片：相册，已有相机权限时加上拍照
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                filePathCallback = callback;
                Intent chooser = Intent.createChooser(params.createIntent(), null);
                if (EasyPermissions.hasPermissions(self, Const.CAMERA_PERMISSION)) {
                    // An empty image entry is created first so the camera app has a place to write
                    // the photo.
                    photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
                }
                startActivityForResult(chooser, REQUEST_FILE_CHOOSER);
                // Returning true keeps the callback with the app, which must answer it in
                // onActivityResult.
                return true;
            }
        });
        if (layout_error != null) {
            // Tapping the overlay hides it and reloads the current page; the error callback shows
            // it again if loading fails again.
            layout_error.setOnClickListener(v -> {
                layout_error.setVisibility(View.GONE);
                webView.reload();
            });
        }
        iv_back_black.setOnClickListener(v -> onBackPressed());
        String url = intent.getStringExtra("url");
        if (cardId != null) {
            // The cardId is added as a query parameter after any existing ones, e.g. page?a=1 with
            // cardId 7 becomes page?a=1&cardId=7.
            url = Uri.parse(url).buildUpon().appendQueryParameter("cardId", cardId).build().toString();
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            // 相机的照片在 photoUri，相册的在 data
            Uri uri = data != null && data.getData() != null ? data.getData() : photoUri;
            // A cancelled chooser or a missing Uri yields null, which ends the page's upload with
            // no file; the callback is cleared so a later chooser starts fresh.
            filePathCallback.onReceiveValue(resultCode == RESULT_OK && uri != null ? new Uri[]{uri} : null);
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        // a card's application page may have changed the card's status
        if (cardId != null) {
            EventBus.getDefault().post(new RefreshCustomCardEvent());
        }
        super.onDestroy();
    }
}
