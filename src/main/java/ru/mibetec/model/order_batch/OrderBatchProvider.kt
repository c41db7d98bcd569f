/*
 * Implements OrderBatchRepository with network-backed resources: a list of available batches, a
 * list of active batches, and one detail resource per batch, created on demand and cached by id.
 * When a list reports changed batches, their detail resources are invalidated and their orders are
 * sent to the order provider. When a detail resource reports a status change, the lists for the
 * old and new status are invalidated. Some reads go through the resources or the DAO, other calls
 * go straight to the API, and errors from single-batch loads become OrderBatchLoadingException.
 */
package ru.mibetec.model.order_batch

import clock.TimeProvider
import app.db.dao.Database
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import order.AbandonOrderBatchRequest
import order.AcceptOrderBatchRequest
import order.AcceptOrderBatchResponse
import order.LogOrderBatchViewRequest
import order.OrderApi
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_batch.local.AbandonOrderBatchReason
import ru.mibetec.model.order_batch.local.ActiveOrderBatchListNetworkResource
import ru.mibetec.model.order_batch.local.AvailableOrderBatchList
import ru.mibetec.model.order_batch.local.AvailableOrderBatchListNetworkResource
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.order_batch.local.OrderBatchDao
import ru.mibetec.model.order_batch.local.OrderBatchLoadingError
import ru.mibetec.model.order_batch.local.OrderBatchLoadingException
import ru.mibetec.model.order_batch.local.OrderBatchNetworkResource
import java.util.concurrent.TimeUnit

internal class OrderBatchProvider(
    private val api: OrderApi,
    private val database: Database,
    private val orderProvider: OrderProviderContract,
    private val clock: TimeProvider
) : OrderBatchRepository {
    companion object {
        /**
         * Copies the update time, last error and updating flag into the state; the data is cast
         * without a check to a nullable batch list.
         */
        private fun mapActiveSnapshot(snapshot: NetworkResource.Snapshot<*>): Pair<OrderBatchRepository.ActiveBatchesState, List<OrderBatch>?> {
            val state = snapshot.snapshotState
            return Pair(OrderBatchRepository.ActiveBatchesState(
                    state.lastSuccessfulUpdate,
                    state.lastError,
                    state.isUpdating
                ),
                snapshot.snapshotData as List<OrderBatch>?)
        }

        /**
         * The snapshot data here is an AvailableOrderBatchList, so the state also carries its
         * hidden reason, debt and refresh id, each null when no list is loaded yet.
         */
        private fun mapAvailableSnapshot(snapshot: NetworkResource.Snapshot<*>): Pair<OrderBatchRepository.AvailableBatchesState, List<OrderBatch>?> {
            val state = snapshot.snapshotState
            val list = snapshot.snapshotData as AvailableOrderBatchList?
            val result = OrderBatchRepository.AvailableBatchesState(
                state.lastSuccessfulUpdate,
                state.lastError,
                state.isUpdating,
                list?.hiddenReason,
                list?.debt,
                list?.refreshId
            )
            return Pair(result, list?.batches)
        }

        /**
         * mergeArray runs both refreshes at once, and onErrorComplete on each lets the result
         * complete even when one or both refreshes fail.
         */
        private fun refreshBothLists(it: OrderBatchProvider): CompletableSource {
            return Completable.mergeArray(
                it.availableBatchList.refreshWithContext(OrdersUpdateContext.AUTO_BY_UI).ignoreElement().onErrorComplete(),
                it.activeBatchList.update().ignoreElement().onErrorComplete()
            )
        }

        private fun acceptAndRefresh(provider: OrderBatchProvider, id: Long, response: AcceptOrderBatchResponse): SingleSource<NetworkResource.Snapshot<OrderBatch>> {
            val batchResource = provider.getOrderBatchDetailsResource(id)
            // The !! throws if the accept response has no batch, which fails the returned Single.
            return batchResource.acceptBatch(response.orderBatch!!)
        }

        private fun refreshAfterAccept(provider: OrderBatchProvider) {
            provider.refreshListForStatus(OrderBatch.Status.AVAILABLE)
            provider.refreshListForStatus(OrderBatch.Status.ACTIVE)
        }

        private fun extractBatchFromSnapshot(it: NetworkResource.Snapshot<*>): OrderBatch? {
            return it.snapshotData as OrderBatch?
        }

    }
    private val batchDao = database.getDao(OrderBatchDao::class.java)

    /**
     * Entries are added only by getOrderBatchDetailsResource and are removed only all at once, in
     * clearOrderBatches.
     */
    private val resourcesByBatchId = HashMap<Long, OrderBatchNetworkResource>()

    private val availableBatchList = AvailableOrderBatchListNetworkResource(api, database, clock) { changedItems ->
        changedItems.forEach { batch ->
            resourcesByBatchId[batch.id]?.invalidate()
        }

        // Orders of every changed batch are gathered into one save, which is skipped when there
        // are none; the save is started with a bare subscribe and its result is not awaited.
        val orders = changedItems.flatMap { it.orders }
        if (orders.isNotEmpty()) {
            orderProvider.saveOrders(orders, OrderProviderContract.ChangeOrigin.BATCH_UPDATE).subscribe()
        }
    }

    private val activeBatchList = ActiveOrderBatchListNetworkResource(api, database, clock) { changedItems ->
        changedItems.forEach { batch ->
            resourcesByBatchId[batch.id]?.invalidate()
        }

        val orders = changedItems.flatMap { it.orders }
        if (orders.isNotEmpty()) {
            orderProvider.saveOrders(orders, OrderProviderContract.ChangeOrigin.BATCH_UPDATE).subscribe()
        }
    }
    override fun clearOrderBatches(): Completable {
        // Nothing runs until subscription. Both tables are cleared in one transaction, so one is
        // never emptied without the other, and only then are the in-memory lists and cached detail
        // resources reset.
        return Completable.fromCallable {
            val batchDao = database.getDao(OrderBatchDao::class.java)
            database.runInTransaction {
                batchDao.deleteAll()
                batchDao.deleteAvailableInfo()
            }

            availableBatchList.invalidate()
            activeBatchList.invalidate()
            resourcesByBatchId.clear()
        }
    }

    override fun getOrderBatchesByIds(ids: MutableList<Long>): Single<List<OrderBatch>> {
        return Single.fromCallable { batchDao.getByIds(ids) }
    }

    override fun saveOrderBatches(batches: MutableList<OrderBatch>): Completable {
        // After the rows are written, the cached detail resources for those ids are invalidated so
        // their next read does not serve the older data.
        return Completable.fromAction {
            batchDao.insertBatches(batches)

            batches.forEach { batch ->
                resourcesByBatchId[batch.id]?.invalidate()
            }
        }
    }

    override fun getOrderBatch(id: Long): Single<OrderBatch> {
        // Forces a refresh of the detail resource and maps its errors, unlike
        // getOrderBatchDetails, which reads only the cache.
        return getOrderBatchDetailsResource(id).update()
            .compose(OrderBatchErrorTransformer())
            .map { it.snapshotData as OrderBatch? }
    }

    override fun getActiveOrderBatches(): Single<List<OrderBatch>> {
        return activeBatchList.update()
            .map { it.snapshotData as List<OrderBatch>? }
    }

    override fun getAvailableOrderBatches(): Single<List<OrderBatch>> {
        return activeBatchList.contracts
            .map { it.snapshotData as List<OrderBatch>? }
    }

    override fun refreshAvailableOrderBatches(updateContext: OrdersUpdateContext): Single<List<OrderBatch>> {
        // Yields an empty list when the refreshed snapshot holds no list.
        return availableBatchList.refreshWithContext(updateContext)
            .map {
                (it.snapshotData as AvailableOrderBatchList?)?.batches ?: emptyList()
            }
    }

    override fun getOrderBatchItems(id: Long): Single<List<AbandonOrderBatchReason>> {
        return api.queryOrderBatchAbandonReasons(id)
            .map { response -> (response.reasons ?: emptyList()).map { AbandonOrderBatchReason(it) } }
    }

    override fun observeOrderBatch(id: Long): Observable<NetworkResource.Snapshot<OrderBatch>> {
        return getOrderBatchDetailsResource(id).observe()
    }

    override fun updateOrderBatchStatus(batchId: Long, status: String?): Completable {
        return api.logOrderBatchView(LogOrderBatchViewRequest(status, batchId))
    }

    override fun getOrderBatchDetails(id: Long): Single<OrderBatch> {
        return getOrderBatchDetailsResource(id).retrieveCurrentData(NetworkResource.Source.CACHE_ONLY)
            .compose(OrderBatchErrorTransformer())
    }

    override fun updateOrderBatchPosition(batchId: Long, fromOrderId: Long): Completable {
        // The lists are refreshed only after the abandon call succeeds and a 500 ms timer elapses;
        // defer builds the refresh at that moment, and refresh failures are swallowed by
        // refreshBothLists.
        return api.abandonOrderBatch(AbandonOrderBatchRequest(batchId, fromOrderId))
            .andThen(Completable.timer(500, TimeUnit.MILLISECONDS))
            .andThen(Completable.defer { refreshBothLists(this) })
    }

    override fun observeAvailableOrderBatches(): Observable<Pair<OrderBatchRepository.AvailableBatchesState, List<OrderBatch>?>> {
        return availableBatchList.observe()
            .map { mapAvailableSnapshot(it) }
    }

    override fun observeActiveOrderBatches(): Observable<Pair<OrderBatchRepository.ActiveBatchesState, List<OrderBatch>?>> {
        return activeBatchList.observe()
            .map { mapActiveSnapshot(it) }
    }

    /**
     * Looks only at the lists already held in memory, available first and then active, and matches
     * on order id; it returns false when neither list is loaded.
     */
    override fun isOrderInBatch(order: Order): Boolean {
        val availableBatches = availableBatchList.slots?.batches
        if (availableBatches != null) {
            if (availableBatches.any { containsOrder(order, it) } == true) {
                return true
            }
        }

        val activeBatches = activeBatchList.slots
        if (activeBatches != null) {
            if (activeBatches.any { containsOrder(order, it) } == true) {
                return true
            }
        }

        return false
    }

    override fun getBatchByOrderId(id: Long): Single<OrderBatch> {
        // Sends an accept request for this id, stores the batch from the response in the detail
        // resource, and then invalidates both lists. The result is the batch held in the resulting
        // snapshot.
        return api.acceptOrderBatch(AcceptOrderBatchRequest(id))
            .flatMap { acceptAndRefresh(this, id, it) }
            .doOnSuccess { refreshAfterAccept(this) }
            .map { extractBatchFromSnapshot(it) }
    }

    private fun getOrderBatchDetailsResource(id: Long): OrderBatchNetworkResource {
        var resource = resourcesByBatchId[id]

        // On first use, the resource is created with a status-change callback and kept in the map,
        // so later calls for the same id share it and its callback.
        if (resource == null) {
            resource = OrderBatchNetworkResource(
                id,
                api,
                database,
                clock,
            ) { orderBatch, oldStatus, newStatus ->
                if (oldStatus != null) {
                    refreshListForStatus(oldStatus)
                }

                refreshListForStatus(newStatus)

                orderProvider.saveOrders(orderBatch.orders, OrderProviderContract.ChangeOrigin.BATCH_UPDATE)
                    .subscribe()
            }

            resourcesByBatchId[id] = resource
        }

        return resource
    }

    private fun containsOrder(order: Order, batch: OrderBatch): Boolean {
        return batch.orders.any { it.id == order.id }
    }

    private fun refreshListForStatus(it: OrderBatch.Status) {
        // Only AVAILABLE and ACTIVE map to a list; any other status leaves both lists alone.
        when (it) {
            OrderBatch.Status.AVAILABLE -> {
                availableBatchList.invalidate()
            }

            OrderBatch.Status.ACTIVE -> {
                activeBatchList.invalidate()
            }

            else -> {}
        }
    }

    private class OrderBatchErrorTransformer<T> : SingleTransformer<T, T> {
        override fun apply(upstream: Single<T>): SingleSource<T> {
            // Every upstream error is turned into an OrderBatchLoadingException, so callers see
            // one exception type.
            return upstream.onErrorResumeNext { mapToLoadingException(it) }
        }

        private fun mapToLoadingException(it: Throwable): SingleSource<T> {
            // The checks run in order: an API server error becomes ServerError whatever its codes
            // are; INVALID_PARAMETERS with a NOT_FOUND parameter code becomes NetworkError;
            // anything else is wrapped as ThrowableError.
            val loadingError = when {
                it is ApiException && it.error.isServerError() -> OrderBatchLoadingError.ServerError
                it is ApiException &&
                        it.error.errorCodes.contains(ApiErrorCode.INVALID_PARAMETERS) &&
                        it.error.parameterErrorCode == ApiParameterErrorCode.NOT_FOUND -> OrderBatchLoadingError.NetworkError
                else -> OrderBatchLoadingError.ThrowableError(it)
            }

            return Single.error(OrderBatchLoadingException(loadingError))
        }

    }
}
