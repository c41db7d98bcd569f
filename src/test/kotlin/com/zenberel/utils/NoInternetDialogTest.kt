package com.zenberel.utils

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.mibetec.base.utils.InternetConnection

/** The offline check: the no-internet dialog, and the listeners told when the network comes back. */
@RunWith(RobolectricTestRunner::class)
class NoInternetDialogTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val manager = activity.getSystemService(ConnectivityManager::class.java)

    @Test
    fun dialogShowsOnlyWhenOffline() {
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, online)
        assertFalse(NoInternetDialog.showIfOffline(activity))
        assertNull(ShadowDialog.getLatestDialog())

        shadowOf(manager).setActiveNetworkInfo(null)
        assertTrue(NoInternetDialog.showIfOffline(activity))
        assertNotNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun listenersHearTheNetworkComeBack() {
        val heard = mutableListOf<Boolean>()
        val listener = InternetConnection.ConnectionListener { heard.add(it) }
        InternetConnection.addListener(listener)
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
        InternetConnection.removeListener(listener)
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
        assertEquals(listOf(true), heard)
    }
}
