package com.zenberel.delivery.ui.orders

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.SecureSessionStore
import vn.mibetec.R

/**
 * Job 11: a taken order's page opens from the list's intent, injected through the app's component, with its tabs and
 * action; its rows show the recipient's contact (to call) that the client gave, and the abandon row of an order that
 * the client lets the courier give back; the device-info sender that it starts reports the device and its push token,
 * and the courier stays signed in.
 */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsActivityTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun showsTheTakenOrder() {
        // the push service's token, which the device info carries
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get().onNewToken("push-token-1")
        val page = server.openTakenOrder {
            server.backend.setRecipientPhone(it, 1, "79991234567")
            server.backend.allowAbandon(it, 1800, "50")
        }
        val texts = ProgramStart.texts(page.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Documents", "Chat", "Depart to a point")))
        // every row of the order's information binds as it scrolls into view; the address rows show the order's addresses
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val seen = mutableListOf<String>()
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            seen += ProgramStart.texts(list)
        }
        assertTrue(seen.toString(), seen.any { "Tverskaya 1" in it } && seen.any { "Arbat 2" in it })
        assertTrue(seen.toString(), seen.any { "Recipient 2" in it } && seen.any { it.startsWith(page.getString(R.string.abandon_order)) })

        // a few seconds after the page shows, the device info, then the app's permissions on the device
        ProgramStart.until("the device info") { server.backend.deviceOf("79990003344")?.has("location_tracking") == true }
        assertEquals("push-token-1", server.backend.deviceOf("79990003344")!!.get("notification_token").asString)
        assertNotNull(SecureSessionStore.getInstance().session)
    }
}
