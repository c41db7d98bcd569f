/*
 * Serves orders from a Room table of OrderRecord rows, from per-id OrderNetworkResource instances
 * and from the legacy orders API. Every persisted order and every resource details update is
 * published on one shared change stream. persistOrders writes records first, then notifies the
 * matching resource unless the change is local, invalidates it, and emits the change. Fifteen
 * seconds after construction, a purge of records older than one day runs on the database
 * scheduler.
 */
package ru.mibetec.model.order

import app.db.dao.Database
import api.orders.OrdersApi
import app.network.toFlagString
import clock.TimeProvider
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.nio.charset.Charset
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import org.joda.time.Duration
import org.json.JSONObject
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderNetworkResource
import orderstore.OrderRecord
import orderstore.OrderRecordDao
import app.core.MainSchedulers

class OrderProvider(
  private val clock: TimeProvider,
  private val database: Database,
  private val legacyOrderApi: OrdersApi
) : OrderProviderContract {

  private val orderDao = database.getDao(OrderRecordDao::class.java)

  /**
   * Entries can vanish once an id key is no longer referenced elsewhere, so a later call may build
   * a fresh resource.
   */
  private val resources: MutableMap<String, OrderNetworkResource> =
    Collections.synchronizedMap(WeakHashMap<String, OrderNetworkResource>())

  /**
   * A PublishSubject, so subscribers see only changes emitted after they subscribe.
   */
  private val changeSubject = PublishSubject.create<OrderProviderContract.OrderChange>()

  private val retentionPeriod = Duration.standardDays(1)

  init {
    // Drop stored orders older than the retention period shortly after startup
    MainSchedulers.database.scheduleDirect(
      ::purgeOldOrders,
      15L, TimeUnit.SECONDS
    )
  }

  /**
   * The cutoff is now minus one day, so at noon the cutoff is noon of the day before.
   */
  private fun purgeOldOrders() {
    val cutoffDate = clock.now().minus(retentionPeriod)
    orderDao.deleteBefore(cutoffDate)
  }

  private fun clearActiveOrders() {
    orderDao.deleteByType(Order.Type.ACTIVE)
  }

  /**
   * Used as the distinctUntilChanged key, so consecutive snapshots with the same dataVersion are
   * emitted once.
   */
  private fun extractCount(snapshot: NetworkResource.Snapshot<Order>): Int? {
    return snapshot.snapshotState.dataVersion
  }

  private fun hasOrder(it: NetworkResource.Snapshot<Order>): Boolean {
    return it.snapshotData != null
  }

  /**
   * Only reached after hasOrder has filtered, so the non-null assertion holds.
   */
  private fun extractOrder(it: NetworkResource.Snapshot<Order>): Order {
    return it.snapshotData!!
  }

  /**
   * The creation callback forwards each new order from the resource to changeSubject as
   * DETAILS_UPDATE.
   */
  private fun getOrderResource(id: String): OrderNetworkResource {
    return synchronized(resources) {
      resources.getOrPut(id) {
        OrderNetworkResource(id, legacyOrderApi, database, clock) { newOrder ->
          changeSubject.onNext(
            OrderProviderContract.OrderChange(newOrder, OrderProviderContract.ChangeOrigin.DETAILS_UPDATE)
          )
        }
      }
    }
  }

  private fun toOrderSummary(it: NetworkResource.Snapshot<Order>): OrderProviderContract.OrderUpdateState {
    val state = it.snapshotState
    return OrderProviderContract.OrderUpdateState(
      state.lastSuccessfulUpdate,
      state.lastError,
      state.isUpdating
    )
  }

  /**
   * Takes the first element of the "orders" array and persists it before returning it. An empty
   * array or a missing key makes the org.json parser throw.
   */
  private fun parseOrderResponse(responseBody: ResponseBody): Order {
    val content = responseBody.source().use {
      it.readString(
        Charset.forName("UTF-8")
      )
    }
    val json = JSONObject(content)
    val orders = json.getJSONArray("orders")
    val order = Order.getOrder(orders.getJSONObject(0))
    persistOrders(listOf(order), OrderProviderContract.ChangeOrigin.DETAILS_UPDATE)
    return order
  }

  private fun findOrderOrThrow(id: String): Order {
    return orderDao.findById(id)?.order ?: throw NullPointerException("Order $id not found")
  }

  private fun loadOrdersByType(type: Order.Type): List<Order> {
    return orderDao.findByType(type).map { it.order }
  }

  private fun loadOrdersByIds(ids: List<String>): List<Order> {
    return orderDao.findByIds(ids).map { it.order }
  }

  /**
   * Clearing the resources as well ensures later lookups start from fresh instances.
   */
  private fun clearCaches() {
    database.runInTransaction { orderDao.clear() }
    resources.clear()
  }

  private fun persistOrders(
    orders: List<Order>,
    changeOrigin: OrderProviderContract.ChangeOrigin
  ) {
    val now = clock.now()
    val records = orders
      .map { order ->
        // Keep the route already loaded for this order
        val loadedOrder = resources[order.id]?.slots
        loadedOrder?.let { order.updatePolylineRoute(it) }
        // All records in one call share the same timestamp.
        OrderRecord(order.id, order.type, now, order)
      }
    // Rows are inserted before any notification, so a listener reacting to a change can already
    // read the row.
    orderDao.insertAll(records)
    orders.forEach { order ->
      if (changeOrigin != OrderProviderContract.ChangeOrigin.LOCAL) resources[order.id]?.savedFromServer()
      resources[order.id]?.invalidate()
      changeSubject.onNext(OrderProviderContract.OrderChange(order, changeOrigin))
    }
  }

  fun findOrder(id: String): Single<Order> {
    return Single.fromCallable(
      Callable {
        findOrderOrThrow(id)
      }
    )
  }

  override fun reset(): Completable {
    return Completable.fromCallable {
      clearCaches()
    }
  }

  /**
   * A resource that already holds slots answers immediately; otherwise the resource fetches data,
   * preferring its cache.
   */
  override fun getOrder(id: String): Single<Order> {
    val resource = getOrderResource(id)
    return resource.slots?.let {
      Single.just(it)
    } ?: resource.retrieveCurrentData(NetworkResource.Source.PREFER_CACHE)
  }

  override fun observeOrder(orderId: String): Observable<Order> {
    return getOrderResource(orderId).observe()
      .distinctUntilChanged(::extractCount)
      .filter(::hasOrder)
      .map(::extractOrder)
  }

  override fun getOrdersByType(type: Order.Type): Single<List<Order>> {
    return Single.fromCallable(
      Callable { loadOrdersByType(type) }
    )
  }

  override fun observeOrderUpdateState(orderId: String): Observable<OrderProviderContract.OrderUpdateState> {
    return getOrderResource(orderId).observe()
      .map(::toOrderSummary)
  }

  /**
   * Bypasses the resource and calls the API directly; parseOrderResponse stores and broadcasts the
   * result.
   */
  override fun loadOrder(id: String, forceRefresh: Boolean): Single<Order> {
    return legacyOrderApi.queryOrderDetails(id, forceRefresh.toFlagString())
      .map(::parseOrderResponse)
  }

  /**
   * Errors such as an unknown order id are swallowed by onErrorComplete, so the Completable always
   * completes.
   */
  override fun changeStatus(orderId: String, addressId: String): Completable {
    return (getOrderResource(orderId).slots?.let {
      Single.just(it)
    } ?: findOrder(orderId))
      .map { order: Order ->
        markAddressFinished(addressId, order)
      }
      .flatMapCompletable(::saveAndNotify)
      .onErrorComplete()
      .subscribeOn(MainSchedulers.database)
  }

  private fun markAddressFinished(
    addressId: String,
    order: Order
  ): Order {
    // An unknown addressId leaves the order unchanged, but it is still saved as LOCAL.
    order.getAddress(addressId)?.isFinished = true
    return order
  }

  private fun saveAndNotify(order: Order): CompletableSource {
    return saveOrders(listOf(order), OrderProviderContract.ChangeOrigin.LOCAL)
  }

  /**
   * Only ACTIVE rows are deleted; no resource is invalidated and no change is emitted.
   */
  override fun refresh(): Completable {
    return Completable.fromAction {
      clearActiveOrders()
    }
  }

  /**
   * Only the API call is made; local rows stay as they are.
   */
  override fun removeOrder(orderId: String): Completable {
    return legacyOrderApi.markActiveOrdersViewed(arrayListOf(orderId))
      .ignoreElement()
  }

  override fun getOrders(ids: List<String>): Single<List<Order>> {
    return Single.fromCallable(
      Callable { loadOrdersByIds(ids) }
    )
  }

  override fun observeOrderChanges(): Observable<OrderProviderContract.OrderChange> {
    return changeSubject
  }

  override fun saveOrders(
    orders: List<Order>,
    changeOrigin: OrderProviderContract.ChangeOrigin
  ): Completable {
    return Completable.fromAction {
      persistOrders(orders, changeOrigin)
    }
  }

  /**
   * Forces a resource update; a snapshot without data fails the Single through the non-null
   * assertion.
   */
  override fun loadOrderDetails(orderId: String): Single<Order> {
    return getOrderResource(orderId).update()
      .map(::extractOrderData)
  }

  private fun extractOrderData(it: NetworkResource.Snapshot<Order>): Order {
    return it.snapshotData!!
  }
}
