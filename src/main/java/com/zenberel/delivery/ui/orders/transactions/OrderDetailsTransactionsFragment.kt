/*
 * Runs an order's transactions tab. It embeds a TransactionsFragment for the current order, shows
 * a notice for contract orders, and shows an invoice download button whose visibility follows
 * order.hasInvoice() when the view is created and on each order update. A tap starts at most one
 * download at a time through invoiceProvider, with a progress view shown around it; the resulting
 * file goes to openInvoice and any error shows a generic alert. The download's Disposable lives in
 * invoiceDisposable, which both the repeat-tap guard and onDestroyView read.
 */
package com.zenberel.delivery.ui.orders.transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.OrderDetailsTransactionsFragmentBinding
import com.zenberel.delivery.ui.orders.BaseOrderFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.transactions.TransactionsFragment
import invoice.InvoiceDownloader
import io.reactivex.disposables.Disposable
import java.io.File
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.base.utils.cleanUpFile
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.screens.OrderDetailsTransactions
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.formattedId
import vn.mibetec.R

class OrderDetailsTransactionsFragment : BaseOrderFragment() {

    /**
     * Fixed tab identity handed back by getTab.
     */
    private val tab = OrderDetailsActivity.Tab.TRANSACTIONS

    lateinit var strings: StringResources
    lateinit var invoiceProvider: InvoiceDownloader

    private val binding by viewBinding(OrderDetailsTransactionsFragmentBinding::inflate)

    private var invoiceDisposable: Disposable? = null

    /**
     * Built fresh from order.id on every read, so it always reflects the current order.
     */
    override val screen: Screen
        get() = OrderDetailsTransactions(order.id)

    override fun isMapAvailable(): Boolean {
        // canScrollVertically(-1) asks whether the scroller can still move up, so this is true
        // only when the content is scrolled away from its top.
        return binding.scroller.canScrollVertically(-1)
    }

    override fun getTab(): OrderDetailsActivity.Tab {
        return tab
    }

    override fun onOrderUpdated(order: Order, previousOrder: Order?) {
        // onViewCreated sets visibility only once, so each order change must re-apply it or the
        // button would keep the initial state.
        binding.downloadInvoiceButton.setVisibleOrGone(order.hasInvoice())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation, and when the pager re-attaches the page, the child fragment manager still
        // holds the list, so adding again would stack a second TransactionsFragment.
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.container, TransactionsFragment.newInstanceForOrder(order.id.toLong()))
                .commit()
        }

        binding.notice.text = strings.getString(R.string.order_details_transactions_notice)
        // The notice text is always set, but the view is shown only for contract orders.
        binding.notice.setVisibleOrGone(order.isContractOrder())

        binding.downloadInvoiceButton.text =
            strings.getString(R.string.order_details_transactions_download_invoice_btn)
        binding.downloadInvoiceButton.setOnClickListener { onDownloadClick(it) }
        binding.downloadInvoiceButton.setVisibleOrGone(order.hasInvoice())
    }

    override fun onDestroyView() {
        // Disposing stops the download's callbacks before the binding goes away; nulling lets the
        // next view start a fresh download.
        invoiceDisposable?.dispose()
        invoiceDisposable = null
        super.onDestroyView()
    }

    private fun onDownloadClick(view: View) {
        loadInvoice()
    }

    private fun loadInvoice() {
        // Skip while a download is still running
        val disposable = invoiceDisposable
        // A live, undisposed handle means a download is in flight, so a repeat tap is ignored.
        // Once the stream ends, the lambda subscriber reports disposed and the next tap starts
        // again.
        if (disposable != null && !disposable.isDisposed) {
            return
        }
        // doOnSubscribe shows progress as soon as the subscription starts; doFinally hides it
        // after success, error or disposal alike.
        invoiceDisposable = invoiceProvider.download(order.formattedId)
            .applySchedulers()
            .doOnSubscribe { showProgress(it) }
            .doFinally { hideProgress() }
            .subscribe({ onInvoiceLoaded(it) }, { onInvoiceError(it) })
    }

    private fun showProgress(disposable: Disposable) {
        binding.progress.setVisibleOrGone(true)
    }

    private fun hideProgress() {
        binding.progress.setVisibleOrGone(false)
    }

    private fun onInvoiceLoaded(file: File) {
        openInvoice(file)
    }

    private fun onInvoiceError(e: Throwable) {
        showError()
    }

    private fun showError() {
        // Every failure maps to the same unknown-error message; the Throwable's details are not
        // shown.
        showAlert(message = getString(R.string.error_unknown))
    }

    private fun openInvoice(file: File) {
        cleanUpFile(file)
    }

    companion object Factory {
        /**
         * Lets Java callers use OrderDetailsTransactionsFragment.newInstance() without going
         * through the companion.
         */
        @JvmStatic
        fun newInstance(): OrderDetailsTransactionsFragment {
            return OrderDetailsTransactionsFragment()
        }
    }
}
