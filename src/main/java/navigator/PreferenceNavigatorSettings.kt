/*
 * Gives each country its list of navigator apps and keeps the user's default navigator and prompt
 * flag in SharedPreferences. The default is stored by scheme and looked up again in the country's
 * list. A saved scheme that is not in that list reads back as null. Setting the default also
 * reports it to analytics.
 */
package navigator

import android.content.SharedPreferences
import app.link.AppLinkTarget
import com.zenberel.delivery.model.navigator.apps.GoogleNavigator
import com.zenberel.delivery.model.navigator.apps.KakaoNavigator
import com.zenberel.delivery.model.navigator.apps.OsmAndNavigator
import com.zenberel.delivery.model.navigator.apps.TwoGisNavigator
import com.zenberel.delivery.model.navigator.apps.WazeNavigator
import com.zenberel.delivery.model.navigator.apps.YandexNavigator
import com.zenberel.delivery.model.navigator.local.TransportMode
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.analytics.Analytics
import user.attributes.DefaultNavigatorAttribute

class PreferenceNavigatorSettings(
  private val preferences: SharedPreferences,
  private val country: Country
) : NavigatorProvider {

  /**
   * With no else branch, this when compiles only if it covers every Country value. The list is
   * built once per instance.
   */
  override val navigators: List<AppLinkTarget> = when (country) {
    Country.RU -> listOf(GoogleNavigator(), YandexNavigator(), TwoGisNavigator())
    Country.IN -> listOf(GoogleNavigator())
    Country.KR -> listOf(GoogleNavigator(), KakaoNavigator())
    Country.TR -> listOf(GoogleNavigator(TransportMode.AUTO))
    Country.BR -> listOf(GoogleNavigator())
    Country.MX -> listOf(GoogleNavigator())
    Country.ID -> listOf(GoogleNavigator(TransportMode.AUTO), WazeNavigator())
    Country.VN -> listOf(GoogleNavigator(TransportMode.AUTO))
    Country.PH -> listOf(GoogleNavigator(TransportMode.AUTO), OsmAndNavigator(), WazeNavigator())
    Country.MY -> listOf(GoogleNavigator(TransportMode.AUTO), WazeNavigator())
  }

  override fun isDefaultNavigatorPromptSuppressed(): Boolean {
    // A missing key reads as true, so the prompt is not suppressed until
    // setShouldProposeDefaultNavigator(false) has been stored.
    return !preferences.getBoolean("SHOULD_PROPOSE_DEFAULT_NAVIGATOR", true)
  }

  override fun getDefaultNavigator(): AppLinkTarget? {
    val scheme = preferences.getString("DEFAULT_NAVIGATOR_ID", null)
    // Returns null when no key is stored, and also when the stored scheme matches none of this
    // country's navigators.
    return if (scheme != null) navigators.firstOrNull { it.scheme == scheme } else null
  }

  override fun setDefaultNavigator(navigator: AppLinkTarget?) {
    if (navigator == null) preferences.edit().remove("DEFAULT_NAVIGATOR_ID").apply()
    else preferences.edit().putString("DEFAULT_NAVIGATOR_ID", navigator.scheme).apply()

    // Runs for null too, reporting a null scheme after the key has been removed.
    Analytics.setUserProperty(DefaultNavigatorAttribute(navigator?.scheme))
  }

  override fun setShouldProposeDefaultNavigator(shouldPropose: Boolean) {
    preferences.edit().putBoolean("SHOULD_PROPOSE_DEFAULT_NAVIGATOR", shouldPropose).apply()
  }
}
