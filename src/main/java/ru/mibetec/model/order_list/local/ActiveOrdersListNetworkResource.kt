/*
 * Keeps the active order list in sync with the server through RoomNetworkResource. fetchRemote
 * calls the API and extracts the "orders" array from the response. saveData turns that array into
 * Order objects and stores them. loadCached reads stored active orders back, leaving out those in
 * a batch. onOrderChanged marks the data expired when a relevant order changes.
 */
package ru.mibetec.model.order_list.local

import available.items.LegacyOrderListApi
import app.db.dao.Database
import clock.TimeProvider
import io.reactivex.Single
import logging.CrashReporter
import java.nio.charset.Charset
import okhttp3.ResponseBody
import org.joda.time.Period
import org.json.JSONArray
import org.json.JSONObject
import ru.mibetec.base.model.network_resource.RoomNetworkResource
import ru.mibetec.base.utils.JsonUtils
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_batch.OrderBatchRepository

/**
 * Сервис для работы со списком активных заказов: запрос через сеть, обновление,
 * сохранение и восстановление активных заказов.
 */
class ActiveOrdersListNetworkResource(
  private val api: LegacyOrderListApi,
  private val database: Database,
  private val orderProvider: OrderProviderContract,
  private val orderBatchProvider: OrderBatchRepository,
  clock: TimeProvider
) : RoomNetworkResource<JSONArray, List<Order>>(clock, database, Order.Type.ACTIVE.toString()) {
  private val refreshPeriod: Period = Period.minutes(3)

  override fun fetchRemote(): Single<JSONArray> = api
    .queryActiveOrders(100)
    .map { parseOrders(it) }

  override fun getRefreshPeriod() = refreshPeriod

  /**
   * Blocks on the provider's Single; any failure is reported and yields an empty list instead of
   * being rethrown.
   */
  override fun loadCached(): List<Order> =
    try {
      orderProvider
        .getOrdersByType(Order.Type.ACTIVE)
        .blockingGet()
        // Удаление заказов, которые относятся к сборке
        .filter { !orderBatchProvider.isOrderInBatch(it) }
    } catch (e: Throwable) {
      CrashReporter.report(Exception("Cannot restore active orders", e))
      emptyList()
    }

  fun onOrderChanged(order: Order) {
    if (order.type == Order.Type.ACTIVE) {
      setDataExpired()
      return
    }
    // A null slots list counts as no match, so a non-active order expires the data only if its id
    // is in slots.
    if (slots?.any { it.id == order.id } == true) {
      setDataExpired()
    }
  }

  override fun saveData(response: JSONArray) {
    val newOrders = JsonUtils.mapToList(response) {
      Order.getOrder(it)
    }
    // Parsing happens first, outside the transaction; refresh and save then block in that order
    // inside it.
    database.runInTransaction {
      orderProvider.refresh().blockingAwait()
      orderProvider.saveOrders(newOrders, OrderProviderContract.ChangeOrigin.ACTIVE_LIST_UPDATE).blockingAwait()
    }
  }

  companion object {
    /**
     * Reads the whole body as UTF-8, closing the source through use; org.json throws if "orders"
     * is missing or not an array.
     */
    private fun parseOrders(it: ResponseBody): JSONArray =
      it.source().use { it.readString(Charset.forName("UTF-8")) }
        .let { result ->
          JSONObject(result).getJSONArray("orders")
        }
  }
}
