package com.zenberel.delivery.ui.about

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.config.AppBuildConfig
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ui.orders.openFromList
import com.zenberel.delivery.ui.orders.orderTabsUnderReview
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import vn.mibetec.R

/** The about screen (the home's help menu's item) and the web page (an available order's terms), opened as the program opens them. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @get:Rule
    val server = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aboutShowsTheAppsVersion() {
        val about = ProgramStart.fromHelp(ProgramStart.home(server, "79990001166"), app.getString(R.string.about_title))
        val config = AppBuildConfig.instance
        assertEquals("Courier v${config.versionName} (${config.verionCode})",
            about.findViewById<TextView>(R.id.titleView).text.toString())
    }

    @Test
    fun anOrdersTermsOpenInTheWebPageOverHttps() {
        // The operator's terms, shown under an available order's accept button; the about screen loads them.
        server.backend.setClientConfig("is_eula_visible_in_order_footer", "true")
        server.backend.setClientConfig("eula", "http://courier.example/terms")
        server.backend.placeOrder("Documents", "Tverskaya 1", "Arbat 2")
        // The device is online (the available orders load only then).
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // The available orders, on the order tabs that the home opens for a courier under review.
        val home = orderTabsUnderReview(server, "79990001177")
        val order = openFromList(home, "Tverskaya 1")
        val terms = app.getString(R.string.terms_and_cond_apply_for_order)
        ProgramStart.until("the order's terms") { ProgramStart.shown(order.window.decorView, terms) != null }
        ProgramStart.tap(order.window.decorView, terms)
        val page = ProgramStart.start(shadowOf(order).nextStartedActivity)
        val webView = page.findViewById<WebView>(R.id.webView)
        assertEquals("https://courier.example/terms", shadowOf(webView).lastLoadedUrl)
        assertEquals(listOf(app.getString(R.string.activity_title_eula)), ProgramStart.texts(page.findViewById(R.id.activityBar)))
        // a page that fails to load shows the error text that its caller handed in
        shadowOf(webView).webViewClient.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", "https://courier.example/terms")
        assertEquals(page.findViewById<View>(R.id.errorText), ProgramStart.shown(page.window.decorView, app.getString(R.string.auth_cannot_load_eula)))
    }
}
