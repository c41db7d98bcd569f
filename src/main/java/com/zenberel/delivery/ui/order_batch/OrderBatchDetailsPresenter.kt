/*
 * Presents the details screen of one order batch, identified by batchId, and reacts to the view's
 * user actions. Attaching a view starts three flows: a combined stream of the batch's network
 * state and the order version history, a one-shot fetch that falls back to a details request, and
 * a one-second ticker that re-fetches once the last update is older than the configured interval.
 * Fetch results are discarded in their callbacks. The screen is redrawn only in onStateChanged,
 * which caches the state, batch and history and then renders the item list and the action button.
 * User actions read that cached batch, and detaching clears it.
 */
package com.zenberel.delivery.ui.order_batch

import app.addresspoint.AddressPointViewItem
import appconfig.AppConfigRepository
import clipboard.ClipboardProvider
import clock.TimeProvider
import com.zenberel.delivery.ui.order_batch.items.space.SpaceViewItem
import app.orders.details.DetailsItem
import app.core.Schedulers
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import logging.Logger
import app.orders.batch.AddressViewItem
import app.factory.OrderListState
import orderversion.OrderVersionHistoryProvider
import payment.PaymentViewItem
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.base.model.network_resource.durationSinceUpdate
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.PluralStrings
import ru.mibetec.base.utils.ignoreDisposable
import ru.mibetec.base.utils.isNotZero
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.BatchDetailsOpenedEvent
import ru.mibetec.model.order_batch.OrderBatchRepository
import ru.mibetec.model.order_batch.local.AddressPoint
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.order_batch.local.OrderBatchLoadingError
import ru.mibetec.model.order_batch.local.OrderBatchLoadingException
import ru.mibetec.model.order_list.local.RefreshId
import ru.mibetec.model.shared.order_list.OrderListItemType
import app.ui.sections.SectionTitleViewItem
import templates.ApiTemplateFormatter2
import data.timezones.ZoneProvider
import versionhistory.OrderVersionHistory
import vn.mibetec.R

/**
 * refreshId is passed unchanged to the list-state update when the first available batch arrives,
 * and it appears in both tracking log lines.
 */
class OrderBatchDetailsPresenter(
    private val batchId: Long,
    private val refreshId: RefreshId?,
    private val orderBatchProvider: OrderBatchRepository,
    private val orderListItemsProvider: OrderListState,
    private val orderVersionHistoryProvider: OrderVersionHistoryProvider,
    private val appConfigProvider: AppConfigRepository,
    private val clipboardProvider: ClipboardProvider,
    private val timeZoneProvider: ZoneProvider,
    private val dateFormatter: DateFormatter2,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val strings: StringResources,
    private val apiTemplateFormatter: ApiTemplateFormatter2,
    private val clock: TimeProvider
) : BaseViewPresenter<OrderBatchDetailsView>() {

    // region State

    private var trackingStarted = false

    /**
     * When true, updateActionButton hides the button whatever the batch status. It starts false.
     */
    private var hideActions = false

    /**
     * Last network state from the observed stream. It is null before the first emission and after
     * detach, and while it is null onRefreshTick does nothing.
     */
    private var resource: NetworkResource.State? = null

    /**
     * Cached batch from the latest non-null emission. acceptBatch and onActionClicked assert that
     * it is set, so they must only run after a batch has been rendered.
     */
    private var batch: OrderBatch? = null

    /**
     * May be null, and then no address row is marked as having history.
     */
    private var versionHistory: OrderVersionHistory? = null

    /**
     * Built once at construction and reused for both the screen title and the clipboard text.
     */
    private val batchIdText: String = strings.format(R.string.order_batch_id_format_short, batchId)

    // endregion

    // region Initialization

    private fun trackDetailsOpen(batch: OrderBatch) {
        // trackingStarted is set before the request and is not reset on detach. The list item is
        // therefore updated at most once per presenter, even if the request fails or the view
        // reattaches.
        if (trackingStarted.not()) {
            trackingStarted = true
            // The result is only logged. A failure does not change the screen and is not retried.
            orderListItemsProvider
                .updateItem(batch.id, OrderListItemType.BATCH, refreshId)
                .subscribe({ logDetailsOpened() }, ::logTrackingFailure)
                .ignoreDisposable()
        }
    }

    // endregion

    // region User actions

    fun openBatch() {
        // Forwards the constructor's batchId, so it works before any batch has been received.
        view!!.showOrderId(batchId)
    }

    fun acceptBatch() {
        // Uses the cached batch's id, so a batch must have arrived first. doOnSubscribe hides the
        // action button before the request starts, and doFinally calls hideLoading after success,
        // error or disposal.
        orderBatchProvider.getBatchByOrderId(batch!!.id)
            .observeOn(Schedulers.getMainThreadScheduler())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe({ showAcceptSuccess(it) }, { showAcceptError(it) })
            .addDisposable()
    }

    fun onActionClicked(actionButton: OrderBatchDetailsActionButton) {
        // Only ACCEPT and ABANDON open a dialog. Any other action is ignored.
        when (actionButton.action) {
            // Shows a confirmation built from four fixed strings. The accept request itself is not
            // sent here.
            OrderBatchDetailsActionButton.Action.ACCEPT ->
                view!!.showDetails(
                    strings.getString(R.string.order_batch_details_accept_warning_title),
                    strings.getString(R.string.order_batch_details_accept_warning_message),
                    strings.getString(R.string.order_batch_details_accept_warning_confirm),
                    strings.getString(R.string.order_batch_details_accept_warning_cancel)
                )
            OrderBatchDetailsActionButton.Action.ABANDON -> {
                val abandonFee = batch!!.abandonFee
                // The fee appears in the message only if it is non-null and non-zero. A zero fee
                // falls back to the no-fee text, the same rule the button title uses.
                val message = if (abandonFee != null && abandonFee.isNotZero()) {
                    strings.formatWithMap(
                        R.string.order_batch_details_abandon_warning_message_with_fee,
                        mapOf("abandon_fee" to currencyFormatUtils.formatAmount(abandonFee))
                    )
                } else {
                    strings.getString(R.string.order_batch_details_abandon_warning_message_without_fee)
                }
                view!!.showSummary(
                    strings.getString(R.string.order_batch_details_abandon_warning_title),
                    message,
                    strings.getString(R.string.order_batch_details_abandon_warning_confirm),
                    strings.getString(R.string.order_batch_details_abandon_warning_cancel)
                )
            }
            else -> { }
        }
    }

    fun openOrderForAddress(addressId: String) {
        if (batch?.status == OrderBatch.Status.AVAILABLE) return

        // Takes the first order whose addresses contain the id. The assertion below throws if no
        // cached order has that address.
        val order = batch?.orders?.firstOrNull { it.addresses.any { it.id == addressId } }
        view!!.showOrder(order!!)
    }

    fun showEmptyState() = view!!.showEmptyState()

    fun loadBatch() {
        // Success is discarded because rendering comes only from onStateChanged. Only failures
        // reach the view here, through handleLoadError.
        orderBatchProvider.getOrderBatch(batchId)
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe(::ignoreLoadedBatch, ::handleLoadError)
            .addDisposable()
    }

    fun copyBatchId() {
        // Copies the short formatted id, which is the same text shown as the title, not the raw
        // number.
        clipboardProvider.copy(batchIdText)
        view!!.showComment(strings.getString(R.string.copied_to_clipboard))
    }

    // endregion

    // region Helpers

    private fun toBatchError(e: Throwable): OrderBatchLoadingError {
        // An OrderBatchLoadingException is unwrapped to its error. Any other throwable, for
        // example a plain IOException, becomes a ThrowableError that wraps it.
        return (e as? OrderBatchLoadingException)?.error ?: OrderBatchLoadingError.ThrowableError(e)
    }

    private fun updateActionButton(batch: OrderBatch) {
        if (hideActions) {
            view!!.hideActionButton()
            return
        }

        // AVAILABLE offers accept, and ACTIVE offers abandon only when isAbandonAvailable. Every
        // other case calls showProgress instead of showing a button.
        when (batch.status) {
            OrderBatch.Status.AVAILABLE ->
                view!!.showActionButton(OrderBatchDetailsActionButton(
                    strings.formatWithMap(
                        R.string.order_batch_details_accept_button,
                        mapOf("orders_count" to PluralStrings.formatCount(
                            batch.orders.size,
                            R.string.orders_1,
                            R.string.orders_2_4,
                            R.string.orders_5_0
                        ))
                    ),
                    description = strings.getString(R.string.order_batch_details_accept_description),
                    action = OrderBatchDetailsActionButton.Action.ACCEPT,
                    style = OrderBatchDetailsActionButton.Style.PRIMARY
                ))
            OrderBatch.Status.ACTIVE ->
                if (batch.isAbandonAvailable) {
                    view!!.showActionButton(OrderBatchDetailsActionButton(
                        title = buildString {
                            append(strings.formatWithMap(
                                R.string.order_batch_details_abandon_button,
                                mapOf("orders_count" to PluralStrings.formatCount(
                                    batch.orders.size,
                                    R.string.orders_1,
                                    R.string.orders_2_4,
                                    R.string.orders_5_0
                                ))
                            ))

                            // A suffix is appended only for a non-null, non-zero fee. For a fee
                            // formatted as 50, the title ends with " (-50)".
                            batch.abandonFee?.let {
                                if (it.isNotZero()) {
                                    append(" (-" + currencyFormatUtils.formatAmount(it) + ")")
                                }
                            }
                        },
                        description = null,
                        action = OrderBatchDetailsActionButton.Action.ABANDON,
                        style = OrderBatchDetailsActionButton.Style.DANGER
                    ))
                } else {
                    view!!.showProgress()
                }
            else ->
                view!!.showProgress()
        }
    }

    private fun refreshDetails(batch: OrderBatch) {
        // Items are appended in display order: the payment item, one item per fullDetails entry, a
        // 12 blank space, a 1 divider, and then the address-point sections.
        val list = mutableListOf<AdapterItem>()
        list.add(PaymentViewItem(batch, currencyFormatUtils, strings))

        val detailsItems = batch.fullDetails.map { DetailsItem(it, apiTemplateFormatter) }
        list.addAll(detailsItems)

        list.add(SpaceViewItem(12, SpaceViewItem.Style.BLANK_SPACE))
        list.add(SpaceViewItem(1, SpaceViewItem.Style.HORIZONTAL_DIVIDER))

        // Local helper that appends, for each given point, a point item and then one row per
        // address the point references. It closes over list and batch, so every section writes
        // into the same list.
        val addAddressPointItems = { addressPoints: List<AddressPoint> ->
            addressPoints.forEach { addressPoint ->
                val batchPointIndex = batch.addressPoints.indexOf(addressPoint)
                list.add(AddressPointViewItem(batchPointIndex, addressPoint))

                // Each address id is resolved to the first order that contains it. Ids with no
                // matching order or address are dropped and get no row.
                val orderWithAddress = addressPoint.addressIds.mapNotNull { addressId ->
                    val order =
                        batch.orders.firstOrNull { order -> order.addresses.any { it.id == addressId } }
                    val address = order?.addresses?.find { it.id == addressId }

                    if (order != null && address != null) {
                        Pair(order, address)
                    } else {
                        null
                    }
                }
                orderWithAddress.forEach { (order, address) ->
                    val time = addressPoint.time!!.withZone(timeZoneProvider.timeZone)
                    // History markers apply only to active batches, and only when the cached
                    // history has a previous version of that order.
                    val historyContainsOrder =
                        if (batch.status == OrderBatch.Status.ACTIVE) {
                            versionHistory?.getPreviousVersion(order) != null
                        } else {
                            false
                        }
                    list.add(
                        AddressViewItem(
                            addressPoint = addressPoint,
                            address = address,
                            order = order,
                            time = time,
                            dateFormatter = dateFormatter,
                            currencyFormatUtils = currencyFormatUtils,
                            hasHistory = historyContainsOrder,
                            strings = strings
                        )
                    )
                }
            }
        }

        // Address rows are added only for these four statuses. Any other status ends the list at
        // the divider.
        when (batch.status) {
            OrderBatch.Status.AVAILABLE,
            OrderBatch.Status.COMPLETED,
            OrderBatch.Status.CANCELED -> {
                addAddressPointItems(batch.addressPoints)

                list.add(SpaceViewItem(16, SpaceViewItem.Style.BLANK_SPACE))
            }
            // An active batch splits its points into completed, active and planned sections, in
            // that order. Each section has a title and a trailing 16 space and is skipped when
            // empty. Points with any other status are not shown.
            OrderBatch.Status.ACTIVE -> {
                // COMPLETED AP
                val completedAddressPoints =
                    batch.addressPoints.filter { it.status == AddressPoint.Status.COMPLETED }
                if (completedAddressPoints.isNotEmpty()) {
                    list.add(SectionTitleViewItem(strings.getString(R.string.order_batch_details_completed_section)))
                    addAddressPointItems(completedAddressPoints)

                    list.add(SpaceViewItem(16, SpaceViewItem.Style.BLANK_SPACE))
                }

                // ACTIVE AP
                val activeAddressPoints =
                    batch.addressPoints.filter { it.status == AddressPoint.Status.ACTIVE }
                if (activeAddressPoints.isNotEmpty()) {
                    list.add(SectionTitleViewItem(strings.getString(R.string.order_batch_details_active_section)))
                    addAddressPointItems(activeAddressPoints)


                    list.add(SpaceViewItem(16, SpaceViewItem.Style.BLANK_SPACE))
                }

                // PLANNED AP
                val plannedAddressPoints =
                    batch.addressPoints.filter { it.status == AddressPoint.Status.PLANNED }
                if (plannedAddressPoints.isNotEmpty()) {
                    list.add(SectionTitleViewItem(strings.getString(R.string.order_batch_details_planned_section)))
                    addAddressPointItems(plannedAddressPoints)

                    list.add(SpaceViewItem(16, SpaceViewItem.Style.BLANK_SPACE))
                }
            }
        }

        // toList gives the view a copy, so later changes to list would not reach it.
        view!!.showItems(list.toList())
    }

    private fun render(batch: OrderBatch) {
        // Called from onStateChanged after the batch cache has been updated.
        refreshDetails(batch)
        updateActionButton(batch)
    }

    // endregion

    // region Helpers (view)

    private fun showAcceptSuccess(batch: OrderBatch) {
        view!!.showPayment(
            strings.getString(R.string.order_batch_details_accept_success_title),
            strings.getString(R.string.order_batch_details_accept_success_message)
        )
    }

    /**
     * The throwable is not inspected, so every accept failure shows the same generic text.
     */
    private fun showAcceptError(e: Throwable) {
        view!!.showAddress(strings.getString(R.string.order_batch_details_accept_fail_generic))
    }

    private fun showLoading() {
        // During an accept request, loading is represented only by hiding the action button.
        view!!.hideActionButton()
    }

    private fun hideLoading() = view!!.hideLoading()

    // endregion

    // region Subscriptions

    private fun startRefreshTimer() {
        // interval runs on RxJava's computation scheduler by default. observeOn moves each tick to
        // the main thread, where the presenter's fields are read and written.
        Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe { onRefreshTick() }
            .addDisposable()
    }

    private fun observeState() {
        // combineLatest emits only after both sources have emitted at least once. After that it
        // emits whenever either source emits, paired with the latest value of the other.
        Observable.combineLatest(
            orderBatchProvider.observeOrderBatch(batchId),
            orderVersionHistoryProvider.observeHistory()
        ) { batch, history -> Triple(batch.snapshotState, batch.snapshotData, history) }
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe { onStateChanged(it) }
            .addDisposable()
    }

    private fun observeBatchUpdates() {
        // Only a NetworkError skips the getOrderBatchDetails call. In both branches the original
        // updateError is what is handed to Single.error.
        orderBatchProvider.getOrderBatch(batchId)
            .observeOn(Schedulers.getMainThreadScheduler())
            .onErrorResumeNext { updateError ->
                if (updateError is OrderBatchLoadingException &&
                    updateError.error is OrderBatchLoadingError.NetworkError
                ) {
                    Single.error(updateError)
                } else {
                    // A successful fallback counts as success and is discarded, just like a
                    // primary result.
                    orderBatchProvider.getOrderBatchDetails(batchId)
                        .onErrorResumeNext { Single.error(updateError) }
                }
            }
            .subscribe(::ignoreUpdatedBatch, ::showUpdateError)
            .addDisposable()
    }

    // endregion

    // region Subscription callbacks

    private fun ignoreLoadedBatch(batch: OrderBatch) = Unit

    private fun ignoreUpdatedBatch(batch: OrderBatch) = Unit

    private fun handleLoadError(e: Throwable) {
        val error = toBatchError(e)
        // Each error kind maps to one view call. Because this when is a statement, a new error
        // case added later would show nothing here.
        when (error) {
            OrderBatchLoadingError.NetworkError ->
                view!!.showStatus(strings.getString(R.string.order_batch_details_warning_not_found))
            OrderBatchLoadingError.ServerError ->
                view!!.showAddress(strings.getString(R.string.order_batch_details_warning_no_internet_non_critical))
            is OrderBatchLoadingError.ThrowableError ->
                view!!.showAddress(strings.getString(R.string.order_batch_details_warning_unknown_error_non_critical))
        }
    }

    private fun showUpdateError(e: Throwable) {
        val error = toBatchError(e)
        // Because this when is used as an expression, it must cover every error case, so adding a
        // case to OrderBatchLoadingError requires a new branch here.
        val text = when (error) {
            is OrderBatchLoadingError.NetworkError ->
                strings.getString(R.string.order_batch_details_warning_not_found)
            is OrderBatchLoadingError.ServerError ->
                strings.getString(R.string.order_batch_details_warning_no_internet_critical)
            is OrderBatchLoadingError.ThrowableError ->
                strings.getString(R.string.order_batch_details_warning_unknown_error_critical)
        }
        view!!.showStatus(text)
    }

    private fun onRefreshTick() {
        // The duration is null while no state is cached, and then the tick does nothing.
        val duration = resource?.durationSinceUpdate(clock.now2())
        if (duration == null) return

        // For example, with a configured interval of 30 seconds, ticks are skipped until more than
        // 30 seconds have passed since the last update. After that, ticks request the batch again.
        if (duration.isLongerThan(appConfigProvider.clientConfig.orderBatchDetailsUpdateInterval)) {
            orderBatchProvider.getOrderBatch(batchId)
                .observeOn(Schedulers.getMainThreadScheduler())
                .subscribe(
                    { batch -> ignoreRefreshedBatch(batch) },
                    { e -> showRefreshError(e) }
                )
                .addDisposable()
        }
    }

    private fun showRefreshError(e: Throwable) {
        // Only network errors are reported on refresh. Other failures leave the screen unchanged.
        if (toBatchError(e) == OrderBatchLoadingError.NetworkError) {
            view!!.showStatus(strings.getString(R.string.order_batch_details_warning_not_found))
        }
    }

    private fun ignoreRefreshedBatch(batch: OrderBatch) = Unit

    private fun onStateChanged(tuple: Triple<NetworkResource.State, OrderBatch?, OrderVersionHistory?>) {
        val (state, batch, history) = tuple

        // The loading indicator follows the state even when no batch is present yet.
        if (state.isUpdating) {
            view!!.showLoading()
        } else {
            view!!.showFinish()
        }
        // State and history are cached on every emission, including emissions without a batch.
        resource = state

        versionHistory = history

        if (batch != null) {
            // The first batch after attach, or after a detach has cleared the cache, calls
            // hideContent once.
            if (this.batch == null) view!!.hideContent()
            this.batch = batch

            // Only available batches trigger the one-time list-state update.
            if (batch.status == OrderBatch.Status.AVAILABLE) {
                trackDetailsOpen(batch)
            }

            render(batch)

            // Runs after render and uses the same status test: ACTIVE calls showError, and every
            // other status calls hideError.
            if (batch.status == OrderBatch.Status.ACTIVE) {
                view?.showError()
            } else {
                view?.hideError()
            }
        }
    }

    // endregion

    // region Analytics

    private fun logDetailsOpened() = Logger.debug("Tracked order batch details open, $batchId $refreshId")

    private fun logTrackingFailure(e: Throwable) =
        Logger.error("Failed to track order batch details open, $batchId $refreshId", e)

    // endregion

    // region BaseViewPresenter

    override fun onViewAttached(view: OrderBatchDetailsView) {
        super.onViewAttached(view)

        // Tracked on every attach, unlike the list-state update, which runs once per presenter.
        Analytics.track(BatchDetailsOpenedEvent(batchId))

        // All three subscriptions are registered with addDisposable. The state stream drives
        // rendering, while the other two only fetch data and report errors.
        observeState()
        observeBatchUpdates()
        startRefreshTimer()

        view.showTitle(batchIdText)
    }

    override fun onViewDetached() {
        // Called before super.onViewDetached, while the view is still reachable.
        view?.hideError()

        // Clearing the cache makes a reattached view behave like a first open: refresh ticks wait
        // for a new state, and the first batch calls hideContent again.
        resource = null
        batch = null
        versionHistory = null

        super.onViewDetached()
    }

    // endregion
}
