package com.zenberel.delivery.ui.orders

import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 11: a taken order's page opens from the list's intent, injected through the app's component, with its tabs and action. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsActivityTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun showsTheTakenOrder() {
        val texts = ProgramStart.texts(server.openTakenOrder().window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Documents", "Chat", "Depart to a point")))
    }
}
