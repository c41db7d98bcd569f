package com.zenberel.delivery.ui.messages

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import backend.BackendRule
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService
import com.zenberel.delivery.ui.announcment.AnnouncementActivity
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.utils.SelectImageUtils
import com.zenberel.utils.pulltorefresh.PullToRefreshListView
import country.CountryStore
import io.intercom.android.sdk.Intercom
import java.io.File
import java.time.Duration
import ru.mibetec.base.model.country.PrefsCountryProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import vn.mibetec.R

/** From the launcher's home: the operator's messages (a pull refreshes them), a problem report, an announcement and the support chat. */
@RunWith(RobolectricTestRunner::class)
class MessagesActivityTest {

    @get:Rule
    val server = BackendRule()

    private val phone = "79990005566"
    private val app get() = RuntimeEnvironment.getApplication() as DApplication

    @Before
    fun online() = internet(true)

    private fun internet(on: Boolean) {
        val network = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, capabilities)
        // Android tells the network callbacks of the change (Robolectric does not on its own).
        shadowOf(network).networkCallbacks.forEach { if (on) it.onAvailable(network.activeNetwork!!) else it.onLost(network.activeNetwork!!) }
    }

    /** The messages screen that the [home]'s messages button opens. */
    private fun messages(home: Activity): Activity {
        ProgramStart.until("the messages button") { home.findViewById<View>(R.id.messages)?.isShown == true }
        home.findViewById<View>(R.id.messages).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return ProgramStart.start(shadowOf(home).nextStartedActivity).also { assertTrue(it is MessagesActivity) }
    }

    @Test
    fun theOperatorsMessageShowsInMessages() {
        val home = ProgramStart.home(server, phone)
        server.backend.messageCourier(phone, "Your documents are approved")
        val activity = messages(home)
        // Android tells the network callbacks of the network there: the list, loaded before its view was first drawn,
        // shows on that news.
        internet(true)
        ProgramStart.until("the operator's message") {
            // The list is drawn at the next frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            "Your documents are approved" in ProgramStart.texts(activity.window.decorView)
        }
    }

    @Test
    fun aPullPastTheHeaderRefreshesTheMessagesOnlyOnline() {
        val activity = messages(ProgramStart.home(server, phone))
        val list = activity.findViewById<PullToRefreshListView>(R.id.list)
        internet(true)
        fun pull(distance: Float, released: () -> Unit = {}) {
            val t = SystemClock.uptimeMillis()
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100f, 150f, 0))
            shadowOf(Looper.getMainLooper()).idle()
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100f, 100f + distance, 0))
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100f, 100f + distance, 0))
            released()
            shadowOf(Looper.getMainLooper()).idle()
        }
        server.backend.messageCourier(phone, "New rates from Monday")

        // Offline, a pull shows the no-internet dialog and ends; online, a short pull does nothing.
        internet(false)
        pull(600f)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(list.isRefreshing)
        ShadowDialog.getLatestDialog().dismiss()
        internet(true)
        pull(60f)
        assertFalse(list.isRefreshing || "New rates from Monday" in ProgramStart.texts(list))

        pull(600f) {
            // The answer is read on a worker thread: until the main thread takes it in, the list's rows stay as the
            // list counted them (a layout in between throws on a device).
            val rows = list.refreshableView
            val deadline = System.currentTimeMillis() + 2000
            while (rows.adapter.count == rows.count && System.currentTimeMillis() < deadline) Thread.sleep(10)
            assertEquals(rows.count, rows.adapter.count)
        }
        ProgramStart.until("the new message") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            "New rates from Monday" in ProgramStart.texts(list)
        }
    }

    @Test
    fun aProblemReportOnItsTopicReachesTheServer() {
        // The help menu's report item, from the home's help button.
        val report = ProgramStart.fromHelp(ProgramStart.home(server, phone), app.getString(R.string.report_title))
        val send = report.findViewById<Button>(R.id.sendButton)
        // The form says what a report should tell.
        assertNotNull(ProgramStart.shown(report.window.decorView, app.getString(R.string.new_message_report_description)))

        // Without a topic nothing is sent.
        report.findViewById<EditText>(R.id.messageField).setText("The map does not open on my phone")
        send.performClick()
        assertFalse(report.isFinishing)

        report.findViewById<TextView>(R.id.themeTextView).performClick()
        val pick = shadowOf(report).nextStartedActivityForResult
        val topics = ProgramStart.start(pick.intent)
        val list = topics.findViewById<ListView>(android.R.id.list)
        ProgramStart.until("the report topics") { (list.adapter?.count ?: 0) > list.headerViewsCount + 1 }
        list.performItemClick(null, list.headerViewsCount + 1, 0)
        assertTrue(topics.isFinishing)
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(topics).resultIntent)
        assertEquals("The map is wrong", report.findViewById<TextView>(R.id.themeTextView).text.toString())

        // A report under ten characters is refused; the full one goes.
        val field = report.findViewById<EditText>(R.id.messageField)
        val text = field.text.toString()
        field.setText("Map error")
        send.performClick()
        assertFalse(report.isFinishing)
        field.setText(text)
        // A photo from the gallery goes with it, and Send is tapped where it is drawn under the photo.
        ProgramStart.tap(report.window.decorView, app.getString(R.string.registration_upload_photo))
        val gallery = shadowOf(report).nextStartedActivityForResult
        val photo = File(report.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(report).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(Looper.getMainLooper()).idle()
        val window = report.window.decorView
        val at = IntArray(2).also(send::getLocationInWindow)
        assertTrue("Send is ${send.height} px high at ${at[1]} in the ${window.height} px window",
            send.height > 0 && at[1] + send.height <= window.height)
        ProgramStart.tapMiddle(window, send)
        ProgramStart.until("the report sent") { report.isFinishing }
        assertEquals(listOf("The map does not open on my phone"), server.backend.messagesFromCouriers())
    }

    /** A gallery photo that cannot be read attaches nothing: not the earlier photo that the app's temp file still holds. */
    @Test
    fun aGalleryPhotoThatCannotBeReadAttachesNothing() {
        val report = ProgramStart.fromHelp(ProgramStart.home(server, phone), app.getString(R.string.report_title))
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        SelectImageUtils.getTempImageFile(report).outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        ProgramStart.tap(report.window.decorView, app.getString(R.string.registration_upload_photo))
        val gallery = shadowOf(report).nextStartedActivityForResult
        shadowOf(report).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(report.cacheDir, "gone.png"))))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, report.findViewById<View>(R.id.photoContainer).visibility)
    }

    @Test
    fun anAnnouncementIsShownAndAgreedTo() {
        ProgramStart.registerApproved(server, phone)
        val id = server.backend.announce("<p>New rates from Monday</p>")
        // The launcher's home opens the announcement that the courier has not confirmed.
        val home = Robolectric.buildActivity(OrdersActivity::class.java, ProgramStart.launcherIntent()).setup()
        ProgramStart.until("the announcement screen") { shadowOf(home.get()).peekNextStartedActivity() != null }
        val activity = ProgramStart.start(shadowOf(home.get()).nextStartedActivity)
        assertTrue(activity is AnnouncementActivity)
        home.pause().stop()
        val page = shadowOf(activity.findViewById<WebView>(R.id.webView))
        ProgramStart.until("the announcement") { page.lastLoadDataWithBaseURL?.data == "<p>New rates from Monday</p>" }

        // Back does not close it, and it is confirmed only once agreed to.
        activity.onBackPressed()
        val confirm = activity.findViewById<Button>(R.id.confirmButton)
        assertFalse(activity.isFinishing || confirm.isEnabled)
        activity.findViewById<CheckBox>(R.id.agreeCheckbox).performClick()
        confirm.performClick()
        assertTrue(activity.isFinishing)
        ProgramStart.until("the agreement") { server.backend.lastAnnouncementReadBy(phone) == id }

        // Confirmed, it opens no more when the home shows again.
        home.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(home.get()).nextStartedActivity)
    }

    @Test
    fun theChatTabOpensTheSupportMessenger() {
        // No program code opens the ordinary message form (NewMessageActivity without is_report), and the messages
        // screen lists the operator's messages only: a courier writes to support from its chat tab. The chat starts
        // for the country that the country screen stores (stored once the home shows: with India stored, the home
        // first asks for the GST agreement).
        val home = ProgramStart.home(server, phone)
        PrefsCountryProvider.getProvider().setCountry(CountryStore.requireInstance().country)
        startChat(messages(home))
    }

    @Test
    fun theChatStartsWhenThePushTokenCameBeforeTheCountry() {
        // A test before this one in the JVM may have started the Intercom stand-in.
        Intercom::class.java.getDeclaredField("client").apply { isAccessible = true }.set(null, null)
        // On the first start the push service hands its token (the chat is made then) while the country screen shows.
        val launcher = ProgramStart.startLauncher()!!
        ProgramStart.until("the country screen") { launcher.findViewById<View>(R.id.confirmButton)?.isShown == true }
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get().onNewToken("push-token-1")
        launcher.findViewById<View>(R.id.confirmButton).performClick()
        ProgramStart.until("the phone screen") { launcher.findViewById<View>(R.id.phoneEditText)?.isShown == true }
        // India stored: the courier has answered the registration's GST question (else the home asks it first).
        startChat(messages(ProgramStart.home(server, phone, RegistrationParam.IN_GST_COMPLIANCE_ACKNOWLEDGEMENT_STATUS to "accepted")))
    }

    /** Messages -> Chat -> Start chat on [activity]: the Intercom stand-in opens its messenger. */
    private fun startChat(activity: Activity) {
        // The Chat tab is touched where it shows, as a finger does: a tab without room takes no touch.
        val tab = ProgramStart.shown(activity.window.decorView, app.getString(R.string.tab_chat))!!
        val at = IntArray(2).also { tab.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + tab.width / 2f, at[1] + tab.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.contentContainer).currentItem)
        activity.findViewById<Button>(R.id.startChatButton).performClick()
        assertTrue(ShadowLog.getLogsForTag("Intercom").any { it.msg == "messenger" })
    }
}
