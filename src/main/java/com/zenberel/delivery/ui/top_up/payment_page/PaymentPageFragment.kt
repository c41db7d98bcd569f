/*
 * Hosts a WebView that shows the top-up payment form and reports every page event to the
 * presenter, which decides what the screen shows. The fragment stays passive: the presenter pushes
 * the URL to load, switches the activity bar's refresh spinner and button, and asks for the
 * success or error dialog. Both dialogs finish the hosting activity when confirmed. The amount
 * travels through the fragment arguments, and the presenter factory reads it back.
 */
package com.zenberel.delivery.ui.top_up.payment_page

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import java.math.BigDecimal

import kotlinx.android.synthetic.main.payment_page_fragment.*

import ru.mibetec.base.ui.alerts.AlertMessageBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen

import vn.mibetec.R

/**
 * A webView to pay for money top up
 */
class PaymentPageFragment: BasePresenterScreenFragment<PaymentPageView, PaymentPagePresenter>(), PaymentPageView {
    companion object {

        /**
         * Puts the amount, which may be null, into the arguments bundle under "amount", so it
         * survives fragment recreation and the lazy property below can read it.
         */
        fun newInstance(amount: BigDecimal?): PaymentPageFragment {
            val fragment = PaymentPageFragment()
            fragment.arguments = Bundle().apply { putSerializable("amount", amount) }
            return fragment
        }
    }

    /**
     * Read once, on first access; a missing bundle, a missing key or a value of another type all
     * give null instead of throwing.
     */
    val amount: BigDecimal? by lazy { arguments?.getSerializable("amount") as? BigDecimal }

    override val screen: Screen
        get() = AnalyticsScreens.PAYMENT_PAGE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.payment_page_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Activity Bar
        with(activityBar) {
            setTitle(R.string.top_up_title)
            // The refresh button is visible but starts disabled; the presenter enables it once a
            // page finishes or fails to load.
            setRefreshButtonVisibility(true)
            setManualRefreshEnabled(false)
            // A click reloads the original payment form URL, not whatever page the WebView is on
            // now.
            setOnRefreshClickedListener { presenter.reload() }
        }

        // WebView
        with(webView) {
            // Each navigation event is sent with its URL; the presenter compares started URLs with
            // the payment page's callback, success and fail URLs to find the outcome.
            webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    presenter.onPageLoaded(url)
                }

                override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
                    super.onPageStarted(view, url, bitmap)
                    presenter.onPageStarted(url)
                }

                // The older overload, which the platform calls before API 23; both overloads move
                // the presenter into its error state.
                override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    presenter.onLoadFailed(failingUrl)
                }

                // On newer platforms this is also called for failed subresources, not just the
                // main page, so any failed request sets the error state.
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    presenter.onLoadFailed(request.url.toString())
                }
            }
            webChromeClient = WebChromeClient()
            settings.javaScriptEnabled = true
        }
    }

    override fun onDestroyView() {
        // Resets before super so the presenter goes back to UNINITIALIZED; when a new view
        // attaches, it loads the stored form again into the fresh WebView.
        presenter.reset()
        super.onDestroyView()
    }

    override fun loadPaymentPageUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun showTopUpSuccess() {
        DAlertDialog(
            requireContext(),
            AlertMessageBuilder().apply {
                setMessageRes(R.string.top_up_success)
                // Confirming closes the whole activity, which ends the top-up flow.
                setPositiveButtonRes(R.string.ok) { _, _ -> requireActivity().finish() }
            }.create()
        ).show()
    }

    override fun showErrorMessage(errorMessage: String) {
        DAlertDialog(
            requireContext(),
            AlertMessageBuilder().apply {
                setTitleRes(R.string.error)
                setMessage(errorMessage)
                // Any error also ends the flow by finishing the activity, whether it came from the
                // query or from the fail page.
                setPositiveButtonRes(R.string.ok) { _, _ -> requireActivity().finish() }
            }.create()
        ).show()
    }

    /**
     * These four methods carry out the presenter's states: while loading, progress shows and
     * refresh is disabled; once loaded or failed, progress hides and refresh is enabled.
     */
    override fun disableManualRefresh() {
        activityBar.setManualRefreshEnabled(false)
    }

    override fun showRefreshProgress() {
        activityBar.setRefreshInProgress(true)
    }

    override fun enableManualRefresh() {
        activityBar.setManualRefreshEnabled(true)
    }

    override fun hideRefreshProgress() {
        activityBar.setRefreshInProgress(false)
    }
}
