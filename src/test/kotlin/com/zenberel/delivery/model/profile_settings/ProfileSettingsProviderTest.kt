/*
 * Signs a courier in against the test backend and builds the Russian profile settings provider.
 * Each section is filtered with its own checkVisibility, given the courier and the app's server
 * and client config. The self-employment section must be hidden at first and shown only after the
 * backend changes the courier's self-employed status. The bank card, backpack and Sberbank
 * sections must stay hidden throughout.
 */
package com.zenberel.delivery.model.profile_settings

import app.network.RetrofitApiProvider
import backend.BackendRule
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.model.AuthorizationManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mibetec.base.model.country.Country
import vn.mibetec.R

/** The Russian profile's sections that the courier's own record switches on (the provider's forms). */
@RunWith(RobolectricTestRunner::class)
class ProfileSettingsProviderTest {

    @get:Rule
    val server = BackendRule()

    private val phone = "79990004455"

    @Test
    fun theSelfEmploymentSectionShowsOnceTheTaxServiceOffersIt() {
        ProgramStart.signIn(server, phone)
        val courier = AuthorizationManager.getInstance().currentCourierWrapper!!
        // Uses the same config repository as the running app, reached through the application's
        // Dagger component.
        val config = ((RuntimeEnvironment.getApplication() as DApplication).component as DaggerApplicationComponent).appConfigRepository
        val sections = ProfileSettingsProviderFactory().createProvider(RetrofitApiProvider.getInstance(), Country.RU,
            AuthorizationManager.getInstance()).sections
        // As the settings screen filters them.
        fun shown() = sections.filter { it.checkVisibility(courier, config.serverConfig, config.clientConfig) }.map { it.sectionId }

        // Checked before the status change, so the later assertion shows that the change itself
        // switched the section on.
        assertFalse(R.id.section_id_self_employment in shown())
        server.backend.setSelfEmployedStatus(phone, "pending_not_registered")
        // The courier's model only changes after update() refetches it, so the check repeats until
        // the refreshed status reports availability.
        ProgramStart.until("the courier's new status") { courier.update(); courier.model.russianSelfEmployedStatus!!.isSelfEmployedStatusAvailable() }
        assertTrue(R.id.section_id_self_employment in shown())
        // Nor bank card integration, nor backpack, nor a Sberbank login: their sections stay hidden.
        assertFalse(listOf(R.id.section_id_bank_card, R.id.section_id_backpack, R.id.section_id_sberbank_cod).any { it in shown() })
    }
}
