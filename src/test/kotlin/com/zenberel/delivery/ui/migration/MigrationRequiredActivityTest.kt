package com.zenberel.delivery.ui.migration

import android.content.ContextWrapper
import android.content.Intent
import android.widget.Button
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import migration.MigrationPopup
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.PrefsCountryProvider
import ru.mibetec.model.appconfig.client.local.MigrationPopupPhase
import vn.mibetec.R

/**
 * Forced migration: the blocking screen (MigrationRequiredActivity, from the intent its start builds) shows the
 * required phase's pop-up (MigrationPopupFragment, injected through the app's component), whose one button opens the
 * new app's store page.
 */
@RunWith(RobolectricTestRunner::class)
class MigrationRequiredActivityTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun requiredMigrationSendsTheCourierToTheNewApp() {
        val app = RuntimeEnvironment.getApplication()
        // The courier's country, as the country step of the start saves it (the support chat starts in it), then sign-in.
        PrefsCountryProvider.getProvider().setCountry(Country.RU)
        ProgramStart.signIn(server)
        // No program code starts it, and the order tabs' migration pop-up shows only outside the global build (this
        // test build is global): the test takes the intent that the screen's own start() builds, as Android would.
        var started: Intent? = null
        MigrationRequiredActivity.start(object : ContextWrapper(app) {
            override fun startActivity(intent: Intent) { started = intent }
        }, MigrationPopup(MigrationPopupPhase.REQUIRED, null, null))
        val screen = ProgramStart.start(started!!)

        val texts = ProgramStart.texts(screen.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf(app.getString(R.string.migration_popup_required_title),
            app.getString(R.string.migration_popup_required_description), app.getString(R.string.migration_popup_required_positive_button))))
        screen.findViewById<Button>(R.id.positiveButton).performClick()
        val store = shadowOf(screen).nextStartedActivity.data.toString()
        assertTrue(store, store.endsWith("details?id=global.mibetec.courier"))
    }
}
