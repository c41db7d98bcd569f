/*
 * Keeps a local log of versions of active orders and publishes the whole log as one history
 * object. On construction it schedules a one-off trim of old records, loads the stored history
 * into the subject and subscribes to order changes. Each change to an active order is inserted on
 * the database scheduler and triggers a delayed reload. purgeOrder deletes one order's records and
 * then reloads at once.
 */
package orderversion

import clock.TimeProvider
import app.core.MainSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlin.collections.emptyList
import logging.Logger
import org.joda.time.Duration
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import ru.mibetec.base.utils.RxUtils
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.Order
import orderversion.OrderVersionDao
import versionhistory.OrderVersionHistory
import versionhistory.OrderVersionRecord

internal class OrderVersionHistoryProviderImpl(
    private val orderProvider: OrderProviderContract,
    private val dao: OrderVersionDao,
    private val clock: TimeProvider
) : OrderVersionHistoryProvider {

    /**
     * Records stamped more than one day before now are removed by trimOldVersions.
     */
    private val retention = Duration.standardDays(1)
    /**
     * Starts with an empty history, so observers get a value before the first database load
     * finishes.
     */
    private val historySubject: BehaviorSubject<OrderVersionHistory> =
        BehaviorSubject.createDefault(OrderVersionHistory(emptyList()))
    private var reloadTimer: Disposable? = null

    init {
        // The trim runs once, seven seconds after construction, not periodically.
        MainSchedulers.database.scheduleDirect({ trimOldVersions() }, 7, TimeUnit.SECONDS)
        reloadHistory()
            .onErrorResumeNext { reloadOnError(it) }
            .subscribe()
            .let(RxUtils::keep)
        orderProvider.observeOrderChanges()
            .subscribe { onOrderChanged(it) }
            .let(RxUtils::keep)
    }

    private fun trimOldVersions() {
        val border = clock.now().minus(retention)
        dao.deleteOlderThan(border)
    }

    /**
     * On a failed initial load the stored records are cleared, and the subject keeps its previous
     * value.
     */
    private fun reloadOnError(error: Throwable): CompletableSource {
        return Completable.fromAction { dao.clearAll() }
    }

    private fun onOrderChanged(change: OrderProviderContract.OrderChange) {
        // Only ACTIVE orders are recorded, and insert errors are swallowed by onErrorComplete.
        if (change.order.type == Order.Type.ACTIVE) {
            saveVersion(change.order).onErrorComplete().subscribe()
        }
    }

    private fun saveVersion(order: Order): Completable {
        return Completable.fromAction { storeVersion(order) }
            .subscribeOn(MainSchedulers.database)
    }

    private fun storeVersion(order: Order) {
        Logger.debug(TAG, "Recording version ${order.version} of ${order.id}")
        dao.insert(OrderVersionRecord(order.id, order.version, clock.now(), order))
        scheduleReload()
    }

    private fun reloadHistory(): Completable {
        return Completable.fromAction { historySubject.onNext(OrderVersionHistory(dao.getAll())) }
            .subscribeOn(MainSchedulers.database)
    }

    private fun scheduleReload() {
        // Disposing the pending timer restarts the 100 ms wait, so inserts close together lead to
        // one reload. For example, three inserts 40 ms apart reload once, 100 ms after the last.
        reloadTimer?.dispose()
        reloadTimer = Completable.timer(100, TimeUnit.MILLISECONDS)
            .observeOn(MainSchedulers.database)
            .andThen(reloadHistory())
            .subscribe({}, { Logger.debug(TAG, "History reload failed: ${it.message}") })
    }

    override fun purgeOrder(orderId: String): Completable {
        return Completable.fromAction {
            Logger.debug(TAG, "Purging history for order $orderId")
            dao.deleteByOrderId(orderId)
        }.andThen(reloadHistory())
            .subscribeOn(MainSchedulers.database)
    }

    override fun observeHistory(): Observable<OrderVersionHistory> {
        return historySubject.hide()
    }

    companion object {
        private const val TAG = "ORDERVERSION"
    }
}
