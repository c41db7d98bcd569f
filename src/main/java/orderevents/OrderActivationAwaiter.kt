/*
 * Waits until an order becomes active by racing a polling check of the order details against a
 * push listener, and gives up after 5 seconds. ambArray lets whichever source finishes first
 * decide the result and disposes the other. Neither source emits an error, so the outcome is
 * either completion or a timeout error.
 */
package orderevents

import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandler
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import app.core.AppSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.TimeUnit
import logging.Logger
import push.PushNotification
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.Order

fun OrderProviderContract.awaitOrderActive(id: String): Completable =
    Completable.
        ambArray(
            awaitOrderStatusUpdate(this, id),
            awaitPushActivation(this, id)
        ).timeout(5000, TimeUnit.MILLISECONDS)

private fun awaitPushActivation(
    orderProvider: OrderProviderContract,
    orderId: String
): Completable {
    val subject = CompletableSubject.create()
    val pushNotificationListener =
        object : GlobalPushHandlerContract.PushListener {
            override fun onPush(pushNotification: PushNotification): GlobalPushHandlerContract.Action {
                // Only a push for this order whose status extra equals the string "2" completes
                // the wait; every push is passed on unconsumed.
                if (pushNotification.orderId == orderId && pushNotification.extras.containsKey("status")) {
                    val status = pushNotification.extras["status"]
                    if (status == "2") {
                        Logger.debug("AwaitActive", "Received push notification that the order became active")
                        subject.onComplete() // Complete awaiting on success
                    }
                }
                // We do not consume the push by any means, we are just listening
                return GlobalPushHandlerContract.Action.NO_ACTION
            }
        }
    // The listener is registered on subscribe, and doFinally removes it on completion or disposal,
    // so losing the race or timing out leaves no listener behind.
    return subject.doOnSubscribe {
        // Register the listener on subscription
        GlobalPushHandler.requireContract().registerListener(pushNotificationListener)
    }.doFinally {
        // Unregister when finished
        GlobalPushHandler.requireContract().unregisterListener(pushNotificationListener)
    }
}

/**
 * defer makes each retry call loadOrderDetails again. A non-active type or a failed load becomes
 * an error that retryWhen resubscribes after 500 ms with no limit, so near-instant replies give
 * about ten requests before the timeout.
 */
private fun awaitOrderStatusUpdate(
    orderProvider: OrderProviderContract,
    orderId: String
): Completable =
    Single.defer { orderProvider.loadOrderDetails(orderId) }
        .observeOn(AppSchedulers.ioScheduler)
        .flatMapCompletable { order -> // Check order's state
            if (order.type == Order.Type.ACTIVE) {
                Logger.debug("AwaitActive", "Order became active by http request")
                Completable.complete()
            } else {
                Completable.error(Exception("Order status is ${order.type}"))
            }
        }.retryWhen { attempts ->
            attempts.delay(500, TimeUnit.MILLISECONDS)
        } // We rely on timeout to give up
