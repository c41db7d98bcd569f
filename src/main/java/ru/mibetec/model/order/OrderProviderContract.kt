package ru.mibetec.model.order

import fl.a_2
import fl.n_2
import fl.s_2
import org.joda.time.DateTime
import ru.mibetec.model.order.local.Order

interface OrderProviderContract {

    /**
     * Pairs a changed order with the path that produced it, so observers of observeOrderChanges
     * can tell a local edit from each kind of server refresh.
     */
    data class OrderChange(val order: Order, val changedBy: ChangeOrigin)

    enum class ChangeOrigin {
        LOCAL,
        DETAILS_UPDATE,
        BATCH_UPDATE,
        AVAILABLE_LIST_UPDATE,
        ACTIVE_LIST_UPDATE,
        COMPLETED_LIST_UPDATE,
    }

    /**
     * The fields are independent, so an error can be reported next to an earlier successful update
     * time.
     */
    data class OrderUpdateState(
        val lastSuccessfulUpdate: DateTime?,
        val lastError: Throwable?,
        val isUpdating: Boolean
    )

    fun getOrder(orderId: String): s_2<Order>

    fun getOrders(orderIds: List<String>): s_2<List<Order>>

    fun getOrdersByType(type: Order.Type): s_2<List<Order>>

    fun observeOrder(orderId: String): n_2<Order>

    fun observeOrderChanges(): n_2<OrderChange>

    fun saveOrders(orders: List<Order>, changeOrigin: ChangeOrigin): a_2

    fun removeOrder(orderId: String): a_2

    fun changeStatus(orderId: String, newStatus: String): a_2

    fun refresh(): a_2

    fun reset(): a_2

    fun loadOrderDetails(orderId: String): s_2<Order>

    fun loadOrder(orderId: String, force: Boolean): s_2<Order>

    fun observeOrderUpdateState(orderId: String): n_2<OrderUpdateState>
}
