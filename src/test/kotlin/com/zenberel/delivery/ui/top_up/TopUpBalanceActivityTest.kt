package com.zenberel.delivery.ui.top_up

import android.graphics.Rect
import android.os.Looper
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import appconfig.AppConfigProvider
import backend.BackendRule
import com.google.android.material.textfield.TextInputLayout
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.ui.orders.openTakenOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.views.TextField
import vn.mibetec.R
import java.net.URL
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The top-up button of the profile's statistics, as the program opens them from its home (shown when the
 * server's configs enable bank withdrawal and name a top-up method), opens the top-up screen; with preset amounts, the
 * courier types the amount and an email there, and the payment page for that amount comes from the server; paying it
 * there clears the debt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the raised labels' text has its real height only when drawn natively
class TopUpBalanceActivityTest {

    @get:Rule
    val server = BackendRule()

    private val phone = "79990001144"

    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the top-up screen, for a courier in debt, where the server's configs preset the [amounts]. */
    private fun topUpScreen(amounts: String): TopUpBalanceActivity {
        val home = ProgramStart.home(server, phone)
        server.backend.payCourier(phone, "-250.00", "Fine")
        server.backend.setClientConfig("balance_top_up_amount_options", amounts)
        val courier = AuthorizationManager.getInstance().currentCourierWrapper!!
        ProgramStart.until("the courier's debt") { courier.update(); courier.model.balanceTotal.signum() != 0 }
        // The client config (its bank withdrawal flag) is loaded from the server where the program loads it: the about screen
        ProgramStart.fromHelp(home, app.getString(R.string.about_title))
        ProgramStart.until("the client config") { AppConfigProvider.instance().clientConfig.isBankWithdrawalEnabled }
        val profile = ProgramStart.profile(home)
        val root = profile.window.decorView
        ProgramStart.until("the statistics tab") { ProgramStart.shown(root, app.getString(R.string.tab_stats)) != null }
        ProgramStart.tap(root, app.getString(R.string.tab_stats))
        val topUp = app.getString(R.string.statistics_balance_top_up)
        ProgramStart.until(topUp) { ProgramStart.scrollDown(root); ProgramStart.shown(root, topUp) != null }
        ProgramStart.tap(root, topUp)
        shadowOf(Looper.getMainLooper()).idle()

        val screen = ProgramStart.start(shadowOf(profile).nextStartedActivity) as TopUpBalanceActivity
        ProgramStart.until("the top-up amount") { screen.findViewById<TextField>(R.id.phoneField)?.isShown == true }
        return screen
    }

    @Test
    fun theStatisticsTopUpButtonOpensAPaymentPageForTheDebt() {
        val screen = topUpScreen("100,500")
        type(screen.findViewById(R.id.phoneField), "250")
        type(screen.findViewById(R.id.emailField), "courier@example.com")
        ProgramStart.tap(screen.window.decorView, app.getString(R.string.top_up_save_email))
        fun page() = screen.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl }
        ProgramStart.until("the payment page") { page() != null }
        val page = page()
        assertTrue(URL(page).readText().contains("Pay 250"))
        URL("$page/confirm").readText()
        assertEquals("0.00", server.backend.balanceOf(phone))
    }

    /** The courier leaves the app while the email is saved: back on the screen, the payment page for the amount opens. */
    @Test
    fun leavingWhileTheEmailIsSavedStillOpensThePaymentPage() {
        val screen = topUpScreen("100,500")
        type(screen.findViewById(R.id.phoneField), "250")
        type(screen.findViewById(R.id.emailField), "courier@example.com")
        val asked = CountDownLatch(1)
        val answer = CountDownLatch(1)
        server.backend.holdAnswers("profile-change-info", asked, answer)
        ProgramStart.tap(screen.window.decorView, app.getString(R.string.top_up_save_email))
        ProgramStart.until("the email's request") { asked.count == 0L }
        val controller = ReflectionHelpers.getField<ActivityController<*>>(shadowOf(screen), "controller").pause().stop()
        answer.countDown()
        val courier = AuthorizationManager.getInstance().currentCourierWrapper!!
        ProgramStart.until("the email saved") { courier.model.email == "courier@example.com" }
        controller.restart().resume()
        fun page() = screen.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl }
        ProgramStart.until("the payment page") { page() != null }
        assertTrue(URL(page()).readText().contains("Pay 250"))
    }

    /** Five preset amounts, more than one row holds: each is shown whole, on one line, the last on a row below the first. */
    @Test
    fun eachPresetAmountIsShownWhole() {
        val amounts = topUpScreen("500,1000,2000,5000,10000").findViewById<ViewGroup>(R.id.paymentsMethodsContainer)
        ProgramStart.until("the preset amounts") { amounts.childCount == 5 && amounts.height > 0 }
        val buttons = (0 until 5).map { amounts.getChildAt(it) as TextView }
        val whole = buttons.filter { val r = Rect(); it.getGlobalVisibleRect(r) && r.width() == it.width && it.layout.lineCount == 1 }
        assertEquals(buttons.map { "${it.text} ${it.width}x${it.height}" }.toString(), buttons.map { it.text }, whole.map { it.text })
        assertTrue(buttons.last().top >= buttons.first().bottom)
    }

    /**
     * Malaysia is chosen on the country screen while the server holds every answer to the app's configuration past the
     * app's timeout: the bundled one stands in. The commission row of the courier's order offers to top the balance up;
     * its button, tapped where drawn, opens the top-up screen.
     */
    @Test
    fun theBundledConfigurationOpensTheTopUpScreen() {
        val answer = CountDownLatch(1)
        thread(isDaemon = true) {
            while (answer.count > 0) CountDownLatch(1).also { server.backend.holdAnswers("app-config", it, answer) }.await(1, TimeUnit.SECONDS)
        }
        val countries = ProgramStart.chooseCountry(Country.MY)
        ProgramStart.until("the restart") { countries.isFinishing }
        val page = server.openTakenOrder { server.backend.chargeCommission(it, "20.00") }
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val commission = app.getString(R.string.order_details_commission_header)
        ProgramStart.until(commission) { ProgramStart.scrollDown(list); ProgramStart.shown(list, commission) != null }
        ProgramStart.tap(list, commission)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val topUp = app.getString(R.string.order_details_commission_top_up_btn)
        ProgramStart.until(topUp) { ProgramStart.scrollDown(list); ProgramStart.shown(list, topUp) != null }
        shadowOf(Looper.getMainLooper()).idle()
        ProgramStart.tapMiddle(page.window.decorView, ProgramStart.shown(list, topUp) as Button)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = ProgramStart.start(shadowOf(page).nextStartedActivity)
        ProgramStart.until("the top-up amount") { screen.findViewById<TextField>(R.id.phoneField)?.isShown == true }
        answer.countDown()
    }

    /** Types [value] over the [field]'s text through its keyboard; the value is then drawn below the field's raised label. */
    private fun type(field: TextField, value: String) {
        val layout = field.getChildAt(0) as TextInputLayout
        val edit = layout.editText!!
        edit.requestFocus()
        edit.onCreateInputConnection(EditorInfo())!!.apply { setSelection(0, edit.length()); commitText(value, 1) }
        shadowOf(Looper.getMainLooper()).idle()
        ProgramStart.assertValueBelowLabel(layout, edit)
    }
}
