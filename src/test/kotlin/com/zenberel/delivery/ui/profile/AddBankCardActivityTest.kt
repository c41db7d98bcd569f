package com.zenberel.delivery.ui.profile

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import app.bankcard.BankCardApiFactory
import app.network.RetrofitApiProvider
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowDialog
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import vn.mibetec.R
import java.net.HttpURLConnection
import java.net.URL

/**
 * A signed-in courier asks the server for a card binding page (the bank card block's BankCardApi, as
 * ProfileScreens joins it) and binds a card on it in the activity the block opens.
 */
@RunWith(RobolectricTestRunner::class)
class AddBankCardActivityTest {

    @get:Rule
    val server = BackendRule()

    private val phone = "79990007788"

    private fun cards() = BankCardApiFactory.newInstance(AuthorizationManager.getInstance(), RetrofitApiProvider.getInstance())

    /** The binding page in its activity, opened by the intent the bank card block builds; the courier enters [card]
     * (once the screen has [turned], in the activity it is then shown in). */
    private fun bind(card: String, turned: Boolean = false): Activity {
        val page = cards().requestBankCardBindingPage().blockingGet()
        var activity = ProgramStart.start(AddBankCardActivity.createIntent(RuntimeEnvironment.getApplication(),
            page.formUrl, page.successUrl, page.failUrl))
        if (turned) activity = ReflectionHelpers.getField<ActivityController<*>>(shadowOf(activity), "controller").recreate().get() as Activity
        val webView = activity.findViewById<ViewGroup>(R.id.root).getChildAt(0) as WebView
        val web = shadowOf(webView)
        assertEquals(page.formUrl, web.lastLoadedUrl)
        // The page's form sends the number; the server redirects the web view to the page's outcome.
        val form = URL(page.formUrl + "/confirm?card_number=" + card).openConnection() as HttpURLConnection
        form.instanceFollowRedirects = false
        val outcome = URL(URL(page.formUrl), form.getHeaderField("Location")).toString()
        web.webViewClient.shouldOverrideUrlLoading(webView, outcome)
        web.webViewClient.onPageFinished(webView, outcome)
        return activity
    }

    private fun pressOk(activity: Activity): List<String> {
        val dialog = ShadowDialog.getLatestDialog()
        val content = dialog.findViewById<ViewGroup>(android.R.id.content)
        val texts = ProgramStart.texts(content)
        ProgramStart.tap(content, activity.getString(R.string.ok))
        return texts
    }

    @Test
    fun aCardBoundOnThePageEndsWithSuccessAndASecondBindingIsRefused() {
        ProgramStart.signIn(server, phone)
        val activity = bind("4111111111111111")
        val shown = pressOk(activity)
        assertTrue(shown.toString(), activity.getString(R.string.profile_add_card_success) in shown)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        // The server holds the card: a second binding is refused until it is unbound.
        try {
            cards().requestBankCardBindingPage().blockingGet()
            throw AssertionError("a second card was offered a binding page")
        } catch (e: ApiException) {
            assertEquals(ApiErrorCode.CARD_ALREADY_BOUND, e.error.code)
        }
        // Unbound, the courier may bind again.
        cards().unbindBankCard().blockingAwait()
        cards().requestBankCardBindingPage().blockingGet()
    }

    @Test
    fun aCardBoundAfterTheScreenTurnsEndsWithSuccess() {
        ProgramStart.signIn(server, phone)
        val activity = bind("4111111111111111", turned = true)
        assertTrue(activity.getString(R.string.profile_add_card_success) in pressOk(activity))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    /** A link followed on the page (here its form's submission) is loaded once: the client, which loads it, takes it from the web view. */
    @Test
    fun aLinkFollowedOnThePageIsLoadedOnce() {
        ProgramStart.signIn(server, phone)
        val page = cards().requestBankCardBindingPage().blockingGet()
        val activity = ProgramStart.start(AddBankCardActivity.createIntent(RuntimeEnvironment.getApplication(),
            page.formUrl, page.successUrl, page.failUrl))
        val webView = activity.findViewById<ViewGroup>(R.id.root).getChildAt(0) as WebView
        val link = page.formUrl + "/confirm?card_number=4111111111111111"
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link))
        assertEquals(link, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aDeclinedCardEndsWithTheErrorAndNoResult() {
        ProgramStart.signIn(server, phone)
        val activity = bind("4111111111111112")
        assertTrue(activity.getString(R.string.profile_add_card_error) in pressOk(activity))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        // No card was bound: the courier is offered a binding page again.
        cards().requestBankCardBindingPage().blockingGet()
    }
}
