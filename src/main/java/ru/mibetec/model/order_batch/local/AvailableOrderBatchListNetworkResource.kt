package ru.mibetec.model.order_batch.local

import app.db.dao.Database
import app.order.batch.AvailableOrderBatchListInfo
import clock.TimeProvider
import io.reactivex.Single
import order.OrderApi
import order.OrderBatchListResponse
import org.joda.time.Period
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.base.model.network_resource.RoomNetworkResource
import ru.mibetec.model.order.local.OrdersHiddenReason
import ru.mibetec.model.order.local.OrdersUpdateContext
import java.math.BigDecimal

/**
 * The order batches the courier may take, kept in the OrderBatch table under the AVAILABLE status,
 * with the list's header (why it is hidden, debt, refresh id). [onChanged] gets the batches of each
 * response once they are stored.
 */
class AvailableOrderBatchListNetworkResource(
    private val api: OrderApi,
    database: Database,
    clock: TimeProvider,
    private val onChanged: (List<OrderBatch>) -> Unit
) : RoomNetworkResource<OrderBatchListResponse, AvailableOrderBatchList>(clock, database, OrderBatch.Status.AVAILABLE.toString()) {

    private val batchDao = database.getDao(OrderBatchDao::class.java)

    private var updateContext = OrdersUpdateContext.AUTO_BY_UI

    override fun getRefreshPeriod(): Period = Period.minutes(1)

    override fun fetchRemote(): Single<OrderBatchListResponse> {
        val context = updateContext
        updateContext = OrdersUpdateContext.AUTO_BY_UI
        return api.queryAvailableOrderBatches(context.label)
    }

    override fun loadCached(): AvailableOrderBatchList? {
        val info = batchDao.getAvailableInfo() ?: return null
        return AvailableOrderBatchList(batchDao.getByStatus(OrderBatch.Status.AVAILABLE), info.hiddenReason, info.debt, info.refreshId)
    }

    override fun saveData(response: OrderBatchListResponse) {
        val batches = response.orderBatches.orEmpty().mapIndexed { i, dto -> OrderBatch.fromDto(dto, i) }
        batchDao.deleteByStatus(OrderBatch.Status.AVAILABLE)
        batchDao.insertBatches(batches)
        batchDao.insertAvailableInfo(
            AvailableOrderBatchListInfo(
                0L,
                OrdersHiddenReason.getReasonForKey(response.denyReason),
                response.courierDebt?.let { BigDecimal(it) },
                response.refreshId
            )
        )
        onChanged(batches)
    }

    /**
     * Loads the list now, telling the server what started the update.
     */
    @Synchronized
    fun refreshWithContext(context: OrdersUpdateContext): Single<NetworkResource.Snapshot<AvailableOrderBatchList>> {
        updateContext = context
        return update()
    }
}
