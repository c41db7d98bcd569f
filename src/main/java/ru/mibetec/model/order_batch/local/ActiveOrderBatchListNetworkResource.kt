package ru.mibetec.model.order_batch.local

import app.db.dao.Database
import clock.TimeProvider
import io.reactivex.Single
import order.OrderApi
import order.OrderBatchListResponse
import org.joda.time.Period
import ru.mibetec.base.model.network_resource.RoomNetworkResource

/**
 * The courier's active order batches, kept in the OrderBatch table under the ACTIVE status.
 * [onChanged] gets the batches of each response once they are stored.
 */
class ActiveOrderBatchListNetworkResource(
    private val api: OrderApi,
    database: Database,
    clock: TimeProvider,
    private val onChanged: (List<OrderBatch>) -> Unit
) : RoomNetworkResource<OrderBatchListResponse, List<OrderBatch>>(clock, database, OrderBatch.Status.ACTIVE.toString()) {

    private val batchDao = database.getDao(OrderBatchDao::class.java)

    override fun getRefreshPeriod(): Period = Period.minutes(3)

    override fun fetchRemote(): Single<OrderBatchListResponse> = api.queryActiveOrderBatches()

    override fun loadCached(): List<OrderBatch> = batchDao.getByStatus(OrderBatch.Status.ACTIVE)

    override fun saveData(response: OrderBatchListResponse) {
        val batches = response.orderBatches.orEmpty().mapIndexed { i, dto -> OrderBatch.fromDto(dto, i) }
        batchDao.deleteByStatus(OrderBatch.Status.ACTIVE)
        batchDao.insertBatches(batches)
        onChanged(batches)
    }
}
