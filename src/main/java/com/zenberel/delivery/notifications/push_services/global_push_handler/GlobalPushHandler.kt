/*
 * Routes each incoming push to the registered listeners and returns the first action one of them
 * claims, or NO_ACTION if none does. Constructing the handler stores it in a static slot.
 * requireContract reads that slot, so a handler must be built before any caller asks for it, or
 * the call throws.
 */
package com.zenberel.delivery.notifications.push_services.global_push_handler

import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract.Action
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract.PushListener
import java.util.concurrent.CopyOnWriteArraySet
import push.PushNotification

class GlobalPushHandler : GlobalPushHandlerContract {
    /**
     * A copy-on-write set lets listeners register or unregister while a push is being handled
     * without breaking the loop. It also keeps insertion order and ignores a second add of the
     * same listener.
     */
    private val callbacks = CopyOnWriteArraySet<PushListener>()

    init {
        instance = this
    }

    override fun registerListener(callback: PushListener) {
        callbacks.add(callback)
    }

    override fun unregisterListener(callback: PushListener) {
        callbacks.remove(callback)
    }

    override fun handlePush(pushNotification: PushNotification): Action {
        // The sequence is lazy, so it stops at the first listener that returns an action other
        // than NO_ACTION. Listeners after that one never see the push. An empty set yields
        // NO_ACTION.
        return callbacks.asSequence()
            .map { it.onPush(pushNotification) }
            .firstOrNull { it != Action.NO_ACTION }
            ?: Action.NO_ACTION
    }

    companion object {
        private var instance: GlobalPushHandlerContract? = null

        fun requireContract(): GlobalPushHandlerContract {
            return instance ?: throw IllegalStateException(
                "Inject ${GlobalPushHandler::class.java.simpleName} at Application.onCreate()"
            )
        }
    }
}
