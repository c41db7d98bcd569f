package com.zenberel.delivery.ui.order_checkin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.core2.ViewIds
import app.location.BaseLocator
import appconfig.AppConfigProvider
import backend.BackendRule
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.location.LocationTrackingService
import com.zenberel.delivery.ui.camera.CameraActivity
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.delivery.ui.orders.HandSignatureActivity
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.openFromList
import com.zenberel.delivery.ui.orders.openTakenOrder
import com.zenberel.delivery.ui.orders.takeOrder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import vn.mibetec.R
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.concurrent.CountDownLatch

/**
 * At a point of an order they took, reached from the order's page (departed to and arrived at with its
 * button), the courier closes the point: the check-in sheet offers the point's methods; the code goes to the recipient
 * by SMS and checks the point in; or a photo of the point, taken on the camera screen, does; at a point whose recipient
 * pays on delivery, a payment link (delayed check-in), or a card on the Tap2Go terminal app, activated from the page.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInTypeFragmentTest {

    @get:Rule
    val server = BackendRule()

    private val app = RuntimeEnvironment.getApplication() as DApplication

    @Test
    fun theSheetOffersThePointsMethodsAndTheRecipientsCodeClosesAOnePointOrder() {
        var orderId = 0L
        val page = server.openTakenOrder(points = 1) { orderId = it }.arriveAtLastPoint(R.string.depart_order_first_point)
        val list = page.checkInTypes()
        val texts = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(ViewIds.checkinTypeTitle).text.toString() }
        assertEquals(listOf(R.string.take_signature, R.string.take_photo, R.string.other_checkin).map(app::getString), texts)

        // the recipient's code: digits, not the QR code
        val (_, binding) = page.openCodeScreen(list)
        binding.verifyCodeView.code = server.backend.checkinCodeFor("${orderId * 100}")
        binding.submitButton.performClick()
        // the code screen (made again for the review that a first completed order asks for) closes
        ProgramStart.until("the check-in") { DeliveryActivity.currentActivity!!.isFinishing }
        page.endsOnTheCompletedOrder()
    }

    /**
     * The first completed order arms the store's review: the screen in front asks for it, and paused at once, as under
     * the store's dialog, counts it shown; a later resume asks nothing. With nothing armed, nothing is asked.
     */
    @Test
    fun theFirstCompletedOrderHasTheScreenInFrontAskForAReview() {
        val review = app.getSharedPreferences("review", Context.MODE_PRIVATE)
        var orderId = 0L
        val page = server.openTakenOrder(points = 1) { orderId = it }.arriveAtLastPoint(R.string.depart_order_first_point)
        val (_, binding) = page.openCodeScreen()
        binding.verifyCodeView.code = server.backend.checkinCodeFor("${orderId * 100}")
        // nothing armed: the screens so far asked nothing
        assertFalse(review.contains("previous_display_attempt"))
        binding.submitButton.performClick()
        ProgramStart.until("the check-in") { DeliveryActivity.currentActivity!!.isFinishing }
        page.endsOnTheCompletedOrder()
        // the code screen closed, the order's page comes to the front again: it asks (the review flow requested, the
        // attempt's time stored)
        ProgramStart.leaveAndComeBack(page)
        ProgramStart.until("the review asked for") { review.contains("previous_display_attempt") }
        val attempt = review.getString("previous_display_attempt", null)
        // paused at once, as under the store's dialog, the page counts the review shown; resumed, it asks nothing
        ProgramStart.leaveAndComeBack(page)
        ProgramStart.until("the review shown") { review.contains("previous_display") }
        assertFalse(review.getBoolean("is_waiting_to_ask_for_review", true))
        ProgramStart.leaveAndComeBack(page)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(attempt, review.getString("previous_display_attempt", null))
    }

    /** Each completed order counts once: of two, the first arms the review (asked, shown), the second none. */
    @Test
    fun eachCompletedOrderCountsOnceForTheReview() {
        val review = app.getSharedPreferences("review", Context.MODE_PRIVATE)
        repeat(2) { server.takeOrder(points = 1) }
        val home = ProgramStart.startLauncher() as FragmentActivity
        home.findViewById<View>(R.id.orders).performClick()
        for (id in 1..2) {
            val page = (openFromList(home, "#$id") as OrderDetailsActivity).arriveAtLastPoint(R.string.depart_order_first_point)
            val (_, binding) = page.openCodeScreen()
            binding.verifyCodeView.code = server.backend.checkinCodeFor("${id * 100}")
            binding.submitButton.performClick()
            ProgramStart.until("the check-in") { DeliveryActivity.currentActivity!!.isFinishing }
            page.endsOnTheCompletedOrder()
            shadowOf(Looper.getMainLooper()).idle()
            // the 1st, 3rd, 7th and 10th completed orders arm it
            assertEquals(id == 1, review.getBoolean("is_waiting_to_ask_for_review", false))
            if (id == 2) return
            // the page in front asks for it, and paused at once counts it shown
            ProgramStart.leaveAndComeBack(page)
            ProgramStart.until("the review asked for") { review.contains("previous_display_attempt") }
            ProgramStart.leaveAndComeBack(page)
            ProgramStart.until("the review shown") { review.contains("previous_display") }
            // the courier goes back to the home's list
            ReflectionHelpers.getField<ActivityController<*>>(shadowOf(page), "controller").pause().stop()
        }
    }

    /**
     * The order's refresh that the server answered before the departure, and that came after it, does not undo it: the
     * page offers the arrival.
     */
    @Test
    fun theOrdersRefreshAnsweredBeforeTheDepartureDoesNotUndoIt() {
        val page = server.openTakenOrder(points = 1)
        val (asked, answer) = CountDownLatch(1) to CountDownLatch(1)
        server.backend.holdAnswers("orders", asked, answer)
        ProgramStart.until("the order's refresh") { asked.count == 0L || false.also { ProgramStart.leaveAndComeBack(page) } }
        ProgramStart.tap(page.window.decorView, page.getString(R.string.depart_order_first_point))
        ProgramStart.tapInDialog(page.getString(R.string.ok))
        answer.countDown()
        page.arrive()
    }

    /**
     * The recipient signs on the phone's screen for a one-point order: the signature closes it, and the page offers the
     * point on the map.
     */
    @Test
    fun theRecipientsSignatureClosesAOnePointOrder() {
        val page = server.openTakenOrder(points = 1).arriveAtLastPoint(R.string.depart_order_first_point)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ProgramStart.tap(page.checkInTypes(), app.getString(R.string.take_signature))
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(page).nextStartedActivityForResult
        val signature = Robolectric.buildActivity(HandSignatureActivity::class.java, request.intent).setup().get()
        signature.findViewById<EditText>(R.id.recipientFullNameEdit).setText("Anna Petrova")
        signature.findViewById<View>(R.id.doneButton).performClick()
        shadowOf(page).receiveResult(request.intent, shadowOf(signature).resultCode, shadowOf(signature).resultIntent)
        page.endsOnTheCompletedOrder()
        // the page offers the closed point on the map; no location found (a test before this one in the JVM may have left
        // one with the locator: it starts anew), the courier is asked to see the point alone
        BaseLocator::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val choice = page.supportFragmentManager.findFragmentByTag("map_action_selection") as DialogFragment
        ProgramStart.tapWhereDrawn(choice.requireDialog(), app.getString(R.string.map_action_from_current_location))
        ProgramStart.tapWhereDrawn(ShadowDialog.getLatestDialog(), app.getString(R.string.yes))
        ProgramStart.until("the navigator choice") { page.supportFragmentManager.findFragmentByTag("navigator_type_fragment") != null }
    }

    /** The order's page, its last point or receipt done, shows the order completed. */
    private fun OrderDetailsActivity.endsOnTheCompletedOrder() = ProgramStart.until("the completed order") {
        ProgramStart.shown(window.decorView, getString(R.string.order_bottom_completed_order_title)) != null
    }

    /**
     * The sheet's photo method: the camera screen takes the point's photo; accepted, it asks for the recipient's name and
     * position (the client config requires them), and Send, shown with them, checks the point in: reached after the
     * point's time, it is shown closed late, and the completed order tells by how many minutes.
     */
    @Test
    fun aPhotoOfThePointChecksItIn() {
        server.backend.setClientConfig("is_photo_checkin_credentials_required", "true")
        var orderId = 0L
        val page = server.openTakenOrder {
            orderId = it
            server.backend.requireReceipt(it, "backpayment", "300")
            server.backend.requireReceipt(it, "cod_payment", "500")
            // the client config set now, which the about screen of the home's help loads at once
            ProgramStart.fromHelp(ProgramStart.startLauncher() as FragmentActivity, app.getString(R.string.about_title))
            ProgramStart.until("the client config") { AppConfigProvider.instance().clientConfig.isPhotoCheckinCredentialsRequired }
        }
        // the point's time passes before the courier gets there
        val deadline = OffsetDateTime.now(ZoneOffset.UTC).minusMinutes(10)
        server.backend.setPointTime(orderId, 0, deadline)
        page.arriveAtTverskaya()
        // the courier has let the app use the device's back camera
        grantCamera(Camera.CameraInfo.CAMERA_FACING_BACK)
        ProgramStart.tap(page.checkInTypes(), app.getString(R.string.take_photo))
        photo(page) {
            findViewById<EditText>(R.id.recipientFullNameTextView).setText("Anna Petrova")
            findViewById<EditText>(R.id.recipientPositionTextView).setText("Manager")
            assertTrue(findViewById<View>(R.id.sendButton).isShown)
            findViewById<View>(R.id.sendButton).performClick()
        }
        fun order() = app.component.orderProvider.loadOrder("$orderId", true).blockingGet()
        ProgramStart.until("the check-in") { order().addresses[0].isFinished }
        // closed at least 10 whole minutes late, at most as many as have passed since its time
        val late = 10..Duration.between(deadline, OffsetDateTime.now(ZoneOffset.UTC)).toMinutes()
        ProgramStart.until("the point closed late") {
            (page.supportFragmentManager.findFragmentByTag("address_lateness_fragment") as DialogFragment?)?.dialog?.window?.decorView
                ?.let { ProgramStart.shown(it, app.getString(R.string.address_closed_late_title)) } != null
        }

        // the last point, closed with its recipient's code: the order then waits for the receipts of the money brought
        // back to the client and of the payment collected on delivery, each a photo taken from the page's Add receipt
        val (checkIn, binding) = page.arriveAtLastPoint().openCodeScreen()
        binding.verifyCodeView.code = server.backend.checkinCodeFor("${orderId * 100 + 1}")
        binding.submitButton.performClick()
        ProgramStart.until("the last check-in") { checkIn.isFinishing }
        assertEquals("active", server.backend.orderStatus(orderId))
        for ((receipt, uploaded) in listOf(R.string.backpayment_amount to { order().isBackpaymentCompelete }, R.string.cod_photo to { order().isCourierCodPaymentPhotoComplete })) {
            // the receipt's own button, told by its description: after an upload the page may show the one before a while
            ProgramStart.until("the receipt's button") { ProgramStart.texts(page.window.decorView).any { it.startsWith(app.getString(receipt, "")) } }
            ProgramStart.tap(page.window.decorView, app.getString(R.string.add_receipt))
            ProgramStart.tapInDialog(app.getString(R.string.photo_source_camera))
            photo(page)
            ProgramStart.until("the receipt uploaded") { uploaded() }
        }
        // the last receipt's upload is confirmed, and the page ends on the completed order
        ProgramStart.until("the receipt's confirmation") {
            ShadowDialog.getLatestDialog().let { it.isShowing && ProgramStart.shown(it.window!!.decorView, app.getString(R.string.cod_complete)) != null }
        }
        ProgramStart.tapInDialog(app.getString(R.string.ok))
        page.endsOnTheCompletedOrder()
        assertTrue(late.any { ProgramStart.shown(page.window.decorView, app.getString(R.string.order_bottom_completed_with_lateness_no_penalty_text, "$it")) != null })
    }

    /**
     * The camera screen hands the photo over to the device's camera app, which writes it where the screen asks: through
     * a content URI, as another app may be handed no file URI. The photo, accepted, checks the point in.
     */
    @Test
    fun aPhotoFromTheDevicesCameraAppChecksThePointIn() {
        var orderId = 0L
        val page = server.arriveAtFirstPoint { orderId = it }
        grantCamera(Camera.CameraInfo.CAMERA_FACING_BACK)
        ProgramStart.tap(page.checkInTypes(), app.getString(R.string.take_photo))
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(page).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(CameraActivity::class.java, request.intent).setup().get()
        camera.findViewById<View>(R.id.openStandardCamera).performClick()
        ProgramStart.tapInDialog(app.getString(R.string.ok))
        val cameraApp = shadowOf(camera).nextStartedActivityForResult.intent
        val output = cameraApp.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content", output.scheme)
        app.contentResolver.openOutputStream(output)!!.use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(camera).receiveResult(cameraApp, Activity.RESULT_OK, null)
        ProgramStart.until("the photo to review") { camera.findViewById<View>(R.id.photoAccept).isShown }
        camera.findViewById<View>(R.id.photoAccept).performClick()
        ProgramStart.until("the photo saved") { camera.isFinishing }
        shadowOf(page).receiveResult(request.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        ProgramStart.until("the check-in") { app.component.orderProvider.loadOrder("$orderId", true).blockingGet().addresses[0].isFinished }
    }

    /** The payment link's screen, chosen at the first point, whose recipient's phone the client gave. */
    private fun paymentLinkScreen(): Activity {
        val page = server.arriveAtFirstPoint("500") { server.backend.setRecipientPhone(it, 1, "79991234567") }
        ProgramStart.tap(page.checkInTypes(), app.getString(R.string.check_in_method_title_delayed_link))
        ProgramStart.until("the payment link's screen") { shadowOf(page).peekNextStartedActivity() != null }
        val screen = ProgramStart.start(shadowOf(page).nextStartedActivity)
        ProgramStart.until("its send button") { screen.findViewById<Button>(R.id.send_code)?.isShown == true }
        return screen
    }

    /** The recipient pays by a payment link: its screen's button that says so sends the link to the phone that the client gave. */
    @Test
    fun thePaymentLinkIsSentAgainToTheRecipientsPhone() {
        val screen = paymentLinkScreen()
        ProgramStart.tap(screen.window.decorView, "Send the link by SMS")
        // sent: another may be asked for only after a while
        ProgramStart.until("the link sent") { !screen.findViewById<Button>(R.id.send_code).isEnabled }
    }

    /** The payment link's screen lets the courier correct the recipient's phone, on a screen of its own. */
    @Test
    fun thePaymentLinksPhoneIsCorrected() {
        val screen = paymentLinkScreen()
        ProgramStart.until("its phone's edit button") { screen.findViewById<Button>(R.id.editPhoneButton)?.isShown == true }
        screen.findViewById<Button>(R.id.editPhoneButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<EditText>(R.id.phoneEditText).setText("9876501234")
        screen.findViewById<Button>(R.id.saveButton).performClick()
        ProgramStart.until("the corrected phone") { ProgramStart.shown(screen.window.decorView, "+91 9876501234") != null }
    }

    /** Runs [block] as Android 14 does, which lets a receiver take another app's broadcasts only where it says so. */
    private fun <T> onAndroid14(block: () -> T): T {
        System.setProperty("robolectric.validateReceiverExportFlags", "true")
        try {
            return block()
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags")
        }
    }

    /**
     * The recipient may pay by card, and the courier's phone has NFC and the Tap2Go terminal app: before departing, the
     * order's page has the courier activate the terminal. The terminal app registers the courier's account and tells
     * the running tracking service its access code, which the server keeps; back on the page, the order, loaded again,
     * carries the code, and the page departs. At the point, the terminal takes the recipient's card, and the payment,
     * confirmed to the server by the terminal's acquirer, closes the point.
     */
    @Test
    fun theCardTerminalIsActivatedWithItsAccessCodeAndTakesTheRecipientsCard() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tap2go.softpos" })
        // the service that tracks the courier at work runs (the work switch starts it: LocationTrackingServiceTest)
        onAndroid14 { Robolectric.buildService(LocationTrackingService::class.java).create() }
        val page = server.openTakenOrder("500") {
            // the client config (its payment status poll interval), which the about screen loads at once
            ProgramStart.fromHelp(ProgramStart.startLauncher() as FragmentActivity, app.getString(R.string.about_title))
            ProgramStart.until("the client config") { AppConfigProvider.instance().clientConfig.codPaymentStatusPollInterval.standardSeconds == 5L }
        }
        ProgramStart.tap(page.window.decorView, app.getString(R.string.order_details_action_activate_tap_to_go))
        val registration = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals("com.tap2go.softpos.registration" to "com.tap2go.softpos", registration.action to registration.`package`)
        val login = registration.getStringExtra("Login")
        val code = "T2G-$login"
        app.sendBroadcast(Intent("com.tap2go.softpos.registration.NOTIFICATION").putExtra("Notification", "FINISHED")
            .putExtra("RegistrationDetails", Bundle().apply { putString("AccessCode", code) }))
        ProgramStart.until("the access code kept") { server.backend.courierField("79990003344", "ibox_access_code") == code }
        // back on the page, which loads the order again (once an earlier load, which could answer last, is done)
        ProgramStart.until("the page's loads done") { page.findViewById<View>(R.id.refreshIcon).visibility == View.VISIBLE }
        ProgramStart.leaveAndComeBack(page)
        // a load begun before the code was kept may still answer last: the courier, the page idle without the departure,
        // leaves and comes back again
        ProgramStart.until("the departure") {
            ProgramStart.shown(page.window.decorView, app.getString(R.string.depart_order_any_point)) != null || false.also {
                if (page.findViewById<View>(R.id.refreshIcon).visibility == View.VISIBLE) ProgramStart.leaveAndComeBack(page)
            }
        }

        // at the point where the recipient pays, the terminal takes the card: its acquirer reports the payment to the
        // server, and the terminal tells the app it is done; the point is then closed
        val types = page.arriveAtTverskaya().checkInTypes()
        while (shadowOf(page).nextStartedActivityForResult != null) continue
        onAndroid14 {
            ProgramStart.tap(types, app.getString(R.string.check_in_method_title_delayed_card))
            ProgramStart.until("the terminal's payment") { shadowOf(page).peekNextStartedActivityForResult() != null }
        }
        val payment = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals("com.tap2go.softpos.acceptpayment" to "com.tap2go.softpos", payment.action to payment.`package`)
        val report = JSONObject().put("Login", login).put("OrderId", payment.getStringExtra("OrderId")).put("Amount", payment.getDoubleExtra("Amount", 0.0))
        (URL(server.backend.url() + "/acquirer/").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write(report.toString().toByteArray()) }
            assertEquals(200, responseCode)
        }
        app.sendBroadcast(Intent("com.tap2go.softpos.payment.NOTIFICATION").putExtra("Notification", "FINISHED"))
        val done = app.getString(R.string.delayed_check_in_card_succeeded_btn_done)
        ProgramStart.until("the payment done") { ProgramStart.shown(page.window.decorView, done) != null }
        ProgramStart.tap(page.window.decorView, done)
        ProgramStart.until("the departure to the other point") { ProgramStart.shown(page.window.decorView, app.getString(R.string.depart_order_first_point)) != null }
    }
}
