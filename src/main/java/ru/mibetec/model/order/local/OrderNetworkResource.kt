/*
 * Keeps one order's details in step between the server and a local table, under the resource key
 * "order#" plus the order id. It reports a one-minute refresh period to the base class.
 * fetchRemote saves the current count of outside server saves and then asks the order API for the
 * order. saveData drops the answer if savedFromServer was called in the meantime; otherwise it
 * stores the first order with the current time and hands it to the callback. loadCached reads the
 * stored order and reports any failure, returning null.
 */
package ru.mibetec.model.order.local

import api.orders.OrdersApi
import clock.TimeProvider
import app.db.dao.Database
import io.reactivex.Single
import logging.CrashReporter
import okhttp3.ResponseBody
import orderstore.OrderRecord
import orderstore.OrderRecordDao
import org.joda.time.Period
import org.json.JSONObject
import ru.mibetec.base.model.network_resource.RoomNetworkResource
import java.nio.charset.Charset

internal class OrderNetworkResource(
    private val orderId: String,
    private val api: OrdersApi,
    database: Database,
    private val clock: TimeProvider,
    private val onUpdatedFromNetwork: (order: Order) -> Unit
) : RoomNetworkResource<JSONObject, Order>(
    clock,
    database,
    "order#$orderId"
) {
    private val orderDao = database.getDao(OrderRecordDao::class.java)

    private val refreshPeriod: Period = Period.minutes(1)

    /** The server's answers saved by others (savedFromServer), and their count when the order was last asked for. */
    private var serverSaves = 0
    private var askedAtSaves = 0

    fun savedFromServer() {
        serverSaves++
    }

    override fun fetchRemote(): Single<JSONObject> {
        // The snapshot taken here is compared in saveData, so any savedFromServer call that lands
        // while this request is in flight makes its answer be dropped.
        askedAtSaves = serverSaves
        return api.queryOrderDetails(orderId, "0")
            .map { parseResponseBody(it) }
    }

    override fun getRefreshPeriod(): Period {
        return refreshPeriod
    }

    override fun loadCached(): Order? {
        return try {
            orderDao.findById(orderId)?.order
        } catch (e: Throwable) {
            CrashReporter.report(Exception("Cannot restore order", e))
            null
        }
    }

    override fun saveData(response: JSONObject) {
        // The server's order saved while it was asked for (a departure's) is newer than this answer: it stays
        if (serverSaves != askedAtSaves) return
        // Only the first entry of "orders" is used; org.json throws if the key or that entry is
        // missing.
        val order = Order.getOrder(response.getJSONArray("orders").getJSONObject(0))
        orderDao.insertAll(listOf(
            OrderRecord(
                order.id,
                order.type,
                clock.now(),
                order
            )
        ))
        onUpdatedFromNetwork.invoke(order)
    }

    private companion object {

        fun parseResponseBody(responseBody: ResponseBody): JSONObject =
            responseBody.source().use {
                // use closes the body's source even if reading fails; the text is decoded as UTF-8
                // before it is parsed as JSON.
                it.readString(Charset.forName("UTF-8"))
            }.let { JSONObject(it) }

    }

}
