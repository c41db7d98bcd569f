/*
 * Shows a bank-card entry page in a WebView and turns how it ends into a dialog and an activity
 * result. Callers build the launch intent with createIntent, and onCreate reads the start, success
 * and fail URLs back from it. onCreate then either reattaches a SharedWebViewHolder saved under
 * WEB_VIEW_ID or creates one, loads the start URL and retains it. The WebViewClient flags success
 * or failure when a navigation URL contains the matching URL, and shows at most one result dialog
 * once a later page finishes. The holder's retain count goes up in onCreate and
 * onSaveInstanceState and down in onResume and onDestroy.
 */
package com.zenberel.delivery.ui.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.Updatable;
import com.zenberel.delivery.ui.DeliveryActivity;

import app.picker.AlertHelper;

import logging.Logger;

import ru.mibetec.base.ui.alerts.AlertDialogBuilder;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.AnalyticsScreens;

import vn.mibetec.R;

import ui.webview.SharedWebViewHolder;

public class AddBankCardActivity extends DeliveryActivity {

    /**
     * Filled from the intent extras in onCreate. Any navigation URL that contains one of these as
     * a substring counts as reaching it.
     */
    private String successUrl = "";
    private String failUrl = "";

    private LinearLayout container;
    private SharedWebViewHolder sharedWebView;
    private int webViewId;
    private DProgressDialog progressDialog;

    private final String tag = getClass().getSimpleName();

    /**
     * Set in shouldOverrideUrlLoading and read in onPageFinished, so the result dialog waits until
     * a page has finished loading.
     */
    private boolean successUrlReached = false;
    private boolean failUrlReached = false;

    /**
     * Never reset, so the success or error dialog appears at most once for each activity instance,
     * even when more pages finish after the match.
     */
    private boolean resultHandled = false;

    /**
     * True while the retain taken in onSaveInstanceState has not been released yet.
     */
    private boolean extraRetained = false;

    /**
     * Each client calls into this activity, so onCreate installs a fresh one on both a new and a
     * reattached WebView, and callbacks reach the current instance.
     */
    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.debug(tag, "webView event, page load finish: " + url);
                // Leaves the progress dialog alone once finish() has been called.
                if (!isFinishing()) {
                    if (progressDialog != null) progressDialog.dismiss();
                }

                // Success is checked first: if both flags are set, the success path runs and the
                // fail branch then finds resultHandled already true. The courier is refreshed here
                // and again when the dialog is dismissed.
                if (successUrlReached && !resultHandled) {
                    resultHandled = true;
                    Updatable updater = AuthorizationManager.getInstance().getCurrentCourier();
                    if (updater != null) updater.update();
                    showSuccessDialog();
                }

                if (failUrlReached && !resultHandled) {
                    resultHandled = true;
                    showErrorDialog();
                }
            }

            // Each page start shows the progress dialog, and onPageFinished or the older
            // onReceivedError dismisses it.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.debug(tag, "webView event, page load started: " + url);
                if (!isFinishing()) {
                    if (progressDialog != null) progressDialog.show();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The titled message is shown for this single error code only; every error, this
                // one included, is still logged and dismisses the progress dialog.
                if (errorCode == -11) {
                    AlertHelper.showTitledMessage(R.string.add_bank_card_unknown_error_title,
                                                  R.string.add_bank_card_unknown_error_message);
                }
                Logger.debug(tag, "webView event, receive error, error code: " + errorCode + " description: " + description + " failing url: " + failingUrl);
                if (!isFinishing()) {
                    if (progressDialog != null) progressDialog.dismiss();
                }
            }

            // Loads every URL into this same WebView and returns true, so navigation stays inside
            // the page. A URL containing both configured URLs sets both flags, and neither flag is
            // ever cleared.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug(tag, "Override url loading: " + url);
                if (url != null && isSuccessUrl(url)) {
                    successUrlReached = true;
                    Logger.debug(tag, "url: " + url + " is success url");
                }
                if (url != null && isFailUrl(url)) {
                    failUrlReached = true;
                    Logger.debug(tag, "url: " + url + " is fail url");
                }
                Logger.debug(tag, "url: " + url + " is not success or fail url");
                view.loadUrl(url);
                Logger.debug(tag, "finally, load url : " + url);
                return true;
            }

            // Only logs the failing request's method and headers; it neither dismisses the
            // progress dialog nor shows a message.
            @Override
            public void onReceivedError(
                    WebView view,
                    WebResourceRequest request,
                    WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.debug(tag, "webView event, on received error: ");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Logger.debug(tag, "method: " + request.getMethod());
                    if (request.getRequestHeaders() != null) {
                        Logger.debug(tag, "headers: ");
                        for (String header : request.getRequestHeaders().keySet()) {
                            Logger.debug(tag, header + " " + request.getRequestHeaders().get(header));
                        }
                    }
                }
            }
        };
    }

    /**
     * onCreate reads these same three extra keys back; the URLs are not checked here.
     */
    public static Intent createIntent(Context context, String url, String successUrl, String failUrl) {
        Intent result = new Intent(context, AddBankCardActivity.class);
        result.putExtra("ADD_BANK_CARD_URL_EXTRA", url);
        result.putExtra("SUCCESS_URL_EXTRA", successUrl);
        result.putExtra("FAIL_URL_EXTRA", failUrl);
        return result;
    }

    private boolean isFailUrl(String url) {
        return url.contains(failUrl);
    }

    private boolean isSuccessUrl(String url) {
        return url.contains(successUrl);
    }

    /**
     * The leave dialog's yes button finishes without calling setResult, so the caller gets the
     * default cancelled result.
     */
    private void onLeaveConfirmed(DialogInterface dialog, int which){
        refreshUpdatable();
        finish();
    }

    private void onErrorDismissed(DialogInterface dialog, int which) {
        refreshUpdatable();
        finish();
    }

    /**
     * The only place that sets RESULT_OK; it is reached from the OK button of the success dialog.
     */
    private void onSuccessDismissed(DialogInterface dialog, int which) {
        refreshUpdatable();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The no button has no listener, so choosing it closes the dialog and the page stays open.
     */
    private void showLeaveDialog(){
        new AlertDialogBuilder()
                       .setMessage(getResources().getString(R.string.profile_add_card_end))
                       .setPositiveButtonRes(R.string.yes, this::onLeaveConfirmed)
                       .setNegativeButtonRes(R.string.no, null)
                       .build().show(this);
    }

    private void showErrorDialog(){
        new AlertDialogBuilder()
                .setTitleRes(R.string.warning)
                .setMessageRes(R.string.profile_add_card_error)
                .setPositiveButtonRes(R.string.ok, this::onErrorDismissed)
                .build().show(this);
    }

    /**
     * Not cancelable, so the user has to press OK, which leads to onSuccessDismissed and its
     * RESULT_OK.
     */
    private void showSuccessDialog(){
        new AlertDialogBuilder()
                .setTitleRes(R.string.warning)
                .setMessageRes(R.string.profile_add_card_success)
                .setPositiveButtonRes(R.string.ok, this::onSuccessDismissed)
                .setCancelable(false)
                .build().show(this);
    }

    /**
     * Asks the current courier to update itself, and does nothing when AuthorizationManager has no
     * current courier.
     */
    private void refreshUpdatable() {
        Updatable updater = AuthorizationManager.getInstance().getCurrentCourier();
        if (updater != null) updater.update();
    }

    @Override
    public void onBackPressed() {
        Logger.debug(tag, "user press back button");
        WebView webView = sharedWebView.acquireWebView(this);
        // Back first walks the WebView's history; the leave dialog is offered only when there is
        // no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showLeaveDialog();
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.container);

        this.container = findViewById(R.id.root);

        this.progressDialog = DProgressDialog.createWithMessageIds(this,
                                                                   R.string.loading,
                                                                   R.string.please_wait);

        // The extras are read on every creation, restores included, so the success and fail URLs
        // come back from the intent and not from the saved state.
        String url = getIntent().getExtras().getString("ADD_BANK_CARD_URL_EXTRA");
        successUrl = getIntent().getExtras().getString("SUCCESS_URL_EXTRA");
        failUrl = getIntent().getExtras().getString("FAIL_URL_EXTRA");

        Logger.debug(tag, "url to open: " + url);
        Logger.debug(tag, "success url: " + successUrl);
        Logger.debug(tag, "fail url: " + failUrl);

        WebView webView = null;

        // On a restore the saved holder is reattached and given a client bound to this instance.
        // Its page is not reloaded and no new retain is taken.
        if ((savedInstanceState != null) && savedInstanceState.containsKey("WEB_VIEW_ID")) {
            webViewId = savedInstanceState.getInt("WEB_VIEW_ID");
            sharedWebView = SharedWebViewHolder.findById(webViewId);
            if (sharedWebView != null) {
                Logger.debug(tag, "SharedWebView is not null");
                webView = sharedWebView.acquireWebView(this);
                webView.setWebViewClient(createWebViewClient());
            }
        }

        // Runs on first launch and also when the saved id no longer finds a holder; in that case
        // the start URL is loaded again from scratch. onDestroy's release balances this retain.
        if (sharedWebView == null) {
            Logger.debug(tag, "SharedWebView is null, instantiating new instance");
            sharedWebView = SharedWebViewHolder.create(this);
            webView = sharedWebView.acquireWebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            Logger.debug(tag, "Web view start load url: " + url);
            webView.loadUrl(url);
            webView.setWebViewClient(createWebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            Logger.debug("shared onCreate onRetain +1");
            if (sharedWebView != null) {
                sharedWebView.retain();
            }
        }

        // Whichever branch produced the WebView, the same view fills the container.
        container.addView(webView,
                         LinearLayout.LayoutParams.MATCH_PARENT,
                         LinearLayout.LayoutParams.MATCH_PARENT);

        // Kept so that onSaveInstanceState can store it under WEB_VIEW_ID.
        webViewId = sharedWebView.getWebViewId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(tag, "leave Activity");
        Logger.debug("shared onDestroy onRelease -1");
        // One release for each instance, matching the retain taken in onCreate or the one carried
        // over from onSaveInstanceState.
        if (sharedWebView != null) {
            sharedWebView.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen(AnalyticsScreens.ADD_BANK_CARD_SCREEN);
        // A resume after onSaveInstanceState means this instance carries on, so the extra retain
        // is dropped. The flag is cleared so that retain is not released twice.
        if (extraRetained && sharedWebView != null) {
            extraRetained = false;
            sharedWebView.release();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // This extra retain keeps the holder alive across an onDestroy that may follow; if this
        // activity resumes instead, onResume releases it. The
        // recreated activity finds it by id and does not retain it again, so the counts stay
        // balanced.
        savedInstanceState.putInt("WEB_VIEW_ID", webViewId);
        // The flag stops repeated saves before a resume from stacking more than one extra retain.
        if (sharedWebView != null && !extraRetained) {
            Logger.debug("shared onCreate onRetain +1");
            sharedWebView.retain();
            extraRetained = true;
        }
    }

}
