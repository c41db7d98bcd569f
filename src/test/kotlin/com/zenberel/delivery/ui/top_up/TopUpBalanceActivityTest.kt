package com.zenberel.delivery.ui.top_up

import android.os.Looper
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mibetec.base.ui.base.BasePresenterScreenFragment

/** Job 21: a signed-in courier's top-up screen opens on its first step, injected through the app's component. */
@RunWith(RobolectricTestRunner::class)
class TopUpBalanceActivityTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun opensTheFirstTopUpStep() {
        ProgramStart.signIn(server, "79990001144")
        val activity = Robolectric.buildActivity(TopUpBalanceActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val step = activity.supportFragmentManager.fragments.single() as BasePresenterScreenFragment<*, *>
        assertTrue(step.isResumed)
        assertNotNull(step.view)
    }
}
