package com.zenberel.delivery.ui.orders

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.hardware.Camera
import android.location.Location
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import app.core2.ViewIds
import app.location.BaseLocator
import app.region.RegionRepository
import appconfig.AppConfigProvider
import backend.BackendRule
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService
import com.zenberel.delivery.ui.camera.CameraActivity
import com.zenberel.delivery.ui.expandable.ExpandableContainer
import com.zenberel.delivery.ui.expandable.ExpandableLayout
import com.zenberel.delivery.ui.navigator.NavigatorSelectFragment
import com.zenberel.delivery.ui.order_checkin.arriveAtFirstPoint
import com.zenberel.delivery.ui.order_checkin.arriveAtLastPoint
import com.zenberel.delivery.ui.order_checkin.grantCamera
import com.zenberel.delivery.ui.order_checkin.openCodeScreen
import com.zenberel.delivery.ui.order_checkin.photo
import com.zenberel.delivery.ui.orders.detail.ContactView
import com.zenberel.delivery.ui.orders.detail.IconTextView
import com.zenberel.delivery.ui.orders.detail.OrderInformationFragment
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.transactions.TransactionsFragment
import com.zenberel.utils.RateSelectView
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.PrefsCountryProvider
import ru.mibetec.base.model.network_resource.BaseNetworkResource
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.model.appconfig.client.local.LocalAppConfig
import ru.mibetec.map.base.BaseMapWrapperFragment
import session.SecureSessionStore
import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.concurrent.CountDownLatch
import vn.mibetec.R

/**
 * A taken order's page opens from the list's intent, injected through the app's component, with its tabs and
 * action; its rows show the recipient's contact (to call) that the client gave, and the abandon row of an order that
 * the client lets the courier give back; the device-info sender that it starts reports the device and its push token.
 * From the page the courier calls the recipient, sees what it earned for the order and its invoice, and gives the order
 * back for a reason; a completed order's client is rated; the server's lateness alert opens the order's chat, and its
 * cancellation closes the page once the courier has seen it. After a request of each kind the courier stays signed in.
 * The cash row tells how to transfer the money until its receipt is uploaded, and that a photo taken waits to be sent.
 * An address row opens its point in a navigator app, in the courier's city.
 */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsActivityTest {

    @get:Rule
    val server = BackendRule()

    /** On a screen tall enough for the old header and the new header's rows at once. */
    @Test
    @Config(qualifiers = "h800dp")
    fun showsTheTakenOrder() {
        // the push service's token, which the device info carries
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get().onNewToken("push-token-1")
        // the client config that the about screen of the home's help loads shows the page's old header over the new one
        server.backend.setClientConfig("order_details_header", "both")
        var id = 0L
        val page = server.openTakenOrder {
            id = it
            server.backend.setRecipientPhone(it, 1, "919812345678")
            server.backend.allowAbandon(it, 1800, "50")
            server.backend.setOrderRequirements(it, 0, false, "500")
            loadClientConfig { it.orderDetailsHeader.isOldHeaderDisplayed }
        }
        val texts = ProgramStart.texts(page.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Documents", "Chat", "Depart to a point")))
        // the old header, under its title, tells how the order's buyout (the client's 500) is paid
        assertTrue(texts.toString(), page.getString(R.string.order_details_description_header) in texts)
        assertTrue(texts.toString(), page.getString(R.string.order_details_buyout_addition) in texts)
        // the old header's payment block shows the order's method, cash, with its icon
        val payment = page.findViewById<View>(R.id.paymentCell)
        assertEquals(page.getString(R.string.payment_type_cash), payment.findViewById<TextView>(R.id.paymentTypeView).text)
        assertNotNull(payment.findViewById<ImageView>(R.id.iconView).drawable)
        // every row of the order's information binds as it scrolls into view; the address rows show the order's addresses
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val seen = mutableListOf<String>()
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            seen += ProgramStart.texts(list)
        }
        assertTrue(seen.toString(), seen.any { "Tverskaya 1" in it } && seen.any { "Arbat 2" in it })
        assertTrue(seen.toString(), seen.any { it.startsWith(page.getString(R.string.abandon_order)) })
        // the abandon row says how many minutes are left to give the order back free of charge (30 from the take)
        val freeMinutesLeft = (20..29).map { page.getString(R.string.order_abandon_warning, "$it minutes") }
        assertTrue(seen.toString(), seen.any { it in freeMinutesLeft })
        // the order's details row opens under its header, tapped where it is drawn
        val aboutTheOrder = page.getString(R.string.order_details_general_header)
        val header = drawnInList(list, aboutTheOrder).parent as View
        val weight = (header.parent as View).findViewById<View>(R.id.cargoWeight)
        assertFalse(weight.isShown)
        ProgramStart.tapMiddle(page.window.decorView, header)
        ProgramStart.until("the order's details") { weight.isShown }
        // the price row: the courier's pay for the order's two addresses, which opens on the lines that make it up
        assertTrue(seen.toString(), "Your pay" in seen && seen.any { "180" in it } && "Base pay" !in seen)
        tapRow(list) { it == "Your pay" }
        ProgramStart.until("the pay's lines") { ProgramStart.texts(list).containsAll(listOf("Base pay", "Addresses: 2 \u00d7 40")) }

        // a few seconds after the page shows, the device info, then the app's permissions on the device
        ProgramStart.until("the device info") { server.backend.deviceOf("79990003344")?.has("location_tracking") == true }
        assertEquals("push-token-1", server.backend.deviceOf("79990003344")!!.get("notification_token").asString)
        // opened, the order is marked viewed on the server
        assertEquals("true", server.backend.orderField(id, "is_viewed_by_courier"))

        // the recipient's row, under the second address's header, tapped: Call dials the recipient, and the server records the call
        openAddress(page, "Arbat 2", "Recipient 2")
        ProgramStart.tap(list, "Recipient 2")
        ProgramStart.tapInDialog(page.getString(R.string.call))
        ProgramStart.until("the call recorded") { server.backend.callsFromOrder(id).isNotEmpty() }
        assertEquals(listOf("919812345678"), server.backend.callsFromOrder(id))

        // paid for the order, the courier refreshes its page: the Transactions tab lists the payment, and its invoice
        // button opens the invoice that the server made in a viewer
        server.backend.payForOrder(id, "150.00", "Delivery payment")
        page.findViewById<View>(R.id.refreshButton).performClick()
        ProgramStart.tap(page.window.decorView, page.getString(R.string.tab_order_transactions))
        ProgramStart.until("the order's transactions") { "Delivery payment" in ProgramStart.texts(page.window.decorView) }
        ProgramStart.until("the invoice button") { page.findViewById<View>(R.id.downloadInvoiceButton)?.isShown == true }
        page.findViewById<View>(R.id.downloadInvoiceButton).performClick()
        ProgramStart.until("the invoice") { shadowOf(page).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val invoice = shadowOf(page).nextStartedActivity
        val pdf = page.contentResolver.openInputStream(invoice.data!!)!!.use { String(it.readBytes(), Charsets.ISO_8859_1) }
        assertTrue(pdf, pdf.startsWith("%PDF") && "Delivery payment: 150.00" in pdf)
        // back on the Transactions tab after another, the tab holds its one list, not a second one drawn over it
        ProgramStart.tap(page.window.decorView, page.getString(R.string.tab_order_description))
        ProgramStart.tap(page.window.decorView, page.getString(R.string.tab_order_transactions))
        ProgramStart.until("the order's transactions again") { "Delivery payment" in ProgramStart.texts(page.window.decorView) }
        assertEquals(1, ProgramStart.fragments(page).filterIsInstance<TransactionsFragment>().size)

        // the abandon row: the courier gives the order back for a reason, and it is available again
        ProgramStart.tap(page.window.decorView, page.getString(R.string.tab_order_description))
        // the tab's list anew: the pager made the page again when it came back to it
        val information = ProgramStart.fragments(page).filterIsInstance<OrderInformationFragment>().single()
        val reasons = abandonReasons(information.requireView().findViewById(R.id.recyclerView))
        reasons.findViewById<Spinner>(R.id.dalveDorView).setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        reasons.findViewById<View>(R.id.sendButton).performClick()
        ProgramStart.tapInDialog(page.getString(R.string.ok))
        assertEquals("available", server.backend.orderStatus(id))
        assertNotNull(SecureSessionStore.getInstance().session)
    }

    /** The client asks the courier to meet the first recipient at the door: the address reads it, clear of its icon. */
    @Test
    fun theMeetingReadsClearOfItsIcon() {
        val page = server.openTakenOrder { server.backend.setMeetingType(it, 0, "door_to_door") }
        // the address, not yet the current one, opens under its header
        openAddress(page, "Tverskaya 1", page.getString(R.string.meeting_type_door_to_door))
        val hint = drawnInList(page.findViewById(R.id.recyclerView), page.getString(R.string.meeting_type_door_to_door))
        val icon = (hint.parent as View).findViewById<View>(R.id.meetingTypeIcon)
        assertFalse(Rect.intersects(rect(hint), rect(icon)))
    }

    /** The client pays by QIWI: the old header's payment row's hint button shows its mark, and a tap where drawn opens the QIWI hint (tall enough for the old header and the new one, as above). */
    @Test
    @Config(qualifiers = "h800dp")
    fun theQiwiPaymentsHintOpensWhereDrawn() {
        server.backend.setClientConfig("order_details_header", "both")
        val page = server.openTakenOrder {
            server.backend.setPaymentMethod(it, "qiwi_split")
            loadClientConfig { it.orderDetailsHeader.isOldHeaderDisplayed }
        }
        val payment = drawnInList(page.findViewById(R.id.recyclerView), page.getString(R.string.payment_type_qiwi))
        val hint = (payment.parent as View).findViewById<View>(R.id.hintFrameLayout)
        assertTrue("the hint button draws nothing", (hint.background?.intrinsicWidth ?: 0) > 0)
        ProgramStart.tapMiddle(page.window.decorView, hint)
        val header = page.getString(R.string.hint_header_qiwi_payment_type)
        ProgramStart.until("the QIWI hint") { ShadowDialog.getLatestDialog()?.let { ProgramStart.shown(it.window!!.decorView, header) } != null }
    }

    @Test
    fun refusesTheClientsChanges() {
        // the country chosen on the launcher's country screen at the first start: the support chat starts for it
        ProgramStart.chooseCountry(Country.MX)
        var id = 0L
        val page = server.openTakenOrder { id = it }
        // the client moves the order's second point; refreshed once the page has recorded the version it shows, the page
        // asks the courier to accept or refuse the change
        server.backend.changeAddress(id, 1, "Arbat 5")
        val refuse = page.getString(R.string.order_reject_changes)
        ProgramStart.until("the client's change") {
            val button = page.findViewById<Button>(R.id.mainButton)
            button.isShown && button.text == refuse || false.also {
                if (page.findViewById<View>(R.id.refreshIcon).isShown) page.findViewById<View>(R.id.refreshButton).performClick()
            }
        }
        page.findViewById<View>(R.id.mainButton).performClick()
        ProgramStart.tapInDialog(page.getString(R.string.send))
        // the courier may not give this order back at once: the dispatcher is asked, and the support chat's composer
        // (Intercom, the client config's chat) opens with the courier's message about it
        ProgramStart.until("the dispatcher asked") { server.backend.orderField(id, "abandon_requested") == "true" }
        val message = "message composer: " + page.getString(R.string.intercom_order_abandon_initial_message_format, "$id")
        ProgramStart.until("the message") { ShadowLog.getLogsForTag("Intercom").any { it.msg == message } }
        assertNotNull(SecureSessionStore.getInstance().session)
    }

    /** Accept changes on an order that the client changed: the page, redrawn, offers the changes no more. */
    @Test
    fun acceptedChangesAreOfferedNoMore() {
        var id = 0L
        val page = server.openTakenOrder { id = it }
        server.backend.changeAddress(id, 1, "Arbat 5")
        val accept = page.getString(R.string.order_accept_changes)
        ProgramStart.until("the client's change") {
            ProgramStart.shown(page.window.decorView, accept) != null || false.also {
                if (page.findViewById<View>(R.id.refreshIcon).isShown) page.findViewById<View>(R.id.refreshButton).performClick()
            }
        }
        // the work that the tap puts on the database's scheduler (all but the page's load from the server) waits until
        // the page has shown what it loaded
        val held = CountDownLatch(1)
        RxJavaPlugins.setScheduleHandler { work ->
            if (Looper.myLooper() != Looper.getMainLooper() || Throwable().stackTrace.any { it.className == BaseNetworkResource::class.java.name }) work
            else Runnable { if (Looper.myLooper() != Looper.getMainLooper()) held.await(); work.run() }
        }
        try {
            ProgramStart.tap(page.window.decorView, accept)
            shadowOf(Looper.getMainLooper()).idle()
            ProgramStart.until("the page's load") { page.findViewById<View>(R.id.refreshIcon).isShown }
        } finally {
            RxJavaPlugins.setScheduleHandler(null)
            held.countDown()
        }
        ProgramStart.until("the changes accepted") { ProgramStart.shown(page.window.decorView, accept) == null }
    }

    @Test
    fun ratesTheClientOfACompletedOrder() {
        val id = server.takeOrder()
        server.backend.completeOrder(id)
        // the completed order's page, from the home's Completed tab, opens on its rating tab
        val page = openFromList(orderTabs(ProgramStart.startLauncher() as FragmentActivity, OrderPage.COMPLETED), "Tverskaya 1")
        ProgramStart.until("the rating tab") { page.findViewById<View>(R.id.rateClientRateButton)?.isShown == true }
        page.findViewById<RateSelectView>(R.id.rateClientRateSelect).getChildAt(3).performClick()
        page.findViewById<EditText>(R.id.rateClientCommentEditText).setText("Polite")
        page.findViewById<View>(R.id.rateClientRateButton).performClick()
        ProgramStart.until("the rating") { server.backend.orderField(id, "rating_from_courier") == "4" }
        assertEquals("Polite", server.backend.orderField(id, "comment_from_courier"))
        assertNotNull(SecureSessionStore.getInstance().session)
    }

    /** The order charges the courier a commission: its row reads its title, and its link to the ways to pay it, tapped where drawn, opens them. */
    @Test
    fun theCommissionRowOpensTheWaysToPayIt() {
        server.backend.setClientConfig("order_details_commission_payment_options_link", "https://pay.example.org/commission")
        val page = server.openTakenOrder {
            server.backend.chargeCommission(it, "20.00")
            loadClientConfig { it.orderDetailsCommissionPaymentOptionsUrl != null }
        }
        // the courier scrolls the order's rows to their end, the commission's; a tap on its link, where drawn, opens them
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        while (list.canScrollVertically(1)) list.scrollBy(0, list.height).also { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(ProgramStart.texts(list).toString(), page.getString(R.string.order_details_commission_header) in ProgramStart.texts(list))
        // the row, closed while the order's points are not done, opens under its title, tapped where drawn
        ProgramStart.tapMiddle(page.window.decorView, drawnInList(list, page.getString(R.string.order_details_commission_header)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        while (list.canScrollVertically(1)) list.scrollBy(0, list.height).also { shadowOf(Looper.getMainLooper()).idle() }
        val ways = page.getString(R.string.order_details_commission_payment_options_btn)
        ProgramStart.tapMiddle(page.window.decorView, checkNotNull(ProgramStart.shown(list, ways)) { "no \"$ways\" in ${ProgramStart.texts(list)}" })
        ProgramStart.until("the ways to pay") { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals("https://pay.example.org/commission", shadowOf(page).nextStartedActivity.dataString)
    }

    /** The server's alert that the courier will be late at a point; Report the delay opens the order's chat. */
    @Test
    fun theLatenessAlertOpensTheOrdersChat() {
        val id = server.takeOrder()
        server.backend.setPointTime(id, 1, OffsetDateTime.now(ZoneOffset.UTC).plusMinutes(5))
        val home = ProgramStart.startLauncher() as FragmentActivity
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get().onMessageReceived(RemoteMessage(mapOf(
            "type" to "general", "body" to "You are late", "execution_type" to "immediately", "processing_priority" to "default",
            "action" to """{"action_type": "screen_type", "screen_type": "courier_late_popup",
                "screen_params": {"order_id": "$id", "point_id": "${id * 100 + 1}"}}""")))
        ProgramStart.until("the lateness alert") { home.supportFragmentManager.findFragmentByTag("lateness") != null }
        val alert = (home.supportFragmentManager.findFragmentByTag("lateness") as DialogFragment).requireView()
        assertTrue(ProgramStart.texts(alert).toString(), ProgramStart.texts(alert).any { "Arbat 2" in it })
        ProgramStart.tap(alert, home.getString(R.string.lateness_dialog_flagged_details))
        val page = ProgramStart.start(shadowOf(home).nextStartedActivity)
        val tabs = page.findViewById<TabLayout>(R.id.pageIndicator)
        ProgramStart.until("the order's chat") { tabs.getTabAt(tabs.selectedTabPosition)?.text == page.getString(R.string.tab_chat) }
    }

    /** The server cancels the taken order while its page is open: the page says so and closes once the courier taps OK. */
    @Test
    fun theServersCancellationClosesTheOrdersPage() {
        var id = 0L
        val page = server.openTakenOrder { id = it }
        // the courier pulls the order's panel down to the map; its "my location" button, tapped where it is drawn, brings
        // the map to where the courier is
        page.findViewById<BottomPanel>(R.id.bottomPanel).collapse(false)
        shadowOf(Looper.getMainLooper()).idle()
        BaseLocator.getInstance().onLocation(Location("gps").also { it.latitude = 59.93; it.longitude = 30.31; it.accuracy = 5f })
        ProgramStart.tapMiddle(page.window.decorView, page.findViewById(R.id.myLocationButton))
        shadowOf(Looper.getMainLooper()).idle()
        ProgramStart.until("the map at the courier") {
            ProgramStart.fragments(page as FragmentActivity).filterIsInstance<BaseMapWrapperFragment>().any { it.getCameraCenter()?.latitude?.let { it > 59.9 } == true }
        }
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get().onMessageReceived(RemoteMessage(mapOf(
            "type" to "courier_order_canceled", "order_id" to "$id", "title" to "Order cancelled", "body" to "The client cancelled it")))
        ProgramStart.until("the cancellation") {
            ShadowDialog.getLatestDialog()?.let { ProgramStart.texts(it.window!!.decorView) }?.containsAll(listOf("Order cancelled",
                "The client cancelled it")) == true
        }
        ProgramStart.tapInDialog(page.getString(R.string.alert_default_option))
        ProgramStart.until("the page closes") { page.isFinishing }
    }

    /**
     * An order that needs a car and loading, with money to bring back and cash on delivery (the courier's Sberbank login
     * given, its password not saved), paid on delivery by card with the terminal's payment instruction on a device that
     * takes cards: each section, opened, reads its words where drawn, its title clear of its notice; the general and the
     * cash's instruction buttons, tapped where drawn, open the instruction, the two receipts' Add receipt buttons, their
     * words clear of their icons, the camera (the courier lets the app use it), and the cash's save button the profile.
     */
    @Test
    fun theOrdersRowsReadTheirWords() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val instruction = "https://pay.example/instruction"
        val page = server.openTakenOrder("500") {
            server.backend.setPaymentInstruction(it, instruction)
            server.backend.setOrderRequirements(it, 1, false, null)
            server.backend.requireLoading(it)
            server.backend.requireReceipt(it, "backpayment", "300")
            server.backend.setBackpaymentDetails(it, "Card 4276 0000")
            server.backend.requireReceipt(it, "cod_payment", "500")
            server.backend.setSberbankCodLogin("79990003344", "courier-3344")
            val courier = AuthorizationManager.getInstance().currentCourierWrapper!!
            ProgramStart.until("the courier's login") { courier.update(); courier.model.sberbankCodLogin != null }
        }
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val open = R.string.order_details_payment_instruction_open
        val sections = mapOf(R.string.order_details_general_header to listOf(R.string.order_details_payment_instruction_header, open,
                R.string.order_details_car_required, R.string.order_details_loading_required),
            R.string.order_details_back_payment_header to listOf(R.string.order_details_back_payment_details_title, R.string.add_receipt),
            R.string.order_details_cod_header to listOf(R.string.order_details_payment_instruction_header, open, R.string.add_receipt,
                R.string.order_details_cod_save_credentials))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        var drawn = list as View
        for ((header, words) in sections) {
            val title = drawnInList(list, page.getString(header))
            val section = generateSequence(title) { it.parent as View }.first { it is ExpandableContainer } as ExpandableContainer
            section.findViewById<TextView>(R.id.headerCheckState)?.let { notice ->
                assertFalse("\"${notice.text}\" over \"${page.getString(header)}\"", notice.text.isNotEmpty() && Rect.intersects(rect(title), rect(notice)))
            }
            ProgramStart.tapMiddle(page.window.decorView, section.header)
            ProgramStart.until("the section's rows") { section.findViewById<ExpandableLayout>(R.id.extension).isExpanded }
            words.forEach {
                drawn = drawnInList(list, page.getString(it), section)
                if (it == open) {
                    ProgramStart.tapMiddle(page.window.decorView, drawn)
                    shadowOf(Looper.getMainLooper()).idle()
                    assertEquals(Uri.parse(instruction), shadowOf(page).nextStartedActivity?.data)
                }
                if (it == R.string.add_receipt) {
                    assertFalse("the photo button's icon over its words", Rect.intersects(rect(drawn), rect((drawn.parent.parent as View).findViewById(R.id.icon))))
                    ProgramStart.tapMiddle(page.window.decorView, drawn)
                    ProgramStart.freshPermissionRequests()
                    ProgramStart.tapInDialog(page.getString(R.string.photo_source_camera))
                    ProgramStart.until("the camera") { shadowOf(page).peekNextStartedActivityForResult() != null }
                    assertEquals(CameraActivity::class.java.name, shadowOf(page).nextStartedActivityForResult.intent.component?.className)
                }
            }
        }
        // the last drawn: the save button
        ProgramStart.tapMiddle(page.window.decorView, drawn)
        shadowOf(Looper.getMainLooper()).idle()
        val profile = ProgramStart.start(shadowOf(page).nextStartedActivity)
        assertTrue(profile is ProfileActivity)
    }

    /** The receipt of the payment collected on delivery uploaded, the cash row no longer tells how to transfer the money. */
    @Test
    fun theCashRowsTransferInstructionGoesOnceItsReceiptIsUploaded() {
        val list = photographTheCashReceipt()
        ProgramStart.until("the row of the cash passed on") {
            ProgramStart.texts(list).any { it.endsWith(list.context.getString(R.string.order_details_cod_pay_to_client_done_cash, "")) }
        }
        assertNull(ProgramStart.shown(list, transfer))
    }

    /**
     * The server out of reach as the receipt of the payment collected on delivery is photographed, the cash row says
     * that the photo waits to be sent.
     */
    @Test
    fun theCashRowSaysItsReceiptWaitsToBeSent() {
        val list = photographTheCashReceipt { server.backend.stop() }
        ProgramStart.until("the note") { ProgramStart.shown(list, list.context.getString(R.string.backpayment_photo_waiting_for_upload)) != null }
    }

    /** What the cash row of the courier of Sberbank login courier-3344 tells: how to transfer the money. */
    private val transfer = RuntimeEnvironment.getApplication().run {
        getString(R.string.order_details_cod_instruction_3, "courier-3344", getString(R.string.order_details_cod_instruction_3_help))
    }

    /**
     * A one-point order that asks for the receipt of the payment collected on delivery (the courier's Sberbank login
     * given), its point closed: its cash row tells how to [transfer] the money, and, after [beforeThePhoto], its Add
     * receipt has the receipt photographed. Returns the page's list.
     */
    private fun photographTheCashReceipt(beforeThePhoto: () -> Unit = {}): RecyclerView {
        var id = 0L
        val page = server.openTakenOrder(points = 1) {
            id = it
            server.backend.requireReceipt(it, "cod_payment", "500")
            server.backend.setSberbankCodLogin("79990003344", "courier-3344")
            val courier = AuthorizationManager.getInstance().currentCourierWrapper!!
            ProgramStart.until("the courier's login") { courier.update(); courier.model.sberbankCodLogin != null }
        }.arriveAtLastPoint(R.string.depart_order_first_point)
        val (checkIn, binding) = page.openCodeScreen()
        binding.verifyCodeView.code = server.backend.checkinCodeFor("${id * 100}")
        binding.submitButton.performClick()
        ProgramStart.until("the check-in") { checkIn.isFinishing }
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val row = generateSequence(drawnInList(list, transfer)) { it.parent as View }.first { it is ExpandableContainer }
        grantCamera(Camera.CameraInfo.CAMERA_FACING_BACK)
        ProgramStart.tapMiddle(page.window.decorView, drawnInList(list, page.getString(R.string.add_receipt), row))
        ProgramStart.tapInDialog(page.getString(R.string.photo_source_camera))
        beforeThePhoto()
        photo(page)
        return list
    }

    /**
     * The view of [list] (of its [row]: scrolled to, by as little as it takes) that shows [text], drawn whole in the list;
     * without [row], the first row that shows it.
     */
    /** Taps the header of [address] on the order [page] where drawn until its [detail] shows: a refresh of the page closes it again. */
    private fun openAddress(page: Activity, address: String, detail: String) {
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        ProgramStart.until("the details of $address") {
            ProgramStart.shown(list, detail) != null ||
                false.also { ProgramStart.tapMiddle(page.window.decorView, drawnInList(list, address)); shadowOf(Looper.getMainLooper()).idle() }
        }
    }

    private fun drawnInList(list: RecyclerView, text: String, row: View? = null): View {
        for (position in 0 until list.adapter!!.itemCount) {
            if (row != null || ProgramStart.shown(list, text) != null) break
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val view = checkNotNull(ProgramStart.shown(row ?: list, text)) { "\"$text\" is not shown: ${ProgramStart.texts(row ?: list)}" }
        val (at, frame) = rect(view) to rect(list)
        list.scrollBy(0, if (at.bottom > frame.bottom) at.bottom - frame.bottom else minOf(0, at.top - frame.top))
        shadowOf(Looper.getMainLooper()).idle()
        check(!rect(view).isEmpty && frame.contains(rect(view))) { "\"$text\" is not drawn whole in the list" }
        return view
    }

    /** The client config that the about screen of the home's help loads, until [loaded] holds for it. */
    private fun loadClientConfig(loaded: (LocalAppConfig) -> Boolean) {
        val home = ProgramStart.startLauncher() as FragmentActivity
        ProgramStart.fromHelp(home, home.getString(R.string.about_title))
        ProgramStart.until("the client config") { loaded(AppConfigProvider.instance().clientConfig) }
    }

    /** Where [view] is drawn in its window. */
    private fun rect(view: View) = IntArray(2).also(view::getLocationInWindow).let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /** Taps the abandon row of the order's page's [list]: the dialog that opens, its reasons loaded. */
    private fun abandonReasons(list: RecyclerView): android.app.Dialog {
        tapRow(list) { it.startsWith(list.context.getString(R.string.abandon_order)) }
        ProgramStart.until("the abandon reasons") { ShadowDialog.getLatestDialog()?.findViewById<Spinner>(R.id.dalveDorView) != null }
        return ShadowDialog.getLatestDialog()
    }

    /** Scrolls [list] to the first row that shows a text that [matches], and taps it. */
    private fun tapRow(list: RecyclerView, matches: (String) -> Boolean) {
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            ProgramStart.texts(list).firstOrNull(matches)?.let { return ProgramStart.tap(list, it) }
        }
        throw AssertionError("no row shows it: ${ProgramStart.texts(list)}")
    }

    /** The order's title ("Order #1, Today"), tapped in its middle where drawn, copies the order's number and says so. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the title's text has its real height only when drawn natively
    fun theOrdersTitleCopiesItsNumber() {
        var id = 0L
        val page = server.openTakenOrder { id = it }
        ProgramStart.tapMiddle(page.window.decorView, page.findViewById(R.id.orderTitleView))
        shadowOf(Looper.getMainLooper()).idle()
        val clip = (page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        assertEquals(page.getString(R.string.order_id_format_short, "$id"), clip?.getItemAt(0)?.text?.toString())
        assertNotNull(ProgramStart.shown(page.window.decorView, page.getString(R.string.copied_to_clipboard)))
    }

    /**
     * An order that charges the courier a commission: its row, closed while the order's points are not done, opens
     * under its title, "Commission", tapped where drawn, and the title is drawn above its amount.
     */
    @Test
    fun theCommissionsTitleStandsAboveItsAmount() {
        val page = server.openTakenOrder { server.backend.chargeCommission(it, "20.00") }
        val title = drawnInList(page.findViewById(R.id.recyclerView), page.getString(R.string.order_details_commission_header))
        val section = generateSequence(title) { it.parent as View }.first { it is ExpandableContainer }
        val amount = section.findViewById<GridLayout>(R.id.details).getChildAt(0) as TextView
        assertFalse(amount.isShown)
        ProgramStart.tapMiddle(page.window.decorView, title)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("${amount.text} at ${rect(amount)}, its title at ${rect(title)}", "20" in amount.text && rect(title).bottom <= rect(amount).top)
    }

    /** An address of an active order that is not the current one starts collapsed; a tap on its header shows its details. */
    @Test
    fun theNextAddressOpensUnderItsHeader() {
        val page = server.openTakenOrder()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        drawnInList(list, "Arbat 2")
        val lock = page.getString(R.string.address_with_code_lock_description)
        assertNull(ProgramStart.texts(list).toString(), ProgramStart.shown(list, lock))
        openAddress(page, "Arbat 2", lock)
    }

    /** The server sends the order's second point without its navigation: the page still opens and lists the point. */
    @Test
    fun aPointWithoutItsNavigationIsListed() {
        val page = server.openTakenOrder { server.backend.dropPointNavigation(it, 1) }
        drawnInList(page.findViewById(R.id.recyclerView), "2")
    }

    /** The client moves the order's second point: on the page its header is drawn unlike the first point's, left as it was. */
    @Test
    fun thePointTheClientMovedIsMarked() {
        var id = 0L
        val page = server.openTakenOrder { id = it }
        server.backend.changeAddress(id, 1, "Arbat 5")
        awaitTheClientsChange(page)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val header = { view: View -> view.id == R.id.header }
        assertNotEquals(ground(list, "Tverskaya 1", header), ground(list, "Arbat 5", header))
    }

    /** The courier departs to the order's first point and arrives: on the page, that point is drawn unlike the next. */
    @Test
    fun theCurrentPointIsMarked() {
        val list = server.arriveAtFirstPoint().findViewById<RecyclerView>(R.id.recyclerView)
        val row = { view: View -> view.parent === list }
        assertNotEquals(ground(list, "Arbat 2", row), ground(list, "Tverskaya 1", row))
    }

    /** The client comes to need a car for the order: in its opened details, the car row is drawn unlike the loading row, left as it was. */
    @Test
    fun theGeneralRowTheClientChangedIsMarked() {
        var id = 0L
        val page = server.openTakenOrder { id = it; server.backend.requireLoading(it) }
        synchronized(server.backend) {
            server.backend.changeAddress(id, 1, "Arbat 5")
            server.backend.setOrderRequirements(id, 1, false, null)
        }
        awaitTheClientsChange(page)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val title = drawnInList(list, page.getString(R.string.order_details_general_header))
        val section = generateSequence(title) { it.parent as View }.first { it is ExpandableContainer } as ExpandableContainer
        ProgramStart.tapMiddle(page.window.decorView, section.header)
        ProgramStart.until("the section's rows") { section.findViewById<ExpandableLayout>(R.id.extension).isExpanded }
        val row = { view: View -> view is TextView }
        assertNotEquals(ground(list, page.getString(R.string.order_details_loading_required), row),
            ground(list, page.getString(R.string.order_details_car_required), row))
    }

    /** An order that asks for the back payment's receipt: its point closed, its header's check state, now due, is drawn unlike before. */
    @Test
    fun theBackPaymentDueIsMarked() {
        var id = 0L
        val page = server.openTakenOrder(points = 1) { id = it; server.backend.requireReceipt(it, "backpayment", "500") }
            .arriveAtLastPoint(R.string.depart_order_first_point)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val state = { (drawnInList(list, page.getString(R.string.order_details_back_payment_header)).parent as View).findViewById<TextView>(R.id.headerCheckState) }
        val before = state().currentTextColor
        val (checkIn, binding) = page.openCodeScreen()
        binding.verifyCodeView.code = server.backend.checkinCodeFor("${id * 100}")
        binding.submitButton.performClick()
        ProgramStart.until("the back payment due") { checkIn.isFinishing && state().isSelected }
        assertNotEquals(before, state().currentTextColor)
    }

    /** The client moves the order's second point and charges a new commission: on the page, the commission's section is drawn unlike before. */
    @Test
    fun theCommissionTheClientChangedIsMarked() {
        var id = 0L
        val page = server.openTakenOrder { id = it; server.backend.chargeCommission(it, "20.00") }
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val section = { ground(list, page.getString(R.string.order_details_commission_header)) { it is ExpandableContainer } }
        val before = section()
        synchronized(server.backend) {
            server.backend.chargeCommission(id, "30.00")
            server.backend.changeAddress(id, 1, "Arbat 5")
        }
        awaitTheClientsChange(page)
        assertNotEquals(before, section())
    }

    /**
     * The client moves the order's second point and gives it a new phone and note: on the page, once both points are
     * opened in turn, its name, contact and notes rows are drawn unlike the first point's, left as they were.
     */
    @Test
    fun theRowsTheClientChangedAreMarked() {
        var id = 0L
        val page = server.openTakenOrder { placed ->
            id = placed
            (0..1).forEach { server.backend.setRecipientPhone(placed, it, "+7999000111$it"); server.backend.setPointNote(placed, it, "Gate $it") }
        }
        synchronized(server.backend) {
            server.backend.changeAddress(id, 1, "Arbat 5")
            server.backend.setRecipientPhone(id, 1, "+79990002222")
            server.backend.setPointNote(id, 1, "Gate 5")
        }
        awaitTheClientsChange(page)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val contact = { view: View -> view is ContactView }
        val notes = { view: View -> view.id == R.id.clientNoteLayout }
        // the grounds of the name, contact and notes rows of a point, opened (one at a time)
        val grounds = { point: String, recipient: String, note: String ->
            openAddress(page, point, note)
            val details = generateSequence(drawnInList(list, note)) { it.parent as View }.first { it.id == R.id.details } as RecyclerView
            listOf(ground(details, point, contact), ground(details, recipient, contact), ground(details, note, notes))
        }
        val left = grounds("Tverskaya 1", "Recipient 1", "Gate 0")
        grounds("Arbat 5", "Recipient 2", "Gate 5").zip(left).forEachIndexed { row, (changed, unchanged) ->
            assertNotEquals(listOf("name", "contact", "notes")[row], unchanged, changed)
        }
    }

    /** The client moves the order's second point to another time: on the page, both points opened in turn, its time row is drawn unlike the first's. */
    @Test
    fun theTimeTheClientChangedIsMarked() {
        var id = 0L
        val time = OffsetDateTime.now(ZoneOffset.UTC).plusHours(3)
        val page = server.openTakenOrder { placed -> id = placed; (0..1).forEach { server.backend.setPointTime(placed, it, time); server.backend.setRecipientPhone(placed, it, "+7999000111$it") } }
        synchronized(server.backend) {
            server.backend.changeAddress(id, 1, "Arbat 5")
            server.backend.setPointTime(id, 1, time.plusHours(1))
        }
        awaitTheClientsChange(page)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val timeRow = { point: String, recipient: String, sequence: Int ->
            openAddress(page, point, recipient)
            val row = page.window.decorView.findViewWithTag<IconTextView>("address${sequence}_time")
            ground(list, row.findViewById<TextView>(R.id.text).text.toString()) { it is IconTextView }
        }
        assertNotEquals(timeRow("Tverskaya 1", "Recipient 1", 0), timeRow("Arbat 5", "Recipient 2", 1))
    }

    /** Waits on [page] until it offers to accept the client's change, refreshing the order when it is told to. */
    private fun awaitTheClientsChange(page: Activity) = ProgramStart.until("the client's change") {
        ProgramStart.shown(page.window.decorView, page.getString(R.string.order_accept_changes)) != null || false.also {
            if (page.findViewById<View>(R.id.refreshIcon).isShown) page.findViewById<View>(R.id.refreshButton).performClick()
        }
    }

    /** The colour of the ground drawn under [text] in [list], by the nearest view up from it that [picks]. */
    private fun ground(list: RecyclerView, text: String, picks: (View) -> Boolean) =
        generateSequence(drawnInList(list, text)) { it.parent as View }.first(picks).background?.current
            .let { (it as? ColorDrawable)?.color ?: Color.TRANSPARENT }

    /** On a phone 320 dp wide, the reason chosen in the abandon dialog reads whole: one line, with no ellipsis. */
    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi") // a phone of 480 by 800 pixels
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the reason's text has its real width only when measured natively
    fun theChosenAbandonReasonReadsWhole() {
        val page = server.openTakenOrder { server.backend.allowAbandon(it, 1800, "50") }
        val reason = abandonReasons(page.findViewById(R.id.recyclerView)).findViewById<Spinner>(R.id.dalveDorView).selectedView as TextView
        ProgramStart.until("the reason laid out") { reason.layout != null && !reason.isLayoutRequested }
        assertEquals("The client is not answering", reason.text.toString())
        assertEquals(0, reason.layout.getEllipsisCount(0))
    }

    /**
     * A courier in Russia (the country stored, as a Russian build starts with it), moved to the region named Saint
     * Petersburg as the profile's region list does, opens the order's point in 2GIS from its address row: the link names
     * that city.
     */
    @Test
    fun aPointOpensIn2GisInTheCouriersCity() {
        PrefsCountryProvider.getProvider().setCountry(Country.RU)
        (RuntimeEnvironment.getApplication() as DApplication).resetComponent()
        val regions = RegionRepository.getInstance()
        val page = server.openTakenOrder(points = 1) {
            regions.changeCurrentRegion(regions.regions.single { it.name == "Saint Petersburg" }).subscribe()
            ProgramStart.until("the courier's new region") { regions.currentRegion.name == "Saint Petersburg" }
        }
        // the point's address row, in its details opened under its header
        openAddress(page, "Tverskaya 1", page.getString(R.string.address_with_code_lock_description))
        fun row(view: View): View? = view.takeIf { it is ContactView && "Tverskaya 1" in ProgramStart.texts(it) }
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { row(group.getChildAt(it)) } }
        row(page.findViewById(R.id.recyclerView))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val choice = page.supportFragmentManager.findFragmentByTag("map_action_selection") as DialogFragment
        ProgramStart.tapWhereDrawn(choice.requireDialog(), page.getString(R.string.map_action_to_point))
        val navigators = (page.supportFragmentManager.findFragmentByTag("navigator_type_fragment") as NavigatorSelectFragment)
            .requireView().findViewById<RecyclerView>(ViewIds.list)
        navigators.measure(0, 0)
        navigators.layout(0, 0, 1000, 1000)
        ProgramStart.tap(navigators, page.getString(R.string.navigator_2gis))
        shadowOf(Looper.getMainLooper()).idle()
        val proposal = page.supportFragmentManager.findFragmentByTag("default_navigator_proposal_dialog") as DialogFragment
        ProgramStart.tapWhereDrawn(proposal.requireDialog(), page.getString(R.string.navigator_proposal_select))
        val opened = shadowOf(page).nextStartedActivity.data!!
        assertEquals(opened.toString(), "spb", opened.pathSegments[0])
    }
}
