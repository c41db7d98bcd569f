package com.zenberel.delivery.ui.top_up

import android.os.Looper
import android.webkit.WebView
import appconfig.AppConfigProvider
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.model.AuthorizationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.mibetec.R
import java.net.URL

/**
 * Job 21: the top-up button of the profile's statistics, as the program opens them from its home (shown when the
 * server's configs enable bank withdrawal and name a top-up method), opens the top-up screen, whose payment page for the courier's debt comes from
 * the server; paying it there clears the debt.
 */
@RunWith(RobolectricTestRunner::class)
class TopUpBalanceActivityTest {

    @get:Rule
    val server = BackendRule()

    private val phone = "79990001144"

    @Test
    fun theStatisticsTopUpButtonOpensAPaymentPageForTheDebt() {
        val app = RuntimeEnvironment.getApplication()
        val home = ProgramStart.home(server, phone)
        server.backend.payCourier(phone, "-250.00", "Fine")
        val courier = AuthorizationManager.getInstance().currentCourierWrapper!!
        ProgramStart.until("the courier's debt") { courier.update(); courier.model.balances.isNotEmpty() }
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
        val webView = screen.findViewById<WebView>(R.id.webView)
        ProgramStart.until("the payment page") { shadowOf(webView).lastLoadedUrl != null }
        val page = shadowOf(webView).lastLoadedUrl
        assertTrue(URL(page).readText().contains("Pay 250"))
        URL("$page/confirm").readText()
        assertEquals("0.00", server.backend.balanceOf(phone))
    }
}
