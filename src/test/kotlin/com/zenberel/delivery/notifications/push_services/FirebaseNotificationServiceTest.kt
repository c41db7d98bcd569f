package com.zenberel.delivery.notifications.push_services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import api.orders.TakeOrderApi
import api.orders.TakeOrderRequest
import app.network.RetrofitApiProvider
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ui.contract_availability.homeGivenTheNotice
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.google.firebase.messaging.RemoteMessage
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.ui.orders.OrdersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.mibetec.R

/**
 * A push that the host hands to FirebaseNotificationService (injected through the app's component) goes
 * through NotificationServicePresenter and NotificationActionDispatcher to a system notification that opens the screen it names.
 */
@RunWith(RobolectricTestRunner::class)
class FirebaseNotificationServiceTest {

    @get:Rule
    val server = BackendRule()

    private val app = RuntimeEnvironment.getApplication()

    private fun receive(vararg data: Pair<String, String>): List<Notification> {
        val service = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(mapOf(*data)))
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
    }

    /** Whether the screen pushed with [body] is kept for later: its system notification carries the kept row's id. */
    private fun kept(body: String) = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.any {
        shadowOf(it.contentIntent).savedIntent.hasExtra("screen_notification_id") && it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == body
    }

    /** The first order's screen pushed to the signed-in courier, kept for later. */
    private fun firstOrderKept() {
        receive("type" to "general", "body" to "Your first order", "execution_type" to "after_tap", "processing_priority" to "default",
            "action" to """{"action_type": "screen_type", "screen_type": "courier_first_assign_popup"}""")
        ProgramStart.until("the push kept") { kept("Your first order") }
    }

    @Test
    fun generalPushIsShownAndOpensTheOrders() {
        val shown = receive("type" to "general", "body" to "Your documents were checked")
            .single { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == "Your documents were checked" }

        assertEquals(app.getString(R.string.app_name), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Your documents were checked", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(AppNotificationChannel.SIGNIFICANT.id, shown.channelId)
        // Android shows a notification only on a channel that the app has registered, and titles it in its settings by name
        assertEquals("Important notifications",
            (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel(shown.channelId).name)
        assertEquals(OrdersActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun newMessagesPushOpensTheOrderItNames() {
        val phone = "79990003355"
        ProgramStart.signIn(server, phone)
        server.backend.setCourierStatus(phone, "approved")
        val id = server.backend.placeOrder("Flowers", "Tverskaya 1", "Arbat 2")
        RetrofitApiProvider.getInstance().createApi(TakeOrderApi::class.java).take(TakeOrderRequest("$id", null, null, false)).blockingAwait()

        val shown = receive("type" to "new_messages", "order_id" to "$id", "body" to "The client wrote to you")
            .single { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == "The client wrote to you" }
        val page = ProgramStart.start(shadowOf(shown.contentIntent).savedIntent)
        assertEquals(OrderDetailsActivity::class.java, page.javaClass)
        ProgramStart.until("the order's page") { "Flowers" in ProgramStart.texts(page.window.decorView).joinToString() }
    }

    /** The push token that the messaging service refreshes while the courier is on the home reaches the server. */
    @Test
    fun aRefreshedPushTokenReachesTheServerFromTheHome() {
        val phone = "79990003366"
        ProgramStart.signIn(server, phone)
        server.backend.setCourierStatus(phone, "approved")
        ProgramStart.startLauncher()
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get().onNewToken("push-token-2")
        ProgramStart.until("the new token on the server") {
            server.backend.deviceOf(phone)?.get("notification_token")?.asString == "push-token-2"
        }
    }

    /** A screen push that came while the courier was away from the app is kept for later, and opens on the home as the courier comes to it. */
    @Test
    fun aScreenPushKeptForLaterOpensWhenTheCourierComesToTheHome() {
        ProgramStart.registerApproved(server, "79990003377")
        firstOrderKept()
        val home = ProgramStart.startLauncher() as FragmentActivity
        ProgramStart.until("the first order dialog") { home.supportFragmentManager.findFragmentByTag("first_order") != null }
    }

    @Test
    fun orderPushIsDismissedWhileNoCourierIsSignedIn() {
        val shown = receive("type" to "order_change", "order_id" to "12", "body" to "The address changed")
        assertTrue(shown.none { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == "The address changed" })
    }

    /** A screen kept for a courier who signs out is not the next courier's: their home opens their own. */
    @Test
    fun aScreenKeptForTheCourierBeforeOpensToNoneAfter() {
        val home = server.homeGivenTheNotice("79990003388", "after_tap")
        ProgramStart.until("the notice kept") { kept("Shifts are open") }
        ProgramStart.logOut(ProgramStart.profile(home))
        ProgramStart.registerApproved(server, "79990003399")
        firstOrderKept()
        val next = ProgramStart.startLauncher() as FragmentActivity
        ProgramStart.until("the first order dialog") { next.supportFragmentManager.findFragmentByTag("first_order") != null }
        assertNull(next.supportFragmentManager.findFragmentByTag("ContractAvailability"))
    }
}
