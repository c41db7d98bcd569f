/*
 * Stops the paid-waiting timer of active orders and remembers each stop as an interruption keyed
 * by order and address. Both location updates and reset go through
 * runForEachActiveNonInterruptedAddress. On the scheduler, it picks each active order's earliest
 * unfinished address whose paid waiting has begun, and it skips keys that already have an
 * interruption. stopWaiting appends to items, whose observer persists the list through the dao
 * after dropping old entries. It then hands a push notification to the global handler and emits it
 * on the relay only when the handler does nothing with it.
 */
package com.zenberel.delivery.model.order.waiting

import android.location.Location
import appconfig.AppConfigRepository
import clock.TimeProvider
import app.factory.OrderListState
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import com.zenberel.utils.distanceTo
import io.reactivex.Scheduler
import io.reactivex.processors.PublishProcessor
import org.joda.time.DateTime
import org.joda.time.Duration
import io.reactivex.Flowable
import push.PushNotification
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderPointPaidWaitingTimerStoppedEvent
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_batch.local.OrderBatch
import kotlin.properties.Delegates

internal class PaidWaitingProvider
constructor(private val appConfigProvider: AppConfigRepository,
            private val clock: TimeProvider,
            private val dao: PaidWaitingDao,
            private val globalPushHandler: GlobalPushHandlerContract,
            private val orderListItemsProvider: OrderListState,
            private val scheduler: Scheduler)
    : WaitingService {

    // Interruptions at least this old (15 days) are left out whenever the list is persisted; the
    // in-memory items list is not filtered.
    private val paidWaitingWindow = Duration.standardDays(15)

    // This relay does not replay, so subscribers see only notifications emitted after they
    // subscribe.
    private val relay = PublishProcessor.create<PushNotification>()

    // Starts from the stored interruptions. Each assignment of a different list persists a
    // filtered copy, while the property keeps the unfiltered list.
    private var items: List<PaidWaitingInterruption> by Delegates.observable(
            dao.getInterruptions()) { _, old, new ->
        if (old != new) {
            dao.saveInterruptions(keepActiveInterruptions(new, clock.now()))
        }
    }

    // hide() exposes the relay without letting callers push values into it.
    override fun getState(): Flowable<PushNotification> = relay.hide()

    // Stops waiting at every eligible address and tracks its free and paid waiting seconds at that
    // moment; arrivalDateTime!! throws if such an address has no arrival time.
    override fun reset() {
        runForEachActiveNonInterruptedAddress { id, order, address, now ->
            stopWaiting(id, order, now)
            Analytics.track(OrderPointPaidWaitingTimerStoppedEvent(order.id,
                                                                   address.id,
                                                                   address.getFreeWaitingSecondsElapsedFromArrival(now),
                                                                   address.getPaidWaitingSeconds(now),
                                                                   now,
                                                                   address.arrivalDateTime!!))
        }
    }

    override fun onLocatorReset() {
        // пока ничего не нужно делать
    }

    override fun onLocationUpdate(newLocation: Location) {
        val config = appConfigProvider.getServerConfig()
        // When no radius is configured, location updates are ignored.
        val radius = config.maxDistanceFromPointForPaidWaitingMeters ?: return
        runForEachActiveNonInterruptedAddress { id, order, address, now ->
            val distance = newLocation.distanceTo(address.lat, address.lon)
            // Example: with radius 200, a distance of 250 stops waiting, while a distance of 150
            // changes nothing.
            if (distance > radius) {
                stopWaiting(id, order, now)
                Analytics.track(OrderPointPaidWaitingTimerStoppedEvent(order.id,
                                                                       address.id,
                                                                       distance,
                                                                       newLocation.latitude,
                                                                       newLocation.longitude,
                                                                       address.getFreeWaitingSecondsElapsedFromArrival(now),
                                                                       address.getPaidWaitingSeconds(now),
                                                                       now,
                                                                       address.arrivalDateTime!!))
            }
        }
    }

    override fun getInterruption(orderId: String, addressId: String) = findInterruption(
            buildKey(orderId, addressId))

    // The key becomes the interruption id, so later passes skip this order and address.
    private fun stopWaiting(key: String, order: Order, time: DateTime) {
        // Assigning a new list rather than mutating one triggers the observable delegate and
        // therefore persistence.
        items = items.plus(PaidWaitingInterruption(key, time))
        val name = PushNotification(NotificationType.PAID_WAITING_STOPPED, mapOf("order_id" to order.id))
        val action = globalPushHandler.handlePush(name)
        // The relay emits only when the global handler reports NO_ACTION.
        if (action == GlobalPushHandlerContract.Action.NO_ACTION) {
            relay.onNext(name)
        }
    }

    // Example: at day 20, an interruption from day 10 (10 days old) is kept and one from day 3 (17
    // days old) is dropped. An age of exactly 15 days is also dropped, because isShorterThan is
    // strict.
    private fun keepActiveInterruptions(list: List<PaidWaitingInterruption>, currentTime: DateTime) =
            list.filter { interruption ->
                val interruptionInterval = Duration(interruption.timestamp, currentTime)
                interruptionInterval.isShorterThan(paidWaitingWindow)
            }

    // Returns the unfinished address whose paid waiting started earliest and strictly before time.
    // Addresses with no start time are skipped, and the result is null if none qualify.
    private fun findEarliestPaidWaitingAddress(order: Order, time: DateTime): Address? {
        return order.addresses.filter { !it.isFinished && it.startPaidWaitingDateTime?.isBefore(time) ?: false }
                .minByOrNull { it.startPaidWaitingDateTime!! }
    }

    // Example: order "A1" and address "7" give "A1@7".
    private fun buildKey(orderId: String, addressId: String) = "$orderId@$addressId"

    private fun findInterruption(key: String) = items.firstOrNull { it.id == key }

    private fun runForEachActiveNonInterruptedAddress(action: (key: String, order: Order, address: Address, time: DateTime) -> Unit) {
        // Runs on the scheduler because blockingFirst blocks until the first active-items state
        // arrives.
        scheduler.scheduleDirect {

            val (_, activeItems) = orderListItemsProvider.observeActiveItemsState().blockingFirst()
            // Batches are flattened into their orders; any other item type throws.
            val items = activeItems.flatMap {
                when (it) {
                    is Order       -> listOf<Order>(it)
                    is OrderBatch  -> it.orders
                    else           -> kotlin.error(
                            "Unknown item type ${it::class.java.simpleName}")
                }
            }

            // One time is read for the whole pass, so every action sees the same moment.
            val time = clock.now()
            items.forEach {
                val address = findEarliestPaidWaitingAddress(it, time) ?: return@forEach
                val key = buildKey(it.id, address.id)
                // если же для заказа есть interruption,
                // то значит для этого заказа уже пришло одно из событий, вызывающее его прерывание
                val interrupted = findInterruption(key) != null
                if (interrupted) {
                    return@forEach
                }
                action(key, it, address, time)
            }
        }
    }
}
