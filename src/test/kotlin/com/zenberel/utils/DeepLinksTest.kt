package com.zenberel.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ui.help.HelpActivity
import com.zenberel.delivery.ui.help.article.HelpInstructionFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.openTakenOrder
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.profile.gst.form.GoodsAndServicesTaxFormActivity
import country.CountryStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import vn.mibetec.R

/** A /courier-app-links/ link goes, as the system resolves it by the manifest, to the screen it names. */
@RunWith(RobolectricTestRunner::class)
class DeepLinksTest {

    @get:Rule
    val server = BackendRule()

    private val app = RuntimeEnvironment.getApplication()

    private fun link(path: String) = CountryStore.requireInstance().country.getBaseServiceUrl() + "/courier-app-links/" + path

    /** The activity that the system picks for the ACTION_VIEW [intent], which must be [expected], started with it. */
    private fun startResolved(intent: Intent, expected: Class<out Activity>): Activity {
        assertEquals(expected.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(expected, Intent(intent).setClass(app, expected)).setup().get()
    }

    @Test
    fun aHelpArticlesLinkOpensTheProfileSectionItNames() {
        ProgramStart.registerApproved(server, "79990001122")
        val help = ProgramStart.start(Intent(app, HelpActivity::class.java)) as HelpActivity
        ProgramStart.until("the articles") { ProgramStart.shown(help.window.decorView, "Contacting support") != null }
        generateSequence(ProgramStart.shown(help.window.decorView, "Contacting support")) { it.parent as? View }
            .first { it.hasOnClickListeners() }.performClick()
        ProgramStart.until("the article") { help.supportFragmentManager.fragments.any { it is HelpInstructionFragment && it.isResumed } }
        val webView = help.findViewById<WebView>(R.id.webView)

        // the courier taps the article's link to the GST settings: the web view hands it to its client
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link("profile/settings/gst")))
        val profile = startResolved(shadowOf(help).nextStartedActivity, ProfileActivity::class.java)
        // the settings tab opens the section whose block the last segment names: the GST section opens its form
        ProgramStart.until("the GST section") { shadowOf(profile).peekNextStartedActivity() != null }
        assertEquals(GoodsAndServicesTaxFormActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
    }

    /** A link to self-employment, which the courier's country lacks: the profile opens on its settings tab. */
    @Test
    fun aSelfEmploymentLinkWhereThereIsNoneOpensTheSettings() {
        ProgramStart.registerApproved(server, "79990001122")
        val profile = startResolved(Intent(Intent.ACTION_VIEW, Uri.parse(link("profile/self-employed"))), ProfileActivity::class.java)
        val section = profile.getString(R.string.profile_section_goods_and_services_tax)
        ProgramStart.until("the settings") { ProgramStart.shown(profile.window.decorView, section) != null }
    }

    @Test
    fun anOrderLinkOpensThatOrder() {
        var id = 0L
        server.openTakenOrder { id = it }
        val page = startResolved(Intent(Intent.ACTION_VIEW, Uri.parse(link("orders/$id"))), OrderDetailsActivity::class.java)
        ProgramStart.until("the order") { "Documents" in ProgramStart.texts(page.window.decorView) }

        // a link to an order that the server doesn't hold: its page says so, and closes once the courier has read it
        val missing = startResolved(Intent(Intent.ACTION_VIEW, Uri.parse(link("orders/909090"))), OrderDetailsActivity::class.java)
        ProgramStart.until("not found") { ShadowDialog.getLatestDialog()?.let {
            ProgramStart.shown(it.window!!.decorView, missing.getString(R.string.order_details_warning_not_found)) } != null }
        ProgramStart.tapInDialog(missing.getString(R.string.ok))
        ProgramStart.until("the page closed") { missing.isFinishing }
    }
}
