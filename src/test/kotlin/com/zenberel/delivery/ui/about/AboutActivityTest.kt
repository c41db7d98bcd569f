package com.zenberel.delivery.ui.about

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import app.config.AppBuildConfig
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ui.web_view.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.mibetec.R

/** Job 28: the about screen (the home's help menu's item) and the web page, opened as the program opens them. */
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
    fun theWebPageOpensItsAddressOverHttps() {
        // As the screens that show a page (the terms, a timeslot's rules) open it.
        val about = ProgramStart.start(Intent(app, AboutActivity::class.java))
        WebViewActivity.start(about, "http://courier.example/rules", "Rules", "No page")
        val page = ProgramStart.start(shadowOf(about).nextStartedActivity)
        assertEquals("https://courier.example/rules", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals(listOf("Rules"), ProgramStart.texts(page.findViewById(R.id.activityBar)))
    }
}
