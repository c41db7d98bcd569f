/*
 * Hosts a WebView and switches between three widgets: a progress bar while a page loads, the page
 * when it finishes, and an error text when loading fails. onCreate reads the intent extras after
 * injection and falls back to the address from appConfig when no URL_PARAM extra exists. A
 * WebViewClient with a loadFailed flag keeps the error visible, because onPageFinished still fires
 * after onReceivedError. Back presses walk the WebView history before leaving the activity.
 */
package com.zenberel.delivery.ui.web_view;

import dagger.android.AndroidInjection;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import appconfig.AppConfigRepository;

import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.DeliveryActivity;

import logging.Logger;

import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.AnalyticsScreens;

import vn.mibetec.R;

/**
 * Shows a web page inside the app. The URL, bar title and error text come from the start intent.
 */
public class WebViewActivity extends DeliveryActivity {
    private WebView webView;
    private ProgressBar progressBar;
    private TextView errorText;
    private ActivityBar activityBar;
    /**
     * Set by WebViewActivityInjector during AndroidInjection.inject. It is read in onCreate only
     * for the fallback address.
     */
    AppConfigRepository appConfig;

    public static void start(final Context context, final String url, final String title, final String errorText) {
        final Intent intent = new Intent(context, WebViewActivity.class);
        // These three keys must match the strings onCreate reads, or the values are ignored.
        intent.putExtra("URL_PARAM", url);
        intent.putExtra("TITLE", title);
        intent.putExtra("ERROR_TEXT", errorText);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Goes back through the page history first. Only when the WebView has no earlier page does
        // the activity itself handle back.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so appConfig is set before onCreate reads the
        // fallback address.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);

        String url = appConfig.getClientConfig().getWebViewUrl();
        // An explicit URL_PARAM extra overrides the configured address. With no extras at all, the
        // configured address is used.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("URL_PARAM")) {
            url = getIntent().getExtras().getString("URL_PARAM");
        }

        // Upgrade plain http links to https
        String secureUrl = url.startsWith("http://") ? url.replace("http://", "https://") : url;
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        errorText = (TextView) findViewById(R.id.errorText);
        // getStringExtra returns null when ERROR_TEXT is absent, and TextView shows null as empty
        // text.
        errorText.setText(getIntent().getStringExtra("ERROR_TEXT"));
        activityBar = (ActivityBar) findViewById(R.id.activityBar);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            // Set by onReceivedError and cleared by onPageStarted, so a failure hides the page
            // only until the next load begins.
            private boolean loadFailed;

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires after a failed load. Without this check it would hide
                // the error text and show the broken page.
                if (loadFailed) {
                    return;
                }
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load, including back navigation or a followed link, starts with a
                // cleared flag and the progress bar showing.
                loadFailed = false;
                Logger.debug("Starting to load " + url);
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                // Any reported error switches to the error text. The page stays hidden until a
                // later load starts and finishes without error.
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadFailed = true;
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning false lets this WebView load each link itself instead of handing it to
                // another app.
                return false;
            }
        });
        // JavaScript, script-opened windows and DOM storage are enabled so that pages relying on
        // them work inside this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDomStorageEnabled(true);
        // This initial state mirrors onPageStarted: progress shown, page and error hidden until
        // the client callbacks take over.
        webView.setVisibility(View.GONE);
        // The listener returns true for every long press, and long clicks are also turned off, so
        // the WebView's own long-press handling does not run.
        webView.setOnLongClickListener(WebViewActivity::consumeLongClick);
        webView.setLongClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        webView.loadUrl(secureUrl);
        activityBar.setTitle(getIntent().getStringExtra("TITLE"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, so returning to this activity from another one is counted
        // again.
        Analytics.trackScreen(AnalyticsScreens.WEB_VIEW);
    }

    private static boolean consumeLongClick(final View v) {
        return true;
    }
}
