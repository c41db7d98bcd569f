/*
 * Connects the courier app to the Intercom chat SDK. ensureInitialized picks credentials by
 * country and starts the SDK, then subscribes to the courier stream and to Firebase push tokens.
 * Each courier change logs in, switches or logs out the Intercom user and recomputes in-app
 * message visibility. Visibility is also hidden while any listener subscription is held. User
 * attributes are fetched from the backend, converted into Intercom attributes and pushed to the
 * SDK, at most once per ten minutes, with a flag that blocks overlapping syncs. Only refresh
 * checks the initialized flag; most other public calls go straight to Intercom.client().
 */
package app.intercom

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import app.core.BaseApplication
import app.network.ApiBuilder
import chat.UserAttributesApi
import chat.UserAttributesResponse
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import courier.CourierRepository
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.intercom.android.sdk.push.IntercomPushClient
import io.reactivex.disposables.Disposable
import logging.Logger
import org.joda.time.DateTime
import org.joda.time.Minutes
import push.token.di.PushTokenStore
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.utils.CourierChangedEvent
import ru.mibetec.base.utils.ignoreDisposable
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.AnalyticsScreens as Screens
import ru.mibetec.model.courier.local.models.CourierWithRelations
import ru.mibetec.model.courier.local.models.DeviceStatus
import ru.mibetec.model.token.local.PushToken
import chat.ChatLauncher
import kotlin.math.abs

/**
 * mainActivityIntentBuilder supplies the intent placed at the root of the back stack when an
 * Intercom notification is opened.
 */
class IntercomManager(
    apiBuilder: ApiBuilder,
    private val countryProvider: CountryStore,
    private val pushTokenProvider: PushTokenStore,
    private val courierProvider: CourierRepository,
    private val mainActivityIntentBuilder: (context: Context) -> Intent
) : ChatLauncher {

    private val intercomApi: UserAttributesApi = run {
        apiBuilder.createApi(UserAttributesApi::class.java, ApiType.NEW_2_x)
    }

    private val pushClient = IntercomPushClient()
    /**
     * Starts a day in the past so the first shouldSyncAttributes check passes the ten-minute gap.
     */
    private var lastSyncTime = DateTime.now().minusDays(1)
    /**
     * Holds the live Subscription handles, and while the list is non-empty, in-app messages stay
     * hidden.
     */
    private val listeners = mutableListOf<Subscription>()

    private var courier: CourierWithRelations? = null
    /**
     * The id currently logged in to Intercom, compared with courier.id to detect a change of
     * courier; it is null when no user is registered.
     */
    private var userId: Int? = null
    /**
     * Set by doOnSubscribe and cleared by doFinally, so it is also cleared when a running sync is
     * disposed.
     */
    private var attributesSyncing = false
    private var syncSubscription: Disposable? = null
    private var initialized = false

    private inner class Subscription : ChatLauncher.ListenerSubscription {

        /**
         * Adding the handle and then recomputing hides in-app messages at once. release reverses
         * this, and releasing twice only recomputes again.
         */
        fun register() {
            listeners.add(this)
            updateInAppMessageVisibility()
        }

        override fun release() {
            listeners.remove(this)
            updateInAppMessageVisibility()
        }
    }

    /**
     * The SDK is started before the subscriptions because their callbacks call Intercom.client().
     * The subscriptions are never disposed and live as long as the manager.
     */
    private fun initialize(country: Country) {
        val credentials = IntercomCredentialsProvider.credentialsFor(country)

        Intercom.initialize(BaseApplication.application, credentials.apiKey, credentials.appId)
        courier = courierProvider.getCurrentCourier()

        courierProvider.observeCourier().subscribe { onCourierUpdated(CourierChangedEvent(it.value)) }.ignoreDisposable()
        // Only Firebase tokens reach Intercom; the filter drops other token types.
        pushTokenProvider.pushTokenObservable()
            .filter { isFirebaseToken(it) }
            .subscribe { sendPushToken(it) }
            .ignoreDisposable()

    }

    private fun isFirebaseToken(it: PushToken) = it.type == PushToken.Type.FIREBASE

    private fun sendPushToken(it: PushToken) {
        pushClient.sendTokenToIntercom(BaseApplication.context, it.token)
    }

    /**
     * Sets visibility directly. The next updateInAppMessageVisibility call, on a courier change or
     * when a listener is added or released, overrides it.
     */
    override fun setChatEnabled(enabled: Boolean) {
        Intercom.client().setInAppMessageVisibility(if (enabled) Intercom.Visibility.VISIBLE else Intercom.Visibility.GONE)
    }

    private fun updateInAppMessageVisibility() {
        // A null courier makes both checks false, so visibility then depends only on whether any
        // listeners are held.
        val isDisabled = courier?.deviceStatus == DeviceStatus.PENDING ||
                courier?.deviceStatus == DeviceStatus.FRAUD

        Intercom.client().setInAppMessageVisibility(
            if (isDisabled || listeners.isNotEmpty()) {
                Intercom.Visibility.GONE
            } else {
                Intercom.Visibility.VISIBLE
            }
        )
    }

    private fun syncUserAttributes() {
        // Without a courier no sync is started.
        if (courier == null) {
            return
        }

        Logger.debug("Intercom", "Starting user attributes sync")
        // Disposing the previous request keeps a single sync in flight. Its doFinally clears
        // attributesSyncing before the new doOnSubscribe sets it again.
        syncSubscription?.dispose()
        syncSubscription = intercomApi.queryAttributes()
            .map { buildUserAttributes(it) }
            .doOnSubscribe { onSyncStarted(it) }
            .doFinally { onSyncStopped() }
            .subscribe(
                { onUserAttributesSynced(it) },
                { onSyncFailed(it) }
            )
    }

    /**
     * A null attribute list or key, or a value that is neither a JSON primitive nor null, throws
     * inside map. The whole sync then ends in onSyncFailed and nothing is sent.
     */
    private fun buildUserAttributes(response: UserAttributesResponse): UserAttributes {
        val builder = UserAttributes.Builder()
        response.attributes!!.forEach { attribute ->
            val key = attribute.key!!

            val value = attribute.value.run {
                when (this) {
                    is JsonPrimitive -> this
                    is JsonNull -> null
                    else -> error("Value must be JsonPrimitive or JsonNull")
                }
            }

            // name, phone and email fill the built-in fields, and every other key becomes a custom
            // attribute with its JSON type kept.
            when (key) {
                "name" -> builder.withName(value?.asString)
                "phone" -> builder.withPhone(value?.asString)
                "email" -> builder.withEmail(value?.asString)
                else -> {
                    when {
                        value == null -> builder.withCustomAttribute(key, null)
                        value.isString -> builder.withCustomAttribute(key, value.asString)
                        value.isBoolean -> builder.withCustomAttribute(key, value.asBoolean)
                        value.isNumber -> {
                            val number = value.asNumber
                            // Whole numbers are sent as long, the rest as double
                            if (abs(number.toDouble() - number.toLong()) < 1e-5) {
                                builder.withCustomAttribute(key, number.toLong())
                            } else {
                                builder.withCustomAttribute(key, number.toDouble())
                            }
                        }
                    }
                }
            }
        }

        return builder.build()
    }

    private fun onSyncStarted(it: Disposable) {
        attributesSyncing = true
    }

    private fun onSyncStopped() {
        attributesSyncing = false
    }

    private fun shouldSyncAttributes(): Boolean {
        // minutesBetween counts whole minutes, so a gap of 10 min 59 s yields 10 and does not
        // qualify, while 11 minutes does.
        return !attributesSyncing &&
                Minutes.minutesBetween(lastSyncTime, DateTime.now()).minutes > 10
    }

    private fun onUserAttributesSynced(it: UserAttributes) {
        Logger.debug("Intercom", "User attributes sync complete")
        Intercom.client().updateUser(it)
        // Only a successful sync moves the timestamp, so after a failure the next refresh may
        // retry at once.
        lastSyncTime = DateTime.now()
    }

    private fun onSyncFailed(it: Throwable) {
        Logger.error("Intercom", "User attributes sync failed", it)
    }

    private fun updateIntercomUser() {
        Logger.debug("Intercom", "user is ready to update")

        // Registers the current courier in Intercom, logging out the previous one if it changed
        if (userId != null && userId == courier?.id) {
            Logger.debug("Intercom", "current user is same as registered")

            // When the courier is the same one, only the throttled attribute refresh runs.
            if (shouldSyncAttributes()) {
                syncUserAttributes()
            }
        } else {
            // When a courier is present but differs from the registered id, or no id is
            // registered, the old user is logged out before the new id is logged in.
            if (courier != null && (userId == null || userId != courier?.id)) {
                if (userId != null) {
                    Logger.debug(
                        "Intercom",
                        "User changed from $userId to ${courier?.id}, logging out"
                    )
                    logout()
                }

                userId = courier!!.id

                Logger.debug("Intercom", "Registering intercom user with id: $userId")

                // Intercom identifies the user by the courier id as a string, and attributes are
                // then synced without the ten-minute throttle.
                val userRegistration = Registration.create()
                userRegistration.withUserId(userId!!.toString())
                Intercom.client().loginIdentifiedUser(userRegistration)

                syncUserAttributes()
            } else if (userId != null) {
                Logger.debug("Intercom", "User logged out, logging out intercom as well")
                logout()
                userId = null
            }
        }
    }

    private fun logout() {
        Logger.debug("Intercom", "Intercom logout")
        // Disposing the sync first stops a pending response for the old user from calling
        // updateUser on the next session.
        syncSubscription?.dispose()
        Intercom.client().logout()
    }

    private fun onCourierUpdated(event: CourierChangedEvent<*>) {
        // A null value means there is no current courier, which updateIntercomUser treats as a
        // logout.
        courier = event.value as CourierWithRelations?
        updateIntercomUser()
        updateInAppMessageVisibility()
    }

    override fun ensureInitialized() {
        val country = countryProvider.country

        // If the country is still unknown, nothing happens and initialized stays false, so a later
        // call retries.
        if (!initialized && country != null) {
            initialize(country)
            initialized = true
        }
    }

    /**
     * Plain substring test on the message text, where a null message gives false.
     */
    override fun isIntercomMessage(message: String?): Boolean = message?.contains("intercom") == true

    override fun onPush(data: Map<String, String>, title: Any?) {
        pushClient.handlePush(BaseApplication.context, data)
    }

    override fun handleNotification(title: String?, context: Context) {
        Intercom.client().handlePushMessage(
            TaskStackBuilder.create(context)
                .addNextIntent(mainActivityIntentBuilder(context))
        )
    }

    override fun isIntercomPush(data: Map<String, String>, title: Any?): Boolean {
        return pushClient.isIntercomPush(data)
    }

    override fun reset() {}

    override fun refresh(force: Boolean) {
        // Nothing syncs before initialization. force skips both the ten-minute check and the
        // in-progress check, restarting any running sync.
        if (!initialized) return

        if (shouldSyncAttributes() || force) {
            syncUserAttributes()
        }
    }

    override fun addListener(): ChatLauncher.ListenerSubscription {
        val subscription = Subscription()
        subscription.register()
        return subscription
    }

    override fun openMessageComposer(context: Context, initialMessage: String) {
        // Starts a sync whenever none is running, ignoring the ten-minute throttle. The composer
        // opens without waiting for the sync to finish.
        if (!attributesSyncing) {
            syncUserAttributes()
        }

        Analytics.trackScreen(Screens.INTERCOM)
        Intercom.client().displayMessageComposer(initialMessage)
    }

    override fun openMessenger(context: Context) {
        // Follows the same rule as openMessageComposer: sync if idle, then open without waiting.
        if (!attributesSyncing) {
            syncUserAttributes()
        }

        Analytics.trackScreen(Screens.INTERCOM)
        Intercom.client().displayMessenger()
    }

    companion object {

    }

}
