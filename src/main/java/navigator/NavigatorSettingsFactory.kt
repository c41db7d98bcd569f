/*
 * Builds the navigator settings for a country, backed by a private SharedPreferences file taken
 * from the application instance.
 */
package navigator

import android.content.Context
import android.content.SharedPreferences
import com.zenberel.delivery.DApplication
import ru.mibetec.base.model.country.Country

class NavigatorSettingsFactory {

  fun createSettings(country: Country): NavigatorProvider {
    val preferences: SharedPreferences = DApplication.getInstance().getSharedPreferences("com.zenberel.delivery.model.h0.a", Context.MODE_PRIVATE)
    return PreferenceNavigatorSettings(preferences, country)
  }
}
