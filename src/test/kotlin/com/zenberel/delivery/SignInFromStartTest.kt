package com.zenberel.delivery

import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.BackendRule
import com.zenberel.delivery.ui.authorization.verify.VerifyCodeView
import com.zenberel.delivery.ui.orders.OrdersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.mibetec.R

/**
 * Jobs 3 and 2 from the program's start: no legacy session to restore, so the country is asked; then the phone, the
 * SMS code, and the signed-in courier goes on to the orders.
 */
@RunWith(RobolectricTestRunner::class)
class SignInFromStartTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun signsInFromTheLauncher() {
        val activity = ProgramStart.startLauncher()!!
        fun shown(id: Int) = activity.findViewById<View>(id)?.isShown == true
        ProgramStart.until("the country screen") { shown(R.id.confirmButton) }
        assertTrue(ProgramStart.texts(activity.window.decorView).contains("Choose your country"))
        activity.findViewById<View>(R.id.confirmButton).performClick()

        ProgramStart.until("the phone screen") { shown(R.id.phoneEditText) }
        activity.findViewById<EditText>(R.id.phoneEditText).setText("9990001122")
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.nextStepButton).performClick()

        ProgramStart.until("the code screen") { shown(R.id.verifyCodeView) }
        activity.findViewById<VerifyCodeView>(R.id.verifyCodeView).code = server.backend.smsCodeFor("919990001122")!!
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.nextStepButton).performClick()

        val app = RuntimeEnvironment.getApplication() as DApplication
        ProgramStart.until("the orders") { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(app.authorizationManager.isLoggedIn)
        assertEquals(OrdersActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
