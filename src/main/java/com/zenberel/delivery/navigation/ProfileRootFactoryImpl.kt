/*
 * Supplies the profile root with three destinations: a help screen tagged with the profile source,
 * an activity screen for the self-employed section, and an activity screen that edits one profile
 * settings section. Only the last one reads the injected settings repository. It reads it when the
 * screen is opened, not when the router is requested.
 */
package com.zenberel.delivery.navigation

import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.ui.profile.root.ProfileRootComponent
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedActivity
import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditActivity
import help.HelpScreen
import ru.mibetec.model.analytics.events.HelpEvents
import vn.mibetec.R

class ProfileRootFactoryImpl(
    private val profileSettingsProvider: ProfileSettingsRepository
) : ProfileRootComponent {
    private fun createSelfEmployedIntent(context: Context): Intent {
        return SelfEmployedActivity.createIntent(context)
    }

    override fun getSettingsRouter(): HelpScreen = HelpScreen(HelpEvents.Source.PROFILE)

    /**
     * The self-employed intent is built on demand from the Context the navigator passes at launch.
     */
    override fun getScreenRouter(): ActivityScreen = ActivityScreen { context ->
        createSelfEmployedIntent(context)
    }

    override fun getStatusRouter(): ActivityScreen = ActivityScreen { context ->
        val section = profileSettingsProvider.getSections().first { it.sectionId == R.id.section_id_tax_plate }
        ProfileSettingSectionEditActivity.createIntent(context, section)
    }
}
