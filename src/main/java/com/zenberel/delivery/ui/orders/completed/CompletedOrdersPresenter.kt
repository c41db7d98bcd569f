/*
 * Presents a paged list of completed orders. On view attach it subscribes to a stream that pairs a
 * CompletedOrdersState with its orders, caches both, and renders either an empty-state message or
 * a flat adapter list. That list interleaves date items, contract header and footer items, and a
 * trailing paging item chosen from the state's paging flags. Connection changes resubscribe and
 * redraw from the cache, while refresh and next-page requests go back to the same provider. Every
 * subscription is registered through addDisposable, and the connection listener is added on attach
 * and removed on detach.
 */
package com.zenberel.delivery.ui.orders.completed

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.ui.orders.list.contract.ContractFooterViewItem
import com.zenberel.delivery.ui.orders.list.contract.ContractHeaderViewItem
import com.zenberel.delivery.ui.orders.list.date.DateViewItem
import com.zenberel.delivery.ui.orders.list.order.OrderViewItem
import com.zenberel.delivery.ui.orders.list.paging.PagingViewItem
import com.zenberel.delivery.ui.orders.list.paging.PagingViewItem.PagingViewState
import app.factory.OrderListState
import app.factory.OrderListState.CompletedOrdersState
import app.core.AppSchedulers
import contract.ContractId
import kotlin.Pair
import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.formatter.distance.local.LocalDistanceFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.PluralStrings
import ru.mibetec.base.utils.RxUtils
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderEvents.OrderType
import ru.mibetec.model.analytics.events.OrderEvents.RefreshType
import ru.mibetec.model.analytics.events.ProfileEvents.WorkingStatus
import ru.mibetec.model.analytics.events.OrderListOpenedEvent
import ru.mibetec.model.analytics.events.OrderListRefreshedEvent
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.contractId
import appconfig.AppConfigRepository
import templates.ApiTemplateFormatter2
import clock.TimeProvider
import ru.mibetec.base.resource.strings.StringResources
import vn.mibetec.R

class CompletedOrdersPresenter(
    private val orderListItemsProvider: OrderListState,
    private val orderProvider: OrderProviderContract,
    private val appConfigProvider: AppConfigRepository,
    private val authorizationManager: AuthorizationManager,
    private val country: Country,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val distanceFormatUtils: LocalDistanceFormatter,
    private val apiTemplateFormatter: ApiTemplateFormatter2,
    private val dateFormatterContract: DateFormatter2,
    private val clock: TimeProvider,
    private val strings: StringResources
) : BaseViewPresenter<CompletedOrdersView>() {

    /**
     * Cached by onOrdersLoaded so onConnectionChanged can redraw without waiting for a new
     * emission; while it is still null, updateView does nothing.
     */
    private var lastResult: CompletedOrdersState? = null
    /**
     * Last order list received with a state; loadNextPageIfNotEmpty reads it so paging is only
     * requested after something has loaded.
     */
    private var orders: List<Order>? = null
    /**
     * Computed once at construction, so analytics events report the courier status at that moment;
     * a missing courier or model counts as OFFLINE.
     */
    private val workingStatus: WorkingStatus = if (authorizationManager.currentCourier?.model?.isWorking == true) {
        WorkingStatus.WORKING
    } else {
        WorkingStatus.OFFLINE
    }
    /**
     * Held in a field so the same instance is given to both addListener and removeListener.
     */
    private val connectionListener: InternetConnection.ConnectionListener = InternetConnection.ConnectionListener { isConnected ->
        onConnectionChanged(isConnected)
    }

    /**
     * Results are moved to the main thread before the handlers run, since they may touch the view.
     */
    private fun observeOrders() {
        orderListItemsProvider.getCompletedOrders()
            .observeOn(AppSchedulers.mainThreadScheduler)
            .subscribe(
                { list -> onOrdersReceived(list) },
                { error -> onOrdersError(error) }
            )
            .also {
                it.addDisposable()
            }
    }

    private fun onOrdersReceived(list: List<Order>) {

    }

    private fun onOrdersError(error: Throwable) {

    }

    /**
     * Unlike the other subscriptions there is no observeOn here, so the callbacks run on whatever
     * scheduler loadNextPage emits on.
     */
    private fun subscribeToNextPage() {
        orderListItemsProvider.loadNextPage()
            .subscribe(
                { list -> onNextPageLoaded(list) },
                { error -> onNextPageError(error) }
            )
            .also {
                it.addDisposable()
            }
    }

    private fun onNextPageError(error: Throwable) {

    }

    private fun onNextPageLoaded(list: List<Order>) {

    }

    /**
     * Called on the main thread through the observeOn in refresh.
     */
    private fun onRefreshSuccess(list: List<Order>?) {
        view!!.showErrorMessage(strings.getString(R.string.updated_completed))
    }

    private fun onRefreshError(it: Throwable?) {
        view!!.showSubtitle(strings.getString(R.string.fetch_orders_unknown_error))
    }

    /**
     * Shows the last-update line first, then redraws, and only then stores the pair as the cache
     * used by onConnectionChanged and loadNextPageIfNotEmpty.
     */
    private fun onOrdersLoaded(pair: Pair<CompletedOrdersState, List<Order>>) {
        val (state, list) = pair
        state.lastSuccessfulUpdate?.let { lastUpdate ->
            showLastUpdate(lastUpdate)
        }
        updateView(state, list)
        lastResult = state
        orders = list
    }

    /**
     * Builds the text as the label, a space, then the medium date-time of the last successful
     * update.
     */
    private fun showLastUpdate(lastSuccessfulUpdate: DateTime) {
        view!!.showEmptyMessage(strings.getString(R.string.last_update) + " " + dateFormatterContract.formatDateTimeWith(
            DateFormatter.Format.DATE_TIME_MEDIUM, lastSuccessfulUpdate
        ))
    }

    /**
     * A null state skips drawing entirely; a null list and an empty list both lead to the
     * empty-state message.
     */
    private fun updateView(
        state: CompletedOrdersState?,
        list: List<Order>?
    ) {
        state ?: return
        if (list == null || list.isEmpty()) {
            view!!.showHeader(getEmptyMessage(state))
        } else {
            view!!.showOrders(buildItems(state, list))
        }
    }

    /**
     * Branches are checked in order and the first match wins: offline with no successful update,
     * then updating, then a successful update without a paging error gives the empty-list text
     * with that time; anything else, such as a paging error, falls to the generic error text.
     */
    private fun getEmptyMessage(state: CompletedOrdersState): CharSequence {
        return when {
            !InternetConnection.isConnected() && state.lastSuccessfulUpdate == null ->
                strings.getString(R.string.internet_requared)

            state.isUpdating ->
                strings.getString(R.string.please_wait)

            state.nextPageLoadingError == null && state.lastSuccessfulUpdate != null ->
                strings.format(
                    R.string.empty_list_completed,
                    dateFormatterContract.formatDateTimeWith(
                        DateFormatter.Format.DATE_TIME_MEDIUM, state.lastSuccessfulUpdate!!
                    )
                )

            else ->
                strings.getString(R.string.fetch_orders_unknown_error)
        }
    }

    /**
     * Walks the orders in the given order, remembering the previous order's day and contract id so
     * headers appear only on change. Example: A (contract 5, day 1), B (contract 5, day 1), C (no
     * contract, day 2), assuming the summary for 5 has id 5, gives header 5, A, B, footer, date
     * day 2, C, then a paging item if more pages can load.
     */
    private fun buildItems(state: CompletedOrdersState, items: List<Order>): List<AdapterItem> {

        val adapterItems = mutableListOf<AdapterItem>()
        var lastShownDate: LocalDate? = null
        var lastContractId: ContractId? = null
        // Read once per build so every order item uses the same setting.
        val isShowClientName = appConfigProvider.clientConfig.isDetailedOrderListEnabled


        for (item in items) {

            val contractId = item.contractId

            // Orders without a contract id, or whose id has no entry in the state's summary map,
            // get no contract header.
            val contractSummary = contractId?.let { state.contractSummariesMap[it] }

            // An order with no start date is grouped under the current day from the clock.
            var orderDate = item.startDate ?: clock.now()
            val dateFrom = orderDate.toLocalDate()

            val topDecorator: AdapterItem? = when {
                contractSummary != null && contractId != lastContractId -> {
                    // The contract header carries a date only when the contract's start day
                    // differs from the last shown day; otherwise it gets null so the day isn't
                    // shown twice in a row.
                    val date = if (lastShownDate != contractSummary.since.toLocalDate()) {
                        DateViewItem(contractSummary.since.toLocalDate(), dateFormatterContract).date
                    } else {
                        null
                    }
                    ContractHeaderViewItem(
                        date,
                        strings.formatWithPairs(
                            R.string.orders_list_completed_item_contract_interval,
                            Pair(
                                "since",
                                dateFormatterContract.formatDateTimeWith(DateFormatter.Format.TIME, contractSummary.since)
                            ),
                            Pair(
                                "until",
                                dateFormatterContract.formatDateTimeWith(DateFormatter.Format.TIME, contractSummary.until)
                            )
                        ),
                        PluralStrings.formatCount(contractSummary.completedOrdersCount, R.string.orders_1, R.string.orders_2_4, R.string.orders_5_0),
                        currencyFormatUtils.format(contractSummary.payment),
                        strings.getString(R.string.orders_list_completed_item_contract_payment_title),
                        contractSummary.id
                    )
                }
                // Reached when no new contract header applies, so a change of day still gets its
                // own date item.
                lastShownDate != dateFrom -> {
                    DateViewItem(dateFrom, dateFormatterContract)
                }
                else -> {
                    null
                }
            }

            // Closes the previous contract group when the current order's summary id differs from
            // it; it is added before the new top item so it sits between the two groups.
            if (lastContractId != null && lastContractId != contractSummary?.id) {
                adapterItems.add(ContractFooterViewItem())
            }

            if (topDecorator != null) {
                adapterItems.add(topDecorator)
            }

            adapterItems.add(
                OrderViewItem.create(
                    item,
                    country,
                    apiTemplateFormatter,
                    currencyFormatUtils,
                    dateFormatterContract,
                    appConfigProvider,
                    distanceFormatUtils,
                    strings,
                    isShowClientName,
                    isContractOrder = item.isContractOrder
                )
            )

            lastShownDate = dateFrom
            lastContractId = contractId
        }

        // A paging item is added only when more pages can load; loading takes priority over an
        // error, and otherwise a tap-to-load prompt is shown.
        if (state.canLoadNextPage) {
            if (state.isLoadingNextPage) {
                adapterItems.add(PagingViewItem(PagingViewState.LoadingState(strings.getString(R.string.loading))))
            } else if (state.nextPageLoadingError != null) {
                adapterItems.add(PagingViewItem(PagingViewState.ErrorState(strings.getString(R.string.paging_failed))))
            } else {
                adapterItems.add(PagingViewItem(PagingViewState.InfoState(strings.getString(R.string.paging_press_to_load))))
            }
        }

        return adapterItems
    }

    /**
     * The flag isn't read: any change resubscribes to completed orders and redraws from the cached
     * state and list.
     */
    private fun onConnectionChanged(connected: Boolean) {
        observeOrders()
        updateView(lastResult, orders)
    }

    /**
     * Requests the next page unconditionally, unlike loadNextPageIfNotEmpty.
     */
    fun loadNextPage() {
        subscribeToNextPage()
    }

    /**
     * The manual-refresh event is tracked before the connection check, so it is sent even offline;
     * when offline, only the loading indicator is hidden.
     */
    fun refresh() {

        Analytics.track(
            OrderListRefreshedEvent(
                OrderType.COMPLETED,
                workingStatus,
                RefreshType.MANUAL
            )
        )

        if (InternetConnection.isConnected()) {
            orderListItemsProvider.getOrders()
                .observeOn(AppSchedulers.mainThreadScheduler)
                .subscribe(
                    { onRefreshSuccess(it) },
                    { onRefreshError(it) }
                )
                .also { it.addDisposable() }
        } else {
            view!!.hideLoading()
        }
    }

    fun onEmptyRefresh() {
    }

    fun openOrder(orderId: String) {
        view!!.showTitle(orderId)
    }

    /**
     * Subscribes to the combined state stream before the order stream and then starts listening
     * for connection changes.
     */
    override fun onViewAttached(view: CompletedOrdersView) {
        super.onViewAttached(view)
        orderListItemsProvider.observeCompletedOrdersState()
            .observeOn(AppSchedulers.mainThreadScheduler)
            .subscribe {
                onOrdersLoaded(it)
            }
            .also {
                it.addDisposable()
            }
        observeOrders()
        InternetConnection.addListener(connectionListener)
    }

    fun trackScreenView() {
        Analytics.track(
            OrderListOpenedEvent(OrderType.COMPLETED, workingStatus)
        )
    }

    /**
     * Removing the listener stops connection changes from resubscribing and redrawing after the
     * view is gone.
     */
    override fun onViewDetached() {
        super.onViewDetached()
        InternetConnection.removeListener(connectionListener)
    }

    /**
     * The view?. call means nothing happens when no view is attached.
     */
    fun showContractDetails(contractId: Long) {
        view?.showOrderCount(contractId)
    }

    /**
     * Does nothing until onOrdersLoaded has cached a non-empty list.
     */
    fun loadNextPageIfNotEmpty() {
        if (!orders.isNullOrEmpty()) {
            subscribeToNextPage()
        }
    }
}
