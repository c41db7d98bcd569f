/*
 * Runs the top-up payment flow: it fetches a payment page descriptor for the amount, hands its
 * form URL to the view's WebView, and watches the URLs the WebView starts to load for the
 * callback, success or fail page. A small state machine, fed by the fragment's WebView callbacks,
 * decides whether the refresh control spins or can be clicked. The fetched page is kept while the
 * view is detached, so reattaching reuses it instead of querying again. Outcome dialogs raised
 * while no view is attached wait in a queue until one attaches.
 */
package com.zenberel.delivery.ui.top_up.payment_page

import app.core.Schedulers

import app.topup.TopUpRepository
import app.topup2.TopUpBalancePaymentPage

import com.zenberel.delivery.model.top_up.local.TopUpError
import com.zenberel.delivery.model.top_up.local.TopUpException

import java.math.BigDecimal

import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter

import vn.mibetec.R

class PaymentPagePresenter(
    private val topUpBalanceProvider: TopUpRepository,
    private val amount: BigDecimal?,
    private val strings: StringResources
): BaseViewPresenter<PaymentPageView>() {

    /**
     * Null until the query succeeds; onPageStarted and reload dereference it with !!, so they
     * depend on the WebView loading only after it is set.
     */
    private var paymentPage: TopUpBalancePaymentPage? = null
    private var webViewState: WebViewState = WebViewState.UNINITIALIZED

    private enum class WebViewState {
        UNINITIALIZED,
        LOADING,
        LOADED,
        ERROR
    }

    // Actions queued until a view is attached
    private val pendingActions: ArrayList<(PaymentPageView) -> Unit> = ArrayList()
    /**
     * Runs at once if a view is attached; otherwise queued, then replayed in order by
     * onViewAttached.
     */
    private fun runWhenAttached(action: (PaymentPageView) -> Unit) {
        view?.let { action(it) } ?: pendingActions.add(action)
    }

    /**
     * Three cases: no page fetched yet → query it; page fetched but the WebView is fresh or its
     * last load failed → load the form URL again; LOADING or LOADED → leave the WebView alone.
     */
    override fun onViewAttached(view: PaymentPageView) {
        val pp = paymentPage
        if (pp == null) {
            loadPaymentPage()
        } else if (webViewState == WebViewState.UNINITIALIZED || webViewState == WebViewState.ERROR){
            showPaymentPage(pp)
        }
        updateViewState()

        // Replays after the state has been pushed, then clears the queue so each action fires only
        // once.
        pendingActions.forEach { it(view) }
        pendingActions.clear()
    }

    private fun updateViewState() {
        val v = view ?: return
        when (webViewState) {
            WebViewState.UNINITIALIZED,
            WebViewState.LOADING -> {
                v.showRefreshProgress()
                v.disableManualRefresh()
            }
            WebViewState.LOADED,
            WebViewState.ERROR -> {
                v.hideRefreshProgress()
                v.enableManualRefresh()
            }
        }
    }

    private fun setWebViewState(state: WebViewState) {
        webViewState = state
        updateViewState()
    }

    private fun loadPaymentPage() {
        topUpBalanceProvider
            .queryTopUpBalance(amount)
            .observeOn(Schedulers.getMainThreadScheduler())
            .doOnSubscribe {
                view?.showRefreshProgress()
                view?.disableManualRefresh()
            }
            .subscribe({ paymentPage ->
                this.paymentPage = paymentPage
                showPaymentPage(paymentPage)
            }, { throwable ->
                val error = (throwable as? TopUpException)?.error ?: TopUpError.UNKNOWN_ERROR
                // This when has no else, so any new TopUpError constant needs its own branch here.
                val errorMessage = when (error) {
                    TopUpError.NO_DEBT_TO_PAY -> strings.getString(R.string.top_up_error_no_debt)
                    TopUpError.UNKNOWN_ERROR -> strings.getString(R.string.top_up_error_unkown)
                }

                // Shown only if a view is attached at that moment; it is not queued like the
                // redirect outcomes.
                view?.showErrorMessage(errorMessage)
            }).also { it.addDisposable() }
    }

    private fun showPaymentPage(paymentPage: TopUpBalancePaymentPage) {
        view?.loadPaymentPageUrl(paymentPage.paymentFormUrl)
    }

    private fun onRedirectedToSuccessPage() {
        runWhenAttached {
            it.showTopUpSuccess()
        }
    }

    private fun onRedirectedToErrorPage() {
        runWhenAttached {
            it.showErrorMessage(strings.getString(R.string.top_up_error_unkown))
        }
    }

    fun reset() {
        setWebViewState(WebViewState.UNINITIALIZED)
    }

    fun onLoadFailed(url: String) {
        setWebViewState(WebViewState.ERROR)
    }

    fun onPageLoaded(url: String) {
        setWebViewState(WebViewState.LOADED)
    }

    /**
     * The URL must match exactly: for example, a start on pp.successUrl sets LOADING and then
     * queues the success dialog, and callbackUrl counts as success too.
     */
    fun onPageStarted(url: String) {
        setWebViewState(WebViewState.LOADING)
        val pp = paymentPage!!
        when {
            url == pp.callbackUrl -> onRedirectedToSuccessPage()
            url == pp.successUrl -> onRedirectedToSuccessPage()
            url == pp.failUrl -> onRedirectedToErrorPage()
        }
    }

    fun reload() {
        view!!.loadPaymentPageUrl(paymentPage!!.paymentFormUrl)
    }
}
