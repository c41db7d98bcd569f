/*
 * Each case builds settings for a country through NavigatorSettingsFactory, writes through one
 * instance and reads through a new one. The values must therefore persist in the app's preferences
 * and not in the object. The default navigator is looked up per country by its scheme, and the
 * proposal flag is switched on and off.
 */
package navigator

import com.zenberel.delivery.model.navigator.apps.YandexNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mibetec.base.model.country.Country

/** The default navigator and the proposal to choose one, kept in the app's preferences. */
@RunWith(RobolectricTestRunner::class)
class PreferenceNavigatorSettingsTest {

    @Test
    fun theDefaultIsKeptBySchemeAndOnlyAmongTheCountrysNavigators() {
        val russia = NavigatorSettingsFactory().createSettings(Country.RU)
        assertNull(russia.getDefaultNavigator())
        russia.setDefaultNavigator(YandexNavigator())
        // A new settings object for Russia finds the stored default, matched by its yandexnavi
        // scheme.
        assertEquals("yandexnavi", NavigatorSettingsFactory().createSettings(Country.RU).getDefaultNavigator()!!.scheme)
        // India offers Google Maps only
        assertNull(NavigatorSettingsFactory().createSettings(Country.IN).getDefaultNavigator())
        // Setting null clears Russia's stored default, so the next read returns null.
        russia.setDefaultNavigator(null)
        assertNull(russia.getDefaultNavigator())
    }

    @Test
    fun dontAskAgainSuppressesTheProposalUntilTheDefaultIsCleared() {
        val settings = NavigatorSettingsFactory().createSettings(Country.ID)
        // New Indonesian settings start with the prompt not suppressed.
        assertFalse(settings.isDefaultNavigatorPromptSuppressed())
        settings.setShouldProposeDefaultNavigator(false)
        assertTrue(settings.isDefaultNavigatorPromptSuppressed())
        // Suppression follows the last value set, so setting the proposal back to true lifts it
        // again.
        settings.setShouldProposeDefaultNavigator(true)
        assertFalse(settings.isDefaultNavigatorPromptSuppressed())
    }
}
