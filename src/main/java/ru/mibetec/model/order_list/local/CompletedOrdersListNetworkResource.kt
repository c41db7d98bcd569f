/*
 * Pages completed orders from the legacy list API twenty at a time and keeps them in memory with a
 * five-minute update period. Each page's JSON carries orders plus contract summaries. The
 * contracts are collected into a map that is exposed as a copy, and loaded orders are also saved
 * through the order provider. updateOrder patches the held list. An unseen completed order sets a
 * flag that makes isExpired report true until the next successful fetch.
 */
package ru.mibetec.model.order_list.local

import clock.TimeProvider
import com.google.gson.GsonBuilder
import contract.ContractId
import contract.ContractSummaryDto
import contract.ContractSummaryMapper
import io.reactivex.Single
import java.nio.charset.Charset
import okhttp3.ResponseBody
import available.items.LegacyOrderListApi
import org.joda.time.Period
import org.json.JSONObject
import ru.mibetec.base.model.network_resource.InMemoryPagedNetworkResource
import ru.mibetec.base.utils.jsonArray
import ru.mibetec.base.utils.mapObjects
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.shared.contracts.ContractSummary

class CompletedOrdersListNetworkResource(
    private val api: LegacyOrderListApi,
    private val orderProvider: OrderProviderContract,
    clock: TimeProvider
) : InMemoryPagedNetworkResource<Order, String>(clock) {

    private val gson = GsonBuilder().create()

    /**
     * Grows across pages and is not cleared in this class, so contracts from earlier pages stay
     * available.
     */
    private val contractsById: MutableMap<ContractId, ContractSummary> = hashMapOf()
    private var refreshPending = false
    override val updatePeriod = Period.minutes(5)
    override fun pageSize() = 20
    override fun loadPage(cursor: String?): Single<List<Order>> =
        api.queryCompletedOrders(cursor, pageSize()).map {
            parsePage(it)
        }

    private fun parsePage(body: ResponseBody): List<Order> {
        val jsonObject = JSONObject(body.source().use { it.readString(Charset.forName("UTF-8")) })
        val orders = jsonObject.jsonArray("orders").mapObjects { Order.getOrder(it) }
        val contracts = jsonObject.jsonArray("contracts").mapObjects {
            ContractSummaryMapper.toContractSummary(
                gson.fromJson(
                    it.toString(),
                    ContractSummaryDto::class.java
                )
            )
        }
        for (contract in contracts) {
            this.contractsById[contract.id] = contract
        }
        return orders
    }

    val contractSummaries: Map<ContractId, ContractSummary>
        get() = contractsById.toMap()

    override fun idOf(element: Order): String = element.id

    /**
     * The pending-refresh flag is cleared only on success, so a failed fetch leaves the resource
     * expired.
     */
    override fun fetchData(): Single<List<Order>> = super.fetchData().doOnSuccess { refreshPending = false }

    override fun onDataLoaded(data: List<Order>) {
        super.onDataLoaded(data)
        orderProvider.saveOrders(data, OrderProviderContract.ChangeOrigin.COMPLETED_LIST_UPDATE)
    }

    fun updateOrder(order: Order) {
        val orders = slots ?: emptyList()

        // An order missing from the list can't be patched in place; if it is completed, the list
        // is out of date, so a refresh is requested instead.
        if (!orders.any { it.id == order.id }) {
            if (order.type == Order.Type.COMPLETED) {
                refreshPending = true
            }
            return
        }
        setStateWithData(
            state,
            orders
                .mapNotNull {
                    // The matching entry is replaced while the update is still completed and
                    // dropped otherwise, so an order whose type is no longer COMPLETED leaves the
                    // list.
                    when {
                        it.id != order.id -> it
                        order.type == Order.Type.COMPLETED -> order
                        else -> null // remove
                    }
                }
        )
    }

    override fun isExpired(updatePeriod: Period): Boolean =
        refreshPending || super.isExpired(updatePeriod)

}
