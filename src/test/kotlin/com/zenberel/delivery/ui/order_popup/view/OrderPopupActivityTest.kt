package com.zenberel.delivery.ui.order_popup.view

import android.app.Activity
import android.app.NotificationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.core2.ViewIds
import app.firstorder.FirstOrderDialogFragment
import backend.BackendRule
import com.google.firebase.messaging.RemoteMessage
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.mibetec.base.model.country.Country
import vn.mibetec.R

/**
 * From the launcher's home: the server offers an order in a push; the app posts the offer's countdown
 * notification and the home opens the pop-up (OrderPopupActivity, injected through the app's component); the courier
 * takes the order from it. A courier's first assigned order brings the first order dialog (a screen push) onto the home.
 * A courier whose offers cannot show over other apps is asked on the home to let them, on the home that shows the orders
 * (not on one that hands a courier under review on to the waiting page).
 */
@RunWith(RobolectricTestRunner::class)
class OrderPopupActivityTest {

    @get:Rule
    val server = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    private val phone = "79990005566"
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** The offers' notifications (titled by the push), beside the others the app posts (scheduled work ...). */
    private fun offers() = notifications.allNotifications.filter { it.extras.getCharSequence("android.title") == "New order" }

    private fun push(message: Map<String, String>) =
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get().onMessageReceived(RemoteMessage(message))

    /**
     * An offer of a client's order, [seconds] before it ends, pushed to the approved courier with the home in front;
     * its points ([addresses]) with the first two's nearest stations set unless [stations] is false.
     */
    private fun offer(seconds: Long, stations: Boolean = true, vararg addresses: String = arrayOf("Tverskaya 1", "Arbat 2")):
        Triple<FragmentActivity, Long, Map<String, String>> {
        val home = ProgramStart.home(server, phone)
        val order = server.backend.placeOrder("Flowers", *addresses)
        // the points' nearest stations, which name them in the server's components that the pop-up shows in place of its
        // own (addresses_server_side_components_enabled)
        if (stations) {
            server.backend.setNearestStation(order, 0, "Pushkinskaya", "8E44AD")
            server.backend.setNearestStation(order, 1, "Arbatskaya", "0072BA")
        }
        val offer = server.backend.offerOrder(phone, order, false, seconds)
        push(offer)
        return Triple(home, order, offer)
    }

    /** The texts of [popup]'s list of the order's points. */
    private fun rows(popup: Activity): List<String> {
        val list = popup.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        return ProgramStart.texts(list)
    }

    @Test
    fun anOfferPushedWhileTheHomeIsInFrontIsTakenFromItsPopup() {
        val (home, order, offer) = offer(60)
        ProgramStart.until("the pop-up shown to reach the server") { server.backend.popupState(offer["popup_id"]) == "displayed" }
        // the offer's countdown notification, whose tap opens the pop-up too, and the pop-up that the home opens
        val notification = offers().single()
        assertTrue(notification.extras.getCharSequence("android.text")!!.startsWith("Flowers: "))
        assertEquals(OrderPopupActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        val popup = ProgramStart.start(shadowOf(home).nextStartedActivity)
        assertTrue(popup is OrderPopupActivity)
        assertTrue(rows(popup).toString(), rows(popup).containsAll(listOf("Flowers. 1 kg", "Pushkinskaya", "Arbatskaya")))
        // the pay row: what the courier earns for the order, its pay for the two addresses
        val pay = popup.findViewById<View>(R.id.paymentContainer)
        val earned = ProgramStart.texts(pay)
        assertTrue(earned.toString(), pay.isShown && earned.size == 2 && earned[0] == app.getString(R.string.order_popup_payment_money_title) && "180" in earned[1])
        // A tap in the pop-up's first second is taken for a stray one.
        Thread.sleep(1100)
        popup.findViewById<View>(R.id.acceptButton).performClick()

        ProgramStart.until("the order taken") { server.backend.orderStatus(order) == "active" }
        ProgramStart.until("the taken dialog") {
            ProgramStart.texts(popup.window.decorView).contains(app.getString(R.string.order_popup_taken_dialog_title))
        }
        // Closing the pop-up ends the offer's countdown notification.
        popup.findViewById<View>(R.id.buttonNo).performClick()
        ProgramStart.until("the offer's notification gone") { offers().isEmpty() }
        assertTrue(popup.isFinishing)
    }

    @Test
    fun offerOfAnOrderWithoutStationsListsItsStreets() {
        val (home, _, offer) = offer(60, false, "Tverskaya 1", "Arbat 2", "Lubyanka 3", "Sretenka 4")
        ProgramStart.until("the pop-up shown to reach the server") { server.backend.popupState(offer["popup_id"]) == "displayed" }
        val popup = ProgramStart.start(shadowOf(home).nextStartedActivity)
        assertTrue(rows(popup).toString(), rows(popup).containsAll(listOf("Tverskaya 1", "Arbat 2", "Sretenka 4")))
        // the first two points and the last, with the row that stands for the points between them drawn between them
        val list = popup.findViewById<RecyclerView>(R.id.recyclerView)
        fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1]
        val (second, last) = listOf("Arbat 2", "Sretenka 4").map { ProgramStart.shown(list, it)!! }
        val more = list.findViewById<View>(R.id.moreAddressesIcon)
        assertTrue("${more.height} px", more.isShown && more.height > 0 && top(more) >= top(second) + second.height &&
            top(more) + more.height <= top(last))
        // the row of the order's things, with its mark drawn
        val matter = list.findViewById<View>(R.id.matterIcon)
        assertTrue("${matter.height} px", matter.isShown && matter.height > 0)
        refuse(popup)
    }

    /** Two offers at once: each one's notification opens the pop-up of its own order. */
    @Test
    fun eachOffersNotificationOpensItsOwnOrder() {
        offer(60)
        push(server.backend.offerOrder(phone, server.backend.placeOrder("Cake", "Lubyanka 3"), false, 60))
        ProgramStart.until("both offers' notifications") { offers().size == 2 }
        offers().forEach { notification ->
            val matter = notification.extras.getCharSequence("android.text")!!.split(":")[0]
            val popup = ProgramStart.start(shadowOf(notification.contentIntent).savedIntent)
            assertTrue("$matter: ${rows(popup)}", rows(popup).any { it.startsWith("$matter.") })
            refuseOffer(popup)
        }
        ProgramStart.until("the offers' notifications gone") { offers().isEmpty() }
    }

    /** The offer refused from its [popup]: it ends with its countdown notification, whose timer would outlive the test. */
    private fun refuse(popup: Activity) {
        refuseOffer(popup)
        ProgramStart.until("the offer's notification gone") { offers().isEmpty() }
    }

    @Test
    fun offerThatArrivesTooLateIsNotShown() {
        // Less than the ten seconds (min_effective_time_to_show_order_popup) that a courier needs to decide.
        val (home, order, offer) = offer(5)
        assertTrue(offers().isEmpty())
        assertEquals(null, shadowOf(home).nextStartedActivity)
        assertEquals("sent", server.backend.popupState(offer["popup_id"]))
        assertEquals("available", server.backend.orderStatus(order))
    }

    @Test
    fun aCourierWhoseOffersCannotShowOverOtherAppsIsAskedOnTheHome() {
        // the country chosen on the launcher's country screen at the first start, which the home's prompt waits for
        ProgramStart.chooseCountry(Country.MX)
        val home = ProgramStart.home(server, phone)
        // Robolectric's device lets no app draw over others: the home asks, and "Give permission" opens the settings
        ProgramStart.tapInDialog(app.getString(R.string.give_permission))
        val settings = shadowOf(home).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
    }

    @Test
    fun firstAssignedOrderPushShowsTheFirstOrderDialogOnTheHome() {
        val home = ProgramStart.home(server, phone)
        // an immediate screen push shows its screen on the screen in front
        push(mapOf("type" to "general", "body" to "Your first order", "execution_type" to "immediately",
            "processing_priority" to "default",
            "action" to """{"action_type": "screen_type", "screen_type": "courier_first_assign_popup"}"""))
        ProgramStart.until("the first order dialog") { home.supportFragmentManager.findFragmentByTag("first_order") != null }
        val dialog = home.supportFragmentManager.findFragmentByTag("first_order") as FirstOrderDialogFragment
        assertTrue(ProgramStart.texts(dialog.requireView()).contains(app.getString(R.string.first_order_accept_warning_title)))
        dialog.requireView().findViewById<View>(R.id.closeButton).performClick()
        ProgramStart.until("the dialog closed") { home.supportFragmentManager.findFragmentByTag("first_order") == null }
    }

    @Test
    fun aCourierApprovedAfterTheWaitingPageIsAskedOnTheHomeThatShowsTheOrders() {
        ProgramStart.chooseCountry(Country.MX)
        // under review, the courier's home hands them on to the waiting page and asks nothing
        ProgramStart.signIn(server, phone)
        val waiting = ProgramStart.startLauncher() as WaitingPageActivity
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        // approved, as the page's update shows; its Continue ends the waiting, and the home that shows the orders asks
        server.backend.setCourierStatus(phone, "approved")
        val courier = AuthorizationManager.getInstance().currentCourierWrapper!!
        ProgramStart.until("the approved page") { courier.update(); waiting.findViewById<View>(ViewIds.continueButton)?.isShown == true }
        waiting.findViewById<View>(ViewIds.continueButton).performClick()
        val home = ProgramStart.startLauncher() as OrdersActivity
        ProgramStart.tapInDialog(app.getString(R.string.give_permission))
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(home).nextStartedActivity.action)
    }

    /** On a phone 320 dp wide the pay row keeps the server's long words for what the courier earns whole, on one line. */
    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi") // a phone of 480 by 800 pixels
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the texts have their real width only when measured natively
    fun theOffersPayIsDrawnWhole() {
        server.backend.setTranslation("order_popup_payment_money_title", "Вы заработаете")
        (app as DApplication).resetComponent()
        val strings = (app.component as DaggerApplicationComponent).stringResources
        ProgramStart.until("the server's words") { strings.getString(R.string.order_popup_payment_money_title) == "Вы заработаете" }
        val (home, _, offer) = offer(60)
        ProgramStart.until("the pop-up shown to reach the server") { server.backend.popupState(offer["popup_id"]) == "displayed" }
        val popup = ProgramStart.start(shadowOf(home).nextStartedActivity)
        listOf(R.id.paymentTitle, R.id.paymentValue).map { popup.findViewById<TextView>(it) }.forEach {
            assertEquals("${it.text} in ${it.width} px", 1, it.layout.lineCount)
        }
        refuse(popup)
    }
}

/** The offer of [popup] refused as the courier refuses it: Refuse, the confirmation's button, then OK once refused. */
fun refuseOffer(popup: Activity) {
    Thread.sleep(1100)
    popup.findViewById<View>(R.id.rejectButton).performClick()
    ProgramStart.tap(popup.window.decorView, popup.getString(R.string.order_popup_reject_confirmation_dialog_reject_button))
    val ok = popup.getString(R.string.order_popup_reject_complete_dialog_confirm_button)
    ProgramStart.until("the refusal") { ProgramStart.texts(popup.window.decorView).contains(ok) }
    ProgramStart.tap(popup.window.decorView, ok)
}
