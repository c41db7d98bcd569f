/*
 * Creates a GstWarningChecker backed by a private SharedPreferences file named gst_warning. Each
 * create opens the same file name, so every checker built here reads and writes the same stored
 * last-display timestamp.
 */
package app.soltevan

import android.content.Context
import appconfig.AppConfigRepository
import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import ru.mibetec.base.model.country.CountryStore

class GstWarningCheckerFactory {
    fun create(
        countryProvider: CountryStore,
        appConfigProvider: AppConfigRepository,
        context: Context,
        manager: AuthorizationManager,
        clock: TimeProvider
    ): GstWarningChecker {
        val prefs = context.getSharedPreferences(
            "gst_warning",
            Context.MODE_PRIVATE
        )

        return GstWarningChecker(
            countryProvider,
            appConfigProvider,
            manager,
            prefs,
            clock
        )
    }
}
