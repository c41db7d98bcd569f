package app.factory

import app.core.Schedulers
import app.db.dao.Database2
import appconfig.AppConfigRepository
import available.items.LegacyOrderListApi
import available.items.LogObjectViewRequest
import available.items.NewApi
import clock.TimeProvider
import courier.CourierRepository
import data.orderlist.ArchiveItemDao
import data.orderlist.HiddenOrder
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import orderlist.OrderListItem
import org.joda.time.Duration
import org.joda.time.Period
import ru.mibetec.base.utils.ignoreDisposable
import ru.mibetec.base.utils.toLowerUs
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrdersHiddenReason
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_batch.OrderBatchRepository
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.order_list.OrderListItemsMode
import ru.mibetec.model.order_list.local.ActiveOrdersListNetworkResource
import ru.mibetec.model.order_list.local.AvailableItemsListNetworkResource
import ru.mibetec.model.order_list.local.CompletedOrdersListNetworkResource
import ru.mibetec.model.order_list.local.RefreshId
import ru.mibetec.model.shared.order_list.OrderListItemType

/**
 * Builds the available, active and completed list resources from the injected APIs, database and
 * clock. It feeds every order change into them, merges their orders with order batches when the
 * courier has batches enabled, and filters out items the courier has hidden, keeping those hidden
 * items in the database.
 */
class OrderListRepository(
    private val courierProvider:CourierRepository,
    orderProvider:OrderProviderContract,
    private val orderBatchProvider:OrderBatchRepository,
    private val appConfigProvider:AppConfigRepository,
    private val newApi:NewApi,
    oldApi:LegacyOrderListApi,
    database:Database2,
    private val clock:TimeProvider
) : OrderListState {
    private val availableItemsList:AvailableItemsListNetworkResource =AvailableItemsListNetworkResource(oldApi,newApi,database,appConfigProvider,orderProvider,orderBatchProvider,clock)
    private val activeOrdersList:ActiveOrdersListNetworkResource = ActiveOrdersListNetworkResource(oldApi,database,orderProvider,orderBatchProvider,clock)
    private val completedOrdersList:CompletedOrdersListNetworkResource=CompletedOrdersListNetworkResource(oldApi,orderProvider,clock)
    /**
     * In-memory copy of the hidden-items table that isHidden reads; it is reloaded from the DAO
     * after each insert in setItems and emptied in cancelUpdates.
     */
    private var hiddenOrders:List<HiddenOrder>
    private val hiddenOrdersDao:ArchiveItemDao
    /**
     * Two days, so the delayed cleanup deletes every hidden item whose added time is more than 48
     * hours before the clock's current time.
     */
    private val retentionPeriod=Duration.standardDays(2)

    init {
        this.hiddenOrdersDao = database.getDao(ArchiveItemDao::class.java)
        // Read before the delayed cleanup runs 12 seconds later, so expired entries stay in this
        // list until setItems reloads it.
        this.hiddenOrders = hiddenOrdersDao.all
        // Drop hidden items older than the retention period
        Schedulers.getIoScheduler().scheduleDirect(
                { this.hiddenOrdersDao.deleteAddedBefore(clock.now2().minus(retentionPeriod)) },
                12,
                TimeUnit.SECONDS
        )
        // Each change goes to every resource except the one that produced it, so a list never
        // re-applies its own update; for example an ACTIVE_LIST_UPDATE change reaches the
        // available and completed lists only, and BATCH_UPDATE changes reach none.
        val d=orderProvider.observeOrderChanges().subscribe {
            change->
            if(change.origin == OrderProviderContract.ChangeOrigin.BATCH_UPDATE)
                return@subscribe
            if(change.origin != OrderProviderContract.ChangeOrigin.AVAILABLE_LIST_UPDATE)
                availableItemsList.onOrderChanged(change.order)
            if(change.origin != OrderProviderContract.ChangeOrigin.ACTIVE_LIST_UPDATE)
                activeOrdersList.onOrderChanged(change.order)
            if(change.origin != OrderProviderContract.ChangeOrigin.COMPLETED_LIST_UPDATE)
                completedOrdersList.updateOrder(change.order)
        }
        // The disposable is not stored, so nothing in this class ends the subscription.
        d.ignoreDisposable()
    }

    /**
     * Null inputs count as empty. Batches are added before orders and sortedWith is stable, so a
     * batch and an order with the same nextDate keep the batch first.
     */
    private fun mergeItems(batches: List<OrderBatch>?, orders: List<Order>?): List<OrderListItem> {
        val items = ArrayList<OrderListItem>()
        batches?.let {
            items.addAll(it)
        }
        orders?.let {
            items.addAll(it)
        }
        return ArrayList(items.sortedWith(NextDateComparator()))
    }

    /**
     * True only when a current courier exists and has order batches enabled; with no courier it is
     * false and the batch lists are left out.
     */
    private fun isCourierActive(): Boolean {
        return courierProvider.getCurrentCourier()?.let {
            return@let it.isOrderBatchesEnabled
        } ?: false
    }

    private fun isHidden(item: OrderListItem): Boolean {
        // Both id and list type must match, so an order and a batch sharing an id are hidden
        // separately.
        return hiddenOrders.any { it.id == item.uniqueId && it.type == item.orderListType }
    }

    private class NextDateComparator : Comparator<OrderListItem> {
        override fun compare(o1: OrderListItem, o2: OrderListItem): Int {
            // compareValues puts a null nextDate before any non-null date.
            return compareValues(o1.nextDate, o2.nextDate)
        }
    }

    /**
     * Runs on subscription and marks the available and active lists stale; the completed list is
     * left as it is.
     */
    override fun refreshActiveItems(): Completable = Completable.fromCallable {
        availableItemsList.invalidate()
        activeOrdersList.invalidate()
    }

    override fun getActiveItems():Single<List<OrderListItem>> {
        return if (isCourierActive()) {
            // zip waits for both sources and fails if either fails; a null active snapshot becomes
            // an empty list before merging.
            Single.zip(orderBatchProvider.getActiveOrderBatches(), activeOrdersList.update().map { it.snapshotData ?: listOf() }, { batches, orders ->
                mergeItems(batches, orders)
            })
        }
        else activeOrdersList.update().map { it.snapshotData ?: listOf() }
    }
    override fun observeOrders():Single<List<Order>> =
            completedOrdersList
            .load()
            .map { it.snapshotData }
    override fun getCompletedItems():Single<List<OrderListItem>> {
     return if (isCourierActive()) {
         Single.zip(orderBatchProvider.getAvailableOrderBatches(), activeOrdersList.contracts.map { it.snapshotData ?: listOf() }, { batches, orders ->
                mergeItems(batches, orders)
          })
      }
      else activeOrdersList.contracts.map { it.snapshotData ?: listOf() }
    }

    /**
     * Summaries are read from the resource at each emission rather than taken from the state pair,
     * and null data becomes an empty list.
     */
    override fun observeCompletedOrdersState() =
        completedOrdersList
        .observe()
        .map { (state, data) ->
            OrderListState.CompletedOrdersState(
                state.lastSuccessfulUpdate,
                state.lastError,
                state.isUpdating,
                state.canLoadMore,
                state.isLoadingNextPage,
                state.lastLoadMoreError,
                completedOrdersList.contractSummaries
            ) to (data ?: emptyList())
        }

    override fun hasMoreOrders(): Boolean {
        // Blocks the calling thread until each observable gives its first value; batches are only
        // checked when there are no active orders, and the result is true if either list is
        // non-empty.
        val hasActive= activeOrdersList.observe()
            .firstOrError()
            .blockingGet()
            .snapshotData
            ?.let { it.isNotEmpty() } ?: false
        if(!hasActive) {
            val hasActiveBatches = orderBatchProvider.observeActiveOrderBatches()
                .firstOrError()
                .blockingGet().second?.let { it.isNotEmpty() } ?: false
            return hasActiveBatches
        }
        return true
    }

    override fun updateItem(orderId: Long, itemType: OrderListItemType, refreshId: RefreshId?): Completable {
       // Only a refresh id in ONLY_BATCHES mode updates the batch status; a null id or MIXED mode
       // logs a view through the new API, with the type name lowercased and a null listRefreshId
       // when there is no id.
       return if(refreshId !=null && refreshId.mode == OrderListItemsMode.ONLY_BATCHES){
            orderBatchProvider.updateOrderBatchStatus(orderId,refreshId.id)
        }
        else
            newApi.logOrderListItemView(
                    LogObjectViewRequest(
                    listRefreshId = refreshId?.id,
                    objectId = orderId,
                    objectType = itemType.name.toLowerUs())
            )
    }

    override fun loadItems(
        mode: OrderListItemsMode,
        updateContext: OrdersUpdateContext
    ): Single<List<OrderListItem>> {
        // Batch mode refreshes the batch list directly; mixed mode goes through the throttled
        // fetch, and a missing snapshot yields an empty list.
        return when (mode) {
            OrderListItemsMode.ONLY_BATCHES -> {
                orderBatchProvider
                    .refreshAvailableOrderBatches(updateContext)
                    .flatMap { Single.just(it) }
            }
            OrderListItemsMode.MIXED ->  {
                availableItemsList.fetchWithThrottle(updateContext)
                    .map { it.snapshotData?.items ?: emptyList() }
            }
        }
    }

    override fun getOrders(): Single<List<Order>> = completedOrdersList
        .update()
        .map { it.snapshotData }
    override fun getCompletedOrders(): Single<List<Order>> = completedOrdersList
        .contracts
        .map { it.snapshotData }
    override fun loadNextPage(): Single<List<Order>> = completedOrdersList
        .load()
        .map { it.snapshotData }

    /**
     * combineLatest emits only after both sources have emitted once. The update time is the older
     * of the two successful updates, for example 100 and 105 give 100, or null when neither has
     * one; only the order list's error counts, and loading is true if either side is updating.
     */
    override fun observeActiveItemsState() = Observable.combineLatest(orderBatchProvider.observeActiveOrderBatches(),activeOrdersList.observe(),{
            (batchesState, batches), (listState, orders) ->
        val minUpdatedAt = listOfNotNull(
            batchesState.lastSuccessfulUpdate,
            listState.lastSuccessfulUpdate
        ).minOrNull()
        val hasError = listState.lastError
        val isLoading = listState.isUpdating || batchesState.isUpdating
        val state = OrderListState.ActiveOrderListItemsState(
            minUpdatedAt,
            hasError,
            isLoading
        )
        state to mergeItems(batches, orders)
    })

    /**
     * The fourth state argument is true for batches and false for mixed lists, and hidden items
     * are filtered out in both modes.
     */
    override fun observeItemsState(mode:OrderListItemsMode) : Observable<Pair<OrderListState.AvailableOrderListItemsState, List<OrderListItem>>> {
        val availableItemsSource: Observable<Pair<OrderListState.AvailableOrderListItemsState, List<OrderListItem>>> =
            when(mode) {
                OrderListItemsMode.ONLY_BATCHES -> {
                    orderBatchProvider.observeAvailableOrderBatches().map { (batchesState, batches) ->
                        OrderListState.AvailableOrderListItemsState(
                                batchesState.lastSuccessfulUpdate,
                                batchesState.lastError,
                                batchesState.isUpdating,
                                true,
                                batchesState.hiddenReason,
                                batchesState.courierDebt,
                                batchesState.refreshId?.let { RefreshId(it,OrderListItemsMode.ONLY_BATCHES) }
                        ) to (batches?.filter { !isHidden(it) } ?: emptyList())
                    }
                }
                OrderListItemsMode.MIXED -> {
                    availableItemsList.observe().map { (resourceState, list) ->
                        OrderListState.AvailableOrderListItemsState(
                                resourceState.lastSuccessfulUpdate,
                                resourceState.lastError,
                                resourceState.isUpdating,
                                false,
                                list?.hiddenReason,
                                list?.debt,
                                list?.refreshId?.let {  RefreshId(it,OrderListItemsMode.MIXED) }
                        ) to (list?.items?.filter { !isHidden(it) } ?: emptyList())
                    }
                }
            }
        // Taken once per call and shared by every subscription to the returned observable, so the
        // first comparison is against the status at call time, not at subscribe time.
        var isWorking = courierProvider.getCurrentCourier()?.isWorking ?: false
        var workingDisposable: Disposable? = null
        // Each emission whose hidden reason is COURIER_ON_DEMAND_ENABLED also starts a server
        // config update when that config is older than 30 seconds, and any error from it is
        // discarded.
        return availableItemsSource.doOnSubscribe {
            // Reload the items whenever the courier's working status changes while subscribed
            workingDisposable = courierProvider.observeCourier().observeOn(Schedulers.getMainThreadScheduler()).subscribe {
                // A missing courier value counts as not working.
                val isCourierWorking = it.value?.isWorking ?: false
                if (isWorking != isCourierWorking) {
                    isWorking = isCourierWorking
                    // The reload's result is discarded; new items reach subscribers through the
                    // resource observables above.
                    loadItems(mode,OrdersUpdateContext.AUTO_BY_UI).toObservable().ignoreElements().subscribe()
                }
            }
        }.doOnDispose {
            // Stops watching the courier once the returned stream is disposed.
            workingDisposable?.dispose()
        }.doOnNext { (itemsState, _) ->
            if(itemsState.hiddenReason == OrdersHiddenReason.COURIER_ON_DEMAND_ENABLED && appConfigProvider.serverConfigResource.isExpired(Period.seconds(30))) appConfigProvider.serverConfigResource.update().subscribe({}, {})
        }
    }

    override fun setItems(items: List<OrderListItem>) {
        // Each item is stored with the current time, which the retention cleanup later compares
        // against.
        hiddenOrdersDao.insertAll(ArrayList(items.map { HiddenOrder(it.uniqueId,it.orderListType, clock.now2()) }))
        hiddenOrders = hiddenOrdersDao.all
        // Invalidating makes the available list refetch; the new entries are filtered out in
        // observeItemsState through isHidden.
        availableItemsList.invalidate()
    }

    override fun cancelUpdates(): Completable {
        // The signed-out courier's lists go: the available items are reset, the active and completed orders dropped, and
        // the items they hid forgotten (CacheManager.reset empties their table).
        return availableItemsList.resetAsync().doOnComplete { activeOrdersList.clear(); completedOrdersList.clear(); hiddenOrders = emptyList() }
    }
}
