/*
 * Hosts one in-app WebView page whose title, address and browser-button visibility arrive as
 * Intent extras, normally set by Companion.start. initView wires the bound views, configures the
 * WebView, and attaches clients that drive the progress bar and title bar before loading the URL.
 * Downloads and the popup's menu entry both hand an address to an outside VIEW intent. The back
 * key walks web history until it reaches the start URL or the first page, and onDestroy releases
 * the WebView.
 */
package com.symenex.gprinter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity;

import com.symenex.gprinter.repo.http.BrowserWebViewClient;
import com.symenex.printer.R;

import databinding.ActivityWebViewBinding;

import java.util.Objects;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class WebViewActivity extends BaseActivity<ActivityWebViewBinding, BaseViewModel>
implements DownloadListener {
    public static final Companion companion = new Companion();
    /**
     * These fields are filled in initView. title and url stay null when their extras are absent.
     */
    private String title;
    private String url;
    private WebView webView;
    private TextView titleView;
    private ImageView openBrowserView;
    private ProgressBar progressBar;
    /**
     * The default of true applies only when the extra is missing, and Companion always sets it.
     */
    private boolean openByBrowser = true;

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        super.initView();
        this.webView = binding.webview;
        this.titleView = binding.title;
        this.openBrowserView = binding.open;
        this.progressBar = binding.progress;
        this.title = this.getIntent().getStringExtra("title");
        this.url = this.getIntent().getStringExtra("url");
        this.openByBrowser = this.getIntent().getBooleanExtra("open_by_browser", true);
        if (this.title != null && this.title.length() > 0) {
            this.titleView.setText(this.title);
        }
        // 4 is INVISIBLE, so the hidden button keeps its space in the layout. 0 is VISIBLE.
        this.openBrowserView.setVisibility(!this.openByBrowser ? 4 : 0);
        // -3 is PixelFormat.TRANSLUCENT. 18 combines SOFT_INPUT_STATE_HIDDEN (2) and
        // SOFT_INPUT_ADJUST_RESIZE (16).
        this.getWindow().setFormat(-3);
        this.getWindow().setSoftInputMode(18);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setUseWideViewPort(false);
        this.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int n) {
                super.onProgressChanged(webView, n);
                // n runs from 0 to 100, which matches the ProgressBar's default maximum.
                progressBar.setProgress(n);
            }

            @Override
            public void onReceivedTitle(WebView webView, String string) {
                super.onReceivedTitle(webView, string);
                // Replaces the title from the Intent with the page's own title once the page
                // reports one.
                titleView.setText(string);
            }
        });
        this.webView.setWebViewClient(new BrowserWebViewClient(this) {

            @Override
            public void onPageFinished(WebView webView, String string) {
                super.onPageFinished(webView, string);
                // The bar is hidden here and shown again on every page start, so each navigation
                // shows it afresh.
                progressBar.setVisibility(4);
            }

            @Override
            public void onPageStarted(WebView webView, String string, Bitmap bitmap) {
                super.onPageStarted(webView, string, bitmap);
                progressBar.setVisibility(0);
            }
        });
        // A null or empty url leaves the WebView blank, although the rest of the setup still runs.
        if (this.url != null) {
            if (this.url.length() > 0) {
                this.webView.loadUrl(this.url);
            }
        }
        this.webView.setDownloadListener(this);
    }

    @Override
    public int getVariableId() {
        return 11;
    }

    public final void click3dot(View view) {
        PopupWindow popupWindow = new PopupWindow();
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(-1);
        frameLayout.setPadding(0, 5, 5, 0);
        TextView textView = new TextView(this);
        textView.setPadding(40, 20, 40, 20);
        textView.setTextSize(18.0f);
        textView.setTextColor(-16777216);
        textView.setText(R.string.setting_open_by_browser);
        textView.setBackgroundResource(R.drawable.button_bg_white);
        textView.setOnClickListener(clicked -> {
            popupWindow.dismiss();
            // Uses the page currently shown, which can differ from the starting url after the user
            // navigates.
            Uri uri = Uri.parse(webView.getUrl());
            startActivity(new Intent("android.intent.action.VIEW", uri));
        });
        frameLayout.addView(textView);
        popupWindow.setOutsideTouchable(true);
        // -2 is WRAP_CONTENT, so the popup sizes itself to its single text entry.
        popupWindow.setWidth(-2);
        popupWindow.setHeight(-2);
        // This later call is the one that takes effect, replacing the true set two lines above.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(frameLayout);
        popupWindow.showAsDropDown(view);
    }

    public final void clickBack(View view) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is assigned in initView, so this relies on initView having run.
        this.webView.destroy();
    }

    @Override
    public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Only the download URL is used. The user agent, disposition, type and length are ignored,
        // and the system picks a handler for the BROWSABLE VIEW intent.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setData(Uri.parse(downloadUrl));
        this.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int n, KeyEvent keyEvent) {
        // 4 is KEYCODE_BACK. For example, starting at A and following a link to B, back on B calls
        // goBack, and back again on A matches url and finishes. Other keys fall through.
        if (n == 4) {
            if (Objects.equals(this.webView.getUrl(), this.url) || !this.webView.canGoBack()) {
                this.finish();
            } else {
                this.webView.goBack();
                this.titleView.setText(this.webView.getTitle());
            }
            return true;
        }
        return super.onKeyDown(n, keyEvent);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, String title, String url) {
            // This overload passes false, so the opened screen hides its browser button.
            start(context, title, url, false);
        }

        public final void start(Context context, String title, String url, boolean openByBrowser) {
            Intent intent = new Intent(context, WebViewActivity.class);
            // A null title or url is simply not put, and the activity reads it back as null.
            if (title != null) {
                intent.putExtra("title", title);
            }
            if (url != null) {
                intent.putExtra("url", url);
            }
            intent.putExtra("open_by_browser", openByBrowser);
            context.startActivity(intent);
        }
    }
}
