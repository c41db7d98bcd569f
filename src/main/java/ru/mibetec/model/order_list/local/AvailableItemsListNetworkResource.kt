/*
 * Keeps a locally stored list of available orders and batches in step with the server, on top of
 * RoomNetworkResource. fetchRemote gets a response from the legacy or the modern endpoint.
 * saveData writes its orders, batches and ordered item records in one transaction. loadCached
 * rebuilds the list from those records, keeping only entries that are still available.
 * fetchWithThrottle stores the update context that fetchRemote sends and, for manual refreshes
 * that come too soon, replays the observed value after a delay instead of calling super.update().
 */
package ru.mibetec.model.order_list.local

import appconfig.AppConfigRepository
import available.items.AvailableItemsLegacyResponse
import available.items.AvailableItemsModernResponse
import availableitems.AvailableItemsNetworkApi
import available.items.AvailableItemsResponse
import available.items.LegacyOrderListApi
import clock.TimeProvider
import app.db.dao.Database
import app.core.MainSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import logging.CrashReporter
import logging.Logger
import okhttp3.ResponseBody
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Period
import org.json.JSONObject
import data.orderlist.AvailableItemDao
import data.orderlist.AvailableItemListInfo
import data.orderlist.AvailableItemRecord
import orderlist.OrderListItem
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.base.model.network_resource.RoomNetworkResource
import ru.mibetec.base.utils.JsonUtils
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrdersHiddenReason
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_batch.OrderBatchRepository
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.shared.order_list.OrderListItemType
import java.math.BigDecimal
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

class AvailableItemsListNetworkResource(
    private val legacyApi: LegacyOrderListApi,
    private val api: AvailableItemsNetworkApi,
    private val database: Database,
    private val appConfigProvider: AppConfigRepository,
    private val orderProvider: OrderProviderContract,
    private val orderBatchProvider: OrderBatchRepository,
    clock: TimeProvider,
) : RoomNetworkResource<AvailableItemsResponse, AvailableItemsList>(
    clock,
    database,
    KEY_VERSION,
) {
    /**
     * Holds one info row (hidden reason, debt, refresh id) and the ordered item records that
     * saveData writes and loadCached reads.
     */
    private val itemsDao = database.getDao(AvailableItemDao::class.java)

    /**
     * Read by fetchRemote when it builds the request; fetchWithThrottle overwrites it on every
     * call, including throttled ones.
     */
    private var updateContext = OrdersUpdateContext.AUTO_BY_UI

    /**
     * Reports a one-minute refresh period to the base class.
     */
    override fun getRefreshPeriod() = Period.minutes(1)

    override fun fetchRemote(): Single<AvailableItemsResponse> {
        // Only the modern branch sets requestStartDate and requestFinishDate, so throttling in
        // fetchWithThrottle needs a finished modern request.
        return if (appConfigProvider.clientConfig.isLegacyAvailableOrdersListApiUsed) {
            legacyApi.queryAvailableOrders(updateContext.label, 100)
                .map { parseLegacyResponse(it) }
        } else {
            api.queryAvailableOrderListItems(updateContext.label)
                .map { it as AvailableItemsResponse }
                .doOnSubscribe { requestStartDate = DateTime.now() }
                .doFinally { requestFinishDate = DateTime.now() }
        }
    }

    private fun parseLegacyResponse(responseBody: ResponseBody): AvailableItemsResponse {
        // `use` closes the body source after the whole payload is read as UTF-8 text and parsed
        // into one JSON object.
        val obj = responseBody.source().use { source -> JSONObject(source.readString(Charset.forName("UTF-8"))) }
        return AvailableItemsLegacyResponse(
            JsonUtils.getJsonArray(obj, "orders"),
            JsonUtils.getString(obj, "order_list_hidden_reason"),
            JsonUtils.getString(obj, "courier_debt"),
            JsonUtils.getString(obj, "order_list_refresh_id")
        )
    }

    override fun loadCached(): AvailableItemsList? {
        try {
            // With no info row (never saved, or cleared by resetCache) there is no cached list at
            // all, as opposed to an empty one.
            val info = itemsDao.getInfo() ?: return null

            val items = itemsDao.getItems()
            // takeIf skips the provider call when no ORDER records exist. Orders are looked up by
            // string id, because records keep numeric ids.
            val ordersItemsCount = items.filter { it.type == OrderListItemType.ORDER }
                .takeIf { it.isNotEmpty() }
            val orders = ordersItemsCount
                ?.let { orderProvider.getOrders(it.map { a -> a.itemId.toString() }).blockingGet() }
                ?.filter { it.type == Order.Type.AVAILABLE } ?: emptyList()

            val batchesItemsCount = items.filter { it.type == OrderListItemType.BATCH }
                .takeIf { it.isNotEmpty() }
            // Batches are fetched the same way and kept only while their status is AVAILABLE.
            val batches = batchesItemsCount
                ?.let { orderBatchProvider.getOrderBatchesByIds(it.map { a -> a.itemId }.toMutableList()).blockingGet() }
                ?.filter { it.status == OrderBatch.Status.AVAILABLE } ?: emptyList()

            // Keeps the stored record order and drops records whose order or batch is missing or
            // no longer available. Example: records [ORDER 5, BATCH 7, ORDER 9] with order 9 no
            // longer AVAILABLE give [order 5, batch 7].
            val listItems: List<OrderListItem> = items.mapNotNull {
                when (it.type) {
                    OrderListItemType.ORDER -> orders.find { a -> a.id == it.itemId.toString() }
                    OrderListItemType.BATCH -> batches.find { a -> a.id == it.itemId }
                }
            }

            return AvailableItemsList(
                listItems,
                info.hiddenReason,
                info.courierDebt,
                info.refreshId
            )
        } catch (throwable: Throwable) {
            // Any failure while restoring is reported and treated as having no cache.
            CrashReporter.report(Exception("Cannot restore available items", throwable))
            return null
        }
    }

    fun onOrderChanged(order: Order) {
        // Invalidates only when the changed order is in the current slots; a null slots value
        // counts as absent.
        val shouldUpdateList = slots?.items?.any {
            it.orderListType == OrderListItemType.ORDER && it.uniqueId == order.id.toLong()
        } ?: false

        if (shouldUpdateList) {
            invalidate()
        }
    }

    fun resetAsync(): Completable {
        // resetCache runs on the database scheduler once the returned Completable is subscribed.
        return Completable.fromAction {
            resetCache()
        }.subscribeOn(MainSchedulers.database)
    }

    private fun resetCache() {
        // Info and items are cleared together, so loadCached afterwards returns null rather than a
        // partial list.
        database.runInTransaction {
            itemsDao.clearInfo()
            itemsDao.clearItems()
        }

        invalidate()
    }

    override fun saveData(response: AvailableItemsResponse) {
        // Info is always written with id 0L. courierDebt is parsed into a BigDecimal only when
        // present.
        val info = AvailableItemListInfo(
            0L,
            OrdersHiddenReason.getReasonForKey(response.denyReason),
            response.courierDebt?.let { BigDecimal(it) },
            response.refreshId
        )

        val orders: List<Order>?
        val batches: List<OrderBatch>?
        val listItems: List<OrderListItem>?
        when (response) {
            is AvailableItemsModernResponse -> {
                orders = response.availableObjects?.orders
                    ?.map { a -> Order.getOrder(JSONObject(a.toString())) }

                batches = response.availableObjects?.batches
                    ?.map { OrderBatch.fromDto(it, 0) }

                listItems = response.availableObjects?.list?.mapNotNull {
                    // objectType is matched to an enum name ignoring case. An unmatched type, or
                    // an id absent from orders or batches, makes first() throw before anything is
                    // written. When orders or batches is null, the entry becomes null and
                    // mapNotNull drops it.
                    val type = OrderListItemType.values().first { a ->
                        a.name.equals(
                            it.objectType,
                            ignoreCase = true
                        )
                    }
                    when (type) {
                        OrderListItemType.ORDER -> orders?.first { a -> a.id == it.id!!.toString() }
                        OrderListItemType.BATCH -> batches?.first { a -> a.id == it.id }
                    }
                }
            }
            is AvailableItemsLegacyResponse -> {
                // The legacy format carries only orders, so the orders themselves form the list in
                // server order and there are no batches.
                orders = response.ordersJson?.let { array ->
                    JsonUtils.mapJsonArray(array) {
                        Order.getOrder(JSONObject(it.toString()))
                    }
                }

                batches = emptyList()
                listItems = orders
            }
            else -> throw IllegalStateException("Unknown response: ${response.javaClass.simpleName}")
        }

        // Orders and batches are saved before the records that point at them. Old records are
        // cleared, then the new list is stored with each position index. Example: [order 12, batch
        // 4] becomes (12, ORDER, 0), (4, BATCH, 1). An empty list leaves no records, so loadCached
        // later yields an empty list.
        database.runInTransaction {
            if (orders?.isNotEmpty() == true) {
                orderProvider.saveOrders(orders, OrderProviderContract.ChangeOrigin.AVAILABLE_LIST_UPDATE)
                    .blockingAwait()
            }

            if (batches?.isNotEmpty() == true) {
                orderBatchProvider.saveOrderBatches(batches.toMutableList()).blockingAwait()
            }

            itemsDao.insertInfo(info)

            itemsDao.clearItems()
            listItems?.takeIf { it.isNotEmpty() }
                ?.let { itemsDao.insertItems(it.mapIndexed { i: Int, item: OrderListItem -> AvailableItemRecord(item.uniqueId, item.orderListType, i) }) }
        }
    }

    /**
     * Set on subscribe to the modern request; requestFinishDate is set on success, error or
     * disposal.
     */
    private var requestStartDate: DateTime? = null
    private var requestFinishDate: DateTime? = null

    fun fetchWithThrottle(updateContext: OrdersUpdateContext): Single<NetworkResource.Snapshot<AvailableItemsList>> {
        this.updateContext = updateContext
        // Only these two manual contexts can be throttled; automatic updates always go to
        // super.update().
        val fetchByUser = updateContext in listOf(
            OrdersUpdateContext.MANUAL_BY_COURIER,
            OrdersUpdateContext.MANUAL_FROM_MAP
        )
        val lastRequestSpan = requestFinishDate?.let { Duration(it, DateTime.now()) }
        // Example: with a 5000 ms server interval, a request that finished 2 s ago throttles a
        // manual refresh; one that finished 6 s ago does not.
        val willBeThrottled = lastRequestSpan != null &&
                lastRequestSpan < Duration.millis(appConfigProvider.serverConfig.availableOrdersRefreshIntervalMilliseconds.toLong())

        return if (fetchByUser && willBeThrottled) {
            // Answer from the cache after a delay as long as the last real request took
            var durationBetween: Duration = Duration(requestStartDate, requestFinishDate)
            // The delay equals the last request's duration but is never under 100 ms. A 40 ms
            // request gives 100 ms, and an 800 ms request gives 800 ms.
            if (durationBetween.isShorterThan(Duration.millis(100))) {
                durationBetween = Duration.millis(100)
            }
            Logger.debug("User tries to update available order too often, simulating response")
            Single.timer(durationBetween.millis, TimeUnit.MILLISECONDS)
                .flatMap { observe().firstOrError() }
        } else {
            super.update()
        }
    }

    companion object {
        /**
         * Passed to the base class constructor as its key.
         */
        private val KEY_VERSION = "available_items_list"
    }
}
