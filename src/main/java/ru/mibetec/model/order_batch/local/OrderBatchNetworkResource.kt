/*
 * Keeps one batch, chosen by its id, cached in the database and refreshed from the API. Each
 * stored update goes to the listener together with the previous and the new status. The
 * acceptBatch method feeds an already received DTO through the same save path.
 */
package ru.mibetec.model.order_batch.local

import app.db.dao.Database
import clock.TimeProvider
import io.reactivex.Single
import logging.CrashReporter
import order.OrderBatchApi
import order.OrderBatchDto
import order.OrderBatchResponse
import org.joda.time.Period
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.base.model.network_resource.RoomNetworkResource

class OrderBatchNetworkResource(
    private val orderBatchId: Long,
    private val api: OrderBatchApi,
    database: Database,
    clock: TimeProvider,
    private val onChangeListener: (OrderBatch, OrderBatch.Status?, OrderBatch.Status) -> Unit
) : RoomNetworkResource<OrderBatchDto, OrderBatch>(
    clock,
    database,
    "orderBatch#$orderBatchId"
) {

    private val batchDao = database.getDao(OrderBatchDao::class.java)

    override fun getRefreshPeriod(): Period = Period.minutes(5)

    override fun fetchRemote(): Single<OrderBatchDto> {
        // The response is reduced to its order batch DTO before it is saved.
        return api.queryOrderBatch(orderBatchId).map(::extractOrderBatch)
    }

    /**
     * Any failure while reading the cache is reported and treated as no cached batch.
     */
    override fun loadCached(): OrderBatch? = try {
        batchDao.getById(orderBatchId)
    } catch (e: Throwable) {
        CrashReporter.report(Exception("Cannot restore batch order", e))
        null
    }

    override fun saveData(response: OrderBatchDto) {
        val previousBatch = slots
        val previousStatus = previousBatch?.status
        // The sort order is carried over from slots, because fromDto cannot derive it from the
        // DTO.
        val previousSortOrder = slots?.sortOrder
        val batch = OrderBatch.fromDto(response, previousSortOrder)
        batchDao.insertBatches(listOf(batch))
        // The previous status is null when slots held nothing before.
        onChangeListener.invoke(batch, previousStatus, batch.status)
    }

    /**
     * Stores the batch as the accept answer returned it and publishes it, without another request.
     */
    fun acceptBatch(dto: OrderBatchDto): Single<NetworkResource.Snapshot<OrderBatch>> = Single.fromCallable {
        // This runs only on subscription. It stores the DTO and notifies the listener exactly as a
        // fetched response would.
        saveData(dto)
        invalidate()
        resource
    }

    private fun extractOrderBatch(response: OrderBatchResponse) = response.orderBatch

}
