/*
 * Declares a reactive contract over three order lists (available, active and completed), where
 * each list pairs its items with a state snapshot of last update time, last error and progress
 * flags. One-shot reads return RxJava Single values, and state streams return Observable pairs of
 * state and items. Refresh, single-item update and cancellation return Completable.
 */
package app.factory

import contract.ContractId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import orderlist.OrderListItem
import org.joda.time.DateTime
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrdersHiddenReason
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_list.OrderListItemsMode
import ru.mibetec.model.order_list.local.RefreshId
import ru.mibetec.model.shared.contracts.ContractSummary
import ru.mibetec.model.shared.order_list.OrderListItemType
import java.math.BigDecimal

interface OrderListState {
  /**
   * Besides the shared update status, holds batch mode, an optional reason the orders are hidden,
   * courier debt and the refresh id for the available list.
   */
  data class AvailableOrderListItemsState(
    val lastSuccessfulUpdate: DateTime?,
    val lastError: Throwable?,
    val isUpdating: Boolean,
    val isBatchMode: Boolean,
    val hiddenReason: OrdersHiddenReason?,
    val courierDebt: BigDecimal?,
    val refreshId: RefreshId?
  )

  data class ActiveOrderListItemsState(
    val lastSuccessfulUpdate: DateTime?,
    val lastError: Throwable?,
    val isUpdating: Boolean
  )

  /**
   * Adds paging flags and a next-page error field of its own, so a failed page load is recorded
   * apart from a failed full update.
   */
  data class CompletedOrdersState(
    val lastSuccessfulUpdate: DateTime?,
    val lastError: Throwable?,
    val isUpdating: Boolean,
    val canLoadNextPage: Boolean,
    val isLoadingNextPage: Boolean,
    val nextPageLoadingError: Throwable?,
    val contractSummariesMap: Map<ContractId, ContractSummary>
  )

  fun setItems(orders: List<OrderListItem>)

  fun loadItems(
    type: OrderListItemsMode,
    context: OrdersUpdateContext
  ): Single<List<OrderListItem>>

  fun observeOrders(): Single<List<Order>>
  fun getOrders(): Single<List<Order>>
  fun getActiveItems(): Single<List<OrderListItem>>
  fun getCompletedOrders(): Single<List<Order>>
  fun loadNextPage(): Single<List<Order>>
  fun getCompletedItems(): Single<List<OrderListItem>>
  fun observeActiveItemsState(): Observable<Pair<ActiveOrderListItemsState, List<OrderListItem>>>

  fun observeCompletedOrdersState(): Observable<Pair<CompletedOrdersState, List<Order>>>

  /**
   * The mode argument selects which item list the returned stream describes.
   */
  fun observeItemsState(mode: OrderListItemsMode):
      Observable<Pair<AvailableOrderListItemsState, List<OrderListItem>>>

  fun refreshActiveItems(): Completable

  fun hasMoreOrders(): Boolean

  fun updateItem(id: Long, type: OrderListItemType, context: RefreshId?): Completable

  fun cancelUpdates(): Completable
}
