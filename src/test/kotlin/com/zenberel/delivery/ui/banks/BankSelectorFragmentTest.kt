package com.zenberel.delivery.ui.banks

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import backend.BackendRule
import com.google.android.material.textfield.TextInputLayout
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.model.registration.RegistrationParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.mibetec.base.model.network_resource.NetworkResource
import vn.mibetec.R

/**
 * The bank a courier's withdrawals go to, chosen among the server's banks on the profile's bank details as the
 * program opens them (the home's profile, settings, the bank account section); the choice is saved to the server. The device's
 * locale is Malaysia's, whose profile has the bank choice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rMY")
class BankSelectorFragmentTest {

    @get:Rule
    val server = BackendRule()

    private val phone = "60120001122"

    /**
     * The bank account section's editor of a courier registered (with bank [bankId], which it may then change, when
     * given) and approved by the operator.
     */
    private fun bankDetails(bankId: String?, beforeOpening: () -> Unit = {}): Activity {
        val profile = ProgramStart.profile(ProgramStart.home(server, phone, RegistrationParam.NAME to "Aisyah", RegistrationParam.BANK_ID to bankId) {
            it.model.name != null
        })
        profile.findViewById<View>(R.id.ll_settings).performClick()
        val title = profile.getString(R.string.bank_account_title)
        ProgramStart.until("the bank account section") { ProgramStart.shown(profile.window.decorView, title) != null }
        ProgramStart.tap(profile.window.decorView, title)
        beforeOpening()
        return ProgramStart.start(shadowOf(profile).nextStartedActivity)
    }

    private fun Activity.bankName() = findViewById<EditText>(R.id.bankNameInput).text.toString()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the raised label's text has its real height only when drawn natively
    fun theCourierChoosesAnotherBankAndItIsSaved() {
        val editor = bankDetails("1")
        ProgramStart.until("the courier's bank") { editor.bankName() == "First Bank" }

        val field = editor.findViewById<EditText>(R.id.bankNameInput)
        ProgramStart.tapMiddle(editor.window.decorView, field)
        shadowOf(Looper.getMainLooper()).idle()
        val choices = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue((ProgramStart.shown(choices, "First Bank") as RadioButton).isChecked)
        ProgramStart.shown(choices, "Second Bank")!!.performClick()
        assertEquals("Second Bank", editor.bankName())
        ProgramStart.assertValueBelowLabel(field.parent.parent as TextInputLayout, field)

        ProgramStart.tap(editor.window.decorView, editor.getString(R.string.section_edit_save))
        ProgramStart.until("the bank saved") { server.backend.courierField(phone, "bank_id") == "2" }
    }

    @Test
    fun aBankTheCourierMayNotChangeOffersNoChoice() {
        val editor = bankDetails(null)
        ProgramStart.tapMiddle(editor.window.decorView, editor.findViewById(R.id.bankNameInput))
        shadowOf(Looper.getMainLooper()).idle()
        val shown = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(ProgramStart.texts(shown).toString(), ProgramStart.shown(shown, editor.getString(R.string.profile_cannot_change)) != null)
        assertEquals(null, ProgramStart.shown(shown, "First Bank"))
    }

    /** The bank details opened while the server can't be reached: the banks' load fails, and nothing reaches an uncaught-exception handler. */
    @Test
    fun theBanksThatCannotLoadLeaveTheEditorOpen() {
        val thrown = ProgramStart.uncaughtDuring {
            val editor = bankDetails("1") { server.backend.stop() } as FragmentActivity
            val presenter = ProgramStart.fragments(editor).filterIsInstance<BankSelectorFragment>().single().presenter
            val banks = BankSelectorPresenter::class.java.getDeclaredField("bankListNetworkResource")
                .apply { isAccessible = true }.get(presenter) as NetworkResource<*>
            ProgramStart.until("the banks' failure") { banks.observe().blockingFirst().snapshotState.lastError != null }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("", editor.bankName())
        }
        assertEquals(emptyList<Throwable>(), thrown)
    }
}
