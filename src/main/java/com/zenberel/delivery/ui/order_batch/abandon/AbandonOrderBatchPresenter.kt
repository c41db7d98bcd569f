/*
 * Runs the abandon screen. On each attach it sets the instruction texts, then loads the batch
 * details and the reason list, or reuses the cached ones when an earlier load succeeded. The batch
 * feeds the bar title and the button label. The reasons feed the list, where the user picks one,
 * and abandon sends the batch id and the chosen reason id to the repository. The cached batch,
 * reasons and selection persist across view re-attachments, while subscriptions are disposed on
 * unbind.
 */
package com.zenberel.delivery.ui.order_batch.abandon

import dalvedor.OrderBatchAbandonReasonViewItem
import app.core.Schedulers
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.PluralStrings
import ru.mibetec.base.utils.isNotZero
import ru.mibetec.model.order_batch.OrderBatchRepository
import ru.mibetec.model.order_batch.local.AbandonOrderBatchReason
import ru.mibetec.model.order_batch.local.OrderBatch
import vn.mibetec.R

class AbandonOrderBatchPresenter(
    private val orderBatchId: Long,
    private val orderBatchProvider: OrderBatchRepository,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val strings: StringResources,
) : BaseViewPresenter<AbandonOrderBatchView>() {

    /**
     * Stays null until details load. A failed load is ignored, so it remains null and the load is
     * retried on the next attach.
     */
    private var orderBatch: OrderBatch? = null

    /**
     * Null means not yet loaded; a failed load leaves it null, so the next attach reloads.
     */
    private var abandonReasons: List<AbandonOrderBatchReason>? = null

    /**
     * Null until the user taps a reason; abandon refuses to send while it is null.
     */
    private var selectedReason: AbandonOrderBatchReason? = null

    override fun onViewAttached(view: AbandonOrderBatchView) {
        view.showDialog(
            strings.getString(R.string.order_batch_details_abandon_instructions_title),
            strings.getString(R.string.order_batch_details_abandon_instructions_description),
        )
        // On re-attach after a successful load, the labels are rebuilt from the cache instead of
        // calling the repository again.
        if (orderBatch == null) {
            loadOrderBatch()
        } else {
            updateSubmitButton(orderBatch!!)
        }
        if (abandonReasons == null) {
            loadReasons()
        } else {
            showReasons()
        }
    }

    private fun loadOrderBatch() {
        // Errors are swallowed, so on failure the button keeps its layout text and the bar title
        // is not set.
        disposeOnUnbind(
            orderBatchProvider.getOrderBatchDetails(orderBatchId)
                .observeOn(Schedulers.getMainThreadScheduler())
                .subscribe(
                    { orderBatch ->
                        this.orderBatch = orderBatch
                        updateSubmitButton(orderBatch)
                    },
                    { _ -> }
                ),
        )
    }

    private fun loadReasons() {
        disposeOnUnbind(
            orderBatchProvider.getOrderBatchItems(orderBatchId)
                .observeOn(Schedulers.getMainThreadScheduler())
                .doOnSubscribe {
                    view?.close()
                }
                .subscribe(
                    { reasons ->
                        abandonReasons = reasons
                        showReasons()
                    },
                    { throwable ->
                        view!!.showConfirmation(
                            strings.getString(R.string.order_batch_details_abandon_reasons_loading_error),
                            strings.getString(R.string.retry),
                        )
                    }
                ),
        )
    }

    /**
     * The bar title and the button share one template filled with the plural order count; only the
     * button gets the fee suffix.
     */
    private fun updateSubmitButton(orderBatch: OrderBatch) {
        view!!.showError(
            strings.formatWithMap(
                R.string.order_batch_details_abandon_button,
                mapOf(
                    "orders_count"
                        to PluralStrings.formatCount(
                        orderBatch.orders.size,
                        R.string.orders_1,
                        R.string.orders_2_4,
                        R.string.orders_5_0
                    ),
                ),
            ),
        )
        val abandonTitle = buildString {
            append(
                strings.formatWithMap(
                    R.string.order_batch_details_abandon_button,
                    mapOf(
                        "orders_count"
                            to PluralStrings.formatCount(
                            orderBatch.orders.size,
                            R.string.orders_1,
                            R.string.orders_2_4,
                            R.string.orders_5_0
                        ),
                    ),
                ),
            )
            // The suffix is added only for a non-null, non-zero fee. With fee 0 or null, the label
            // is just the order count text; otherwise it becomes the label followed by " (-" plus
            // the formatted fee and ")".
            if (orderBatch.abandonFee != null && orderBatch.abandonFee!!.isNotZero()) {
                append(" (-${currencyFormatUtils.format(orderBatch.abandonFee!!)})")
            }
        }

        view!!.showReason(
            abandonTitle,
        )
    }

    private fun showReasons() {
        val view = view!!
        // The whole list is rebuilt on every call, and the selected flag comes from equality with
        // the stored reason.
        val items = abandonReasons!!.map { reason ->
            OrderBatchAbandonReasonViewItem(
                reason = reason,
                selected = reason == selectedReason,
            )
        }
        view.showItems(
            items,
        )
    }

    fun selectReason(reasonId: Long) {
        // Throws if the reasons are not loaded or the id is not in the list. Clicks come from rows
        // built from this list, so the id is normally present.
        selectedReason = abandonReasons!!.firstOrNull { it.id == reasonId }!!
        showReasons()
    }

    /**
     * The view finishes the activity here; this runs after the success dialog is dismissed.
     */
    fun closeScreen() {
        view!!.showProgress()
    }

    fun retry() {
        loadReasons()
    }

    fun abandon() {
        // Without a selection, a dialog hint is shown and no request is sent.
        if (selectedReason == null) {
            view!!.showHint(strings.getString(R.string.order_batch_details_abandon_reasons_nothing_selected_error))
            return
        }

        // The button is swapped for a spinner on subscribe and restored in doFinally, after the
        // success or failure handler. A success shows a dialog whose dismissal closes the screen;
        // any error shows one generic failure message.
        disposeOnUnbind(
            orderBatchProvider.updateOrderBatchPosition(orderBatchId, selectedReason!!.id)
                .observeOn(Schedulers.getMainThreadScheduler())
                .doOnSubscribe {
                    view!!.showEmptyState()
                }
                .doFinally {
                    view!!.hideProgress()
                }
                .subscribe(
                    {
                        view!!.displayAbandonComplete(
                            strings.getString(R.string.order_batch_details_abandon_success),
                        )
                    },
                    {
                        view!!.showMessage(
                            strings.getString(R.string.order_batch_details_abandon_fail_generic),
                        )
                    }
                )
        )
    }
}
