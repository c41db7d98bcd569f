/*
 * Opens the two preferences files for a country and wraps them in a SecureSessionStore. create
 * also registers the result as the app-wide instance.
 */
package session

import android.content.Context
import app.config.AppBuildConfig
import ru.mibetec.base.model.country.Country

object SessionStoreFactory {

    fun create(context: Context, country: Country): SessionProvider {
        val isGlobalBuild = AppBuildConfig.isGlobalBuild
        // The build flag decides whether file names get a country suffix; calling
        // createWithOptions on its own leaves the registered instance unchanged.
        return createWithOptions(context, country, isGlobalBuild).also { SecureSessionStore.instance = it }
    }

    fun createWithOptions(
        context: Context,
        country: Country,
        withCountrySuffix: Boolean
    ): SessionProvider {

        // With the suffix, each country gets separate files. For example, a country code of XX
        // appends _XX to both names.
        val suffix =
            if (withCountrySuffix) "_${country.countryCode}" else ""

        val prefsName = CharCodeString(
            83, 69, 83, 83, 73, 79, 78, 95, 83, 84, 79, 82, 65, 71, 69, 95, 80, 82, 69, 70
        ).text + suffix
        val secretPrefsName = CharCodeString(
            97, 110, 97, 108, 121, 116, 105, 99, 115, 95, 97, 98, 95, 116, 101, 115, 116, 105, 110, 103
        ).text + suffix

        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val secretPrefs = context.getSharedPreferences(secretPrefsName, Context.MODE_PRIVATE)

        return SecureSessionStore(country, prefs, secretPrefs)
    }
}
