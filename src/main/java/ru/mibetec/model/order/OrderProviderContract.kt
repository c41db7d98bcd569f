/*
 * Declares the contract for reading, observing, saving, removing and refreshing orders, plus the
 * small types its methods exchange. Single calls return one result, Observable calls stream values
 * over time, and Completable calls only signal success or failure. saveOrders takes a
 * ChangeOrigin, and OrderChange pairs an order with such an origin, so a caller of
 * observeOrderChanges can tell which kind of update touched an order.
 */
package ru.mibetec.model.order

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.DateTime
import ru.mibetec.model.order.local.Order

interface OrderProviderContract {

    /**
     * origin is an alias that returns changedBy unchanged.
     */
    data class OrderChange(val order: Order, val changedBy: ChangeOrigin) { val origin get() = changedBy }

    enum class ChangeOrigin {
        LOCAL,
        DETAILS_UPDATE,
        BATCH_UPDATE,
        AVAILABLE_LIST_UPDATE,
        ACTIVE_LIST_UPDATE,
        COMPLETED_LIST_UPDATE,
    }

    data class OrderUpdateState(
        val lastSuccessfulUpdate: DateTime?,
        val lastError: Throwable?,
        val isUpdating: Boolean
    )

    fun getOrder(orderId: String): Single<Order>

    fun getOrders(orderIds: List<String>): Single<List<Order>>

    fun getOrdersByType(type: Order.Type): Single<List<Order>>

    fun observeOrder(orderId: String): Observable<Order>

    fun observeOrderChanges(): Observable<OrderChange>

    fun saveOrders(orders: List<Order>, changeOrigin: ChangeOrigin): Completable

    fun removeOrder(orderId: String): Completable

    fun changeStatus(orderId: String, newStatus: String): Completable

    fun refresh(): Completable

    fun reset(): Completable

    fun loadOrderDetails(orderId: String): Single<Order>

    fun loadOrder(orderId: String, force: Boolean): Single<Order>

    fun observeOrderUpdateState(orderId: String): Observable<OrderUpdateState>
}
