package com.zenberel.delivery.ui.withdrawal

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.core2.ViewIds
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.ui.statistics.StatisticsFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import vn.mibetec.R

/**
 * A withdrawal, from the profile's statistics as the program opens them from its home (its withdraw button, shown by
 * default to Indonesia's couriers), lowers the courier's balance on the server and on the screen;
 * the balance screen lists the transactions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "in-rID")
class WithdrawFragmentTest {

    @get:Rule
    val server = BackendRule()

    private val phone = "62810001122"

    private fun withdrawFragment(fragments: List<Fragment>): WithdrawFragment? = fragments.firstNotNullOfOrNull {
        it as? WithdrawFragment ?: if (it.isAdded) withdrawFragment(it.childFragmentManager.fragments) else null
    }

    /** The message [text], once it has slid down from above the screen into its slot, drawn inside [window]. */
    private fun drawnInside(window: View, text: String): View {
        ProgramStart.until(text) { ProgramStart.shown(window, text) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val message = ProgramStart.shown(window, text)!!
        val at = IntArray(2).also(message::getLocationOnScreen)[1]
        assertTrue("$text drawn at y $at of ${window.height}", at >= 0 && at + message.height <= window.height)
        return message
    }

    /** The profile's statistics tab, from the launcher's home (its profile button), scrolled down to [text]. */
    private fun statistics(text: String): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        val profile = ProgramStart.profile(ProgramStart.startLauncher() as FragmentActivity)
        val root = profile.window.decorView
        ProgramStart.until("the statistics tab") { ProgramStart.shown(root, app.getString(R.string.tab_stats)) != null }
        ProgramStart.tap(root, app.getString(R.string.tab_stats))
        // the statistics list scrolled down a half screen at a time: [text] may lie between its first screen and its last
        fun list() = ProgramStart.fragments(profile).firstNotNullOfOrNull { it as? StatisticsFragment }?.view?.findViewById<RecyclerView>(ViewIds.recyclerView)
        ProgramStart.until(text) { ProgramStart.shown(root, text) != null || false.also { list()?.scrollBy(0, root.height / 2) } }
        return profile
    }

    /** The courier of [phone], registered with a bank and approved, paid [amount] for [comment]. */
    private fun paid(phone: String, amount: String, comment: String) {
        val courier = ProgramStart.registerApproved(server, phone, RegistrationParam.NAME to "Dewi",
            RegistrationParam.BANK_ID to "1", RegistrationParam.BANK_ACCOUNT_NUMBER to "1234567890")
        server.backend.payCourier(phone, amount, comment)
        ProgramStart.until("the paid courier") { courier.update(); courier.model.balanceTotal.signum() != 0 }
    }

    /** The balance screen that the balance row of the statistics opens, once it lists [transaction]. */
    private fun balanceScreen(transaction: String): Activity {
        val statistics = statistics(RuntimeEnvironment.getApplication().getString(R.string.stats_balance))
        ProgramStart.tap(statistics.window.decorView, statistics.getString(R.string.statistics_balance_show))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = ProgramStart.start(shadowOf(statistics).nextStartedActivity)
        ProgramStart.until("the transactions") { ProgramStart.shown(screen.window.decorView, transaction) != null }
        return screen
    }

    /** A registered courier with a bank, paid 1000, withdraws [amount] on the withdraw page of the statistics. */
    private fun withdraw(amount: String): FragmentActivity {
        paid(phone, "1000.00", "Order 1")

        val app = RuntimeEnvironment.getApplication()
        val balance = app.getString(R.string.stats_balance)
        val profile = statistics(app.getString(R.string.statistics_withdrawal_btn))
        assertTrue(ProgramStart.texts(profile.window.decorView).containsAll(listOf(balance, "Rp1.000")))
        ProgramStart.tap(profile.window.decorView, app.getString(R.string.statistics_withdrawal_btn))
        ProgramStart.until("the withdraw page") { withdrawFragment(profile.supportFragmentManager.fragments)?.view != null }
        val page = withdrawFragment(profile.supportFragmentManager.fragments)!!.requireView()
        // the page slides in (100 ms on, 300 ms long) at the foot of the dim that covers the screen, the dim above it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dim = page.rootView.findViewById<View>(R.id.navigationContainer)
        fun onScreen(view: View) = IntArray(2).also(view::getLocationOnScreen)[1].let { it..it + view.height }
        assertEquals(onScreen(dim).last, onScreen(page).last)
        assertTrue(onScreen(page).first > onScreen(dim).first)
        // the dim spans the screen from edge to edge, with no inset card of the window around it
        assertEquals(listOf(0, profile.window.decorView.width), IntArray(2).also(dim::getLocationOnScreen)[0].let { listOf(it, it + dim.width) })
        page.findViewById<EditText>(R.id.amountEditText).setText(amount)
        page.findViewById<View>(R.id.withdrawButton).performClick()
        return profile
    }

    @Test
    fun aWithdrawalLowersTheBalance() {
        val app = RuntimeEnvironment.getApplication()
        val balance = app.getString(R.string.stats_balance)
        val profile = withdraw("300")
        ProgramStart.until("the withdrawal") { server.backend.balanceOf(phone) == "700.00" }
        // the withdraw page closes with its panel, which slides away, and leaves the courier on the statistics
        ProgramStart.until("the panel closed") {
            withdrawFragment(profile.supportFragmentManager.fragments) == null ||
                false.also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        }
        assertTrue(ProgramStart.fragments(profile).toString(), ProgramStart.fragments(profile).any { it is StatisticsFragment })
        // the note that the request was sent outlives the page: it is drawn inside the screen under it
        drawnInside(profile.window.decorView, app.getString(R.string.vacs_withdrawal_success_message))
        // the statistics, opened again, show the lower balance
        val again = statistics(balance)
        val shown = ProgramStart.texts(again.window.decorView)
        assertEquals("Rp700", shown[shown.indexOf(balance) + 1])
        // the balance screen, from the balance row, lists the operator's payment and the withdrawal
        assertTrue(ProgramStart.texts(balanceScreen("Order 1").window.decorView).containsAll(listOf("+1.000", "-300")))
    }

    /** A courier who signs in after another signed out of the profile sees their own transactions alone on the balance screen. */
    @Test
    fun theNextCourierSeesNoneOfTheTransactionsBefore() {
        paid(phone, "1000.00", "Order 1")
        balanceScreen("Order 1")
        ProgramStart.logOut(ProgramStart.profile(ProgramStart.startLauncher() as FragmentActivity))
        paid("62810002233", "5.00", "Order 2")
        assertFalse(ProgramStart.texts(balanceScreen("Order 2").window.decorView).contains("Order 1"))
    }

    /** The server refuses an amount above the balance: the page says so, over the page and inside the screen, and the balance stays. */
    @Test
    fun aWithdrawalAboveTheBalanceIsRefused() {
        val profile = withdraw("9000")
        val refusal = RuntimeEnvironment.getApplication().getString(R.string.error_vacs_incorrect_amount_more_than_available)
        val window = withdrawFragment(profile.supportFragmentManager.fragments)!!.requireView().rootView
        val message = drawnInside(window, refusal)
        // the title drawn whole beside its icon, not under it
        val icon = (message.parent as View).findViewById<View>(R.id.iconView)
        val title = IntArray(2).also(message::getLocationOnScreen)[0]
        val iconAt = IntArray(2).also(icon::getLocationOnScreen)[0]
        assertTrue("the title at x $title-${title + message.width}, its icon at x $iconAt-${iconAt + icon.width}", icon.isShown &&
            title >= 0 && title + message.width <= window.width && (title + message.width <= iconAt || iconAt + icon.width <= title))
        assertEquals("1000.00", server.backend.balanceOf(phone))
    }
}
