package com.zenberel.delivery.model.autoupdate

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import backend.BackendRule
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ui.autoupdate.optional.OptionalUpdateDialogFragment
import com.zenberel.delivery.ui.autoupdate.required.RequiredUpdateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.mibetec.R

/**
 * The app's update check as the launcher's home reads it: a build below the server's lowest version gets the
 * blocking required update screen in place of the home; at that version, the store's newer one is offered once.
 */
@RunWith(RobolectricTestRunner::class)
class AutoupdateProviderTest {

    /** The server's lowest version as the app starts: above this build's for the blocked build, this build's else. */
    @get:Rule
    val server = BackendRule { test ->
        setAppMinVersion(if (test.methodName == "buildBelowTheServersLowestVersionIsBlockedUntilUpdated") versionCode + 1 else versionCode)
    }

    private val app = RuntimeEnvironment.getApplication()
    private val versionCode = app.packageManager.getPackageInfo(app.packageName, 0).versionCode

    @After
    fun storeOffersNothing() {
        AppUpdateManagerFactory.offeredVersionCode = 0
    }

    @Test
    fun buildBelowTheServersLowestVersionIsBlockedUntilUpdated() {
        // The home hands on to it and finishes once the check answers (the start follows only a finished screen).
        var screen: Activity = ProgramStart.home(server, "79990002701")
        ProgramStart.until("the required update screen") {
            if (screen !is RequiredUpdateActivity && screen.isFinishing) screen = ProgramStart.start(shadowOf(screen).nextStartedActivity)
            screen is RequiredUpdateActivity
        }
        ProgramStart.until("its texts") { app.getString(R.string.update_required_title) in ProgramStart.texts(screen.window.decorView) }
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        screen.findViewById<TextView>(R.id.googlePlayButton).performClick()
        assertTrue(shadowOf(screen).nextStartedActivity.data.toString().endsWith("details?id=" + app.packageName))
    }

    @Test
    fun newerStoreVersionIsOfferedOnceAndTheHomeRuns() {
        AppUpdateManagerFactory.offeredVersionCode = versionCode + 1
        val home = ProgramStart.home(server, "79990002702")
        ProgramStart.until("the update prompt") { prompt(home) != null }
        assertFalse(home.isFinishing)
        ProgramStart.tap(prompt(home)!!.dialog!!.window!!.decorView, app.getString(R.string.autoupdate_prompt_postpone))

        val again = ProgramStart.startLauncher() as FragmentActivity
        assertFalse(again.isFinishing)
        assertEquals(null, prompt(again))
    }

    private fun prompt(home: FragmentActivity) =
        home.supportFragmentManager.fragments.firstOrNull { it is OptionalUpdateDialogFragment } as DialogFragment?
}
