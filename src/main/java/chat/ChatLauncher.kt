package chat

import android.content.Context

/**
 * The support chat (implemented by app.intercom.IntercomManager): its pushes and messages, the
 * messenger and composer screens, and subscriptions of screens that show chat messages.
 */
interface ChatLauncher {
    /** Held by a screen while it shows chat messages; release() ends it. */
    interface ListenerSubscription {
        fun release()
    }

    fun ensureInitialized()

    fun isIntercomMessage(message: String?): Boolean

    fun onPush(data: Map<String, String>, title: Any?)

    fun handleNotification(title: String?, context: Context)

    fun isIntercomPush(data: Map<String, String>, title: Any?): Boolean

    fun reset()

    fun refresh(force: Boolean)

    fun addListener(): ListenerSubscription

    fun openMessageComposer(context: Context, initialMessage: String)

    fun openMessenger(context: Context)

    /** Shows or hides the support chat's messages; booking a timeslot turns it on. */
    fun setChatEnabled(enabled: Boolean)
}
