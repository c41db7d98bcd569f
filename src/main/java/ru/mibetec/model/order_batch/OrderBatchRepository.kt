package ru.mibetec.model.order_batch

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.DateTime
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrdersHiddenReason
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_batch.local.AbandonOrderBatchReason
import ru.mibetec.model.order_batch.local.OrderBatch
import java.math.BigDecimal

/**
 * The courier's order batches: the available and active lists, single batches, and the actions
 * on them. OrderBatchProvider implements it.
 */
interface OrderBatchRepository {
    /** How the active batches list stands: last good load, last error, and whether it loads now. */
    data class ActiveBatchesState(
        val lastSuccessfulUpdate: DateTime?,
        val lastError: Throwable?,
        val isUpdating: Boolean
    )

    /** As ActiveBatchesState, with why the list may be hidden, the courier's debt and the list's refresh id. */
    data class AvailableBatchesState(
        val lastSuccessfulUpdate: DateTime?,
        val lastError: Throwable?,
        val isUpdating: Boolean,
        val hiddenReason: OrdersHiddenReason?,
        val courierDebt: BigDecimal?,
        val refreshId: String?
    )

    fun clearOrderBatches(): Completable

    fun getOrderBatchesByIds(ids: MutableList<Long>): Single<List<OrderBatch>>

    fun saveOrderBatches(batches: MutableList<OrderBatch>): Completable

    fun getOrderBatch(id: Long): Single<OrderBatch>

    fun getActiveOrderBatches(): Single<List<OrderBatch>>

    fun getAvailableOrderBatches(): Single<List<OrderBatch>>

    fun refreshAvailableOrderBatches(updateContext: OrdersUpdateContext): Single<List<OrderBatch>>

    fun getOrderBatchItems(id: Long): Single<List<AbandonOrderBatchReason>>

    fun observeOrderBatch(id: Long): Observable<NetworkResource.Snapshot<OrderBatch>>

    fun updateOrderBatchStatus(batchId: Long, status: String?): Completable

    fun getOrderBatchDetails(id: Long): Single<OrderBatch>

    fun updateOrderBatchPosition(batchId: Long, fromOrderId: Long): Completable

    fun observeAvailableOrderBatches(): Observable<Pair<AvailableBatchesState, List<OrderBatch>?>>

    fun observeActiveOrderBatches(): Observable<Pair<ActiveBatchesState, List<OrderBatch>?>>

    fun isOrderInBatch(order: Order): Boolean

    fun getBatchByOrderId(id: Long): Single<OrderBatch>
}
