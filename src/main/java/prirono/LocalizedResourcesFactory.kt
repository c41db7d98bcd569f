/*
 * Builds a RawResourceReader whose resources resolve against the country's system locale instead
 * of the context's current locale.
 */
package prirono

import android.content.Context
import android.content.res.Configuration
import ru.mibetec.base.model.country.Country

class LocalizedResourcesFactory {

    fun createLocalizedResources(context: Context, country: Country): RawResourceReader {
        // Copying keeps the context's own configuration unchanged.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(country.systemLocale)
        val localizedContext = context.createConfigurationContext(configuration)
        val localizedResources = localizedContext.resources
        return StringResourceReader(localizedResources)
    }

}
