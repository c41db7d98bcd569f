package app.factory

import contract.ContractId
import fl.a_2
import fl.n_2
import fl.s_2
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
   * Next-page loading has its own flag and error, apart from isUpdating and lastError, so a paging
   * failure can be reported without changing the state of the full refresh.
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
  ): s_2<List<OrderListItem>>

  fun observeOrders(): s_2<List<Order>>
  fun getOrders(): s_2<List<Order>>
  fun getActiveItems(): s_2<List<OrderListItem>>
  fun getCompletedOrders(): s_2<List<Order>>
  fun getCompletedItems(): s_2<List<OrderListItem>>
  /**
   * Each emission pairs the state with its item list, so a subscriber always receives both
   * together.
   */
  fun observeActiveItemsState(): n_2<Pair<ActiveOrderListItemsState, List<OrderListItem>>>

  fun observeCompletedOrdersState(): n_2<Pair<CompletedOrdersState, List<Order>>>

  /**
   * Same pairing as above, but for whichever list the given mode selects.
   */
  fun observeItemsState(mode: OrderListItemsMode):
      n_2<Pair<AvailableOrderListItemsState, List<OrderListItem>>>

  fun refreshActiveItems(): a_2

  fun hasMoreOrders(): Boolean

  fun updateItem(id: Long, type: OrderListItemType, context: RefreshId): a_2

  fun cancelUpdates(): a_2
}
