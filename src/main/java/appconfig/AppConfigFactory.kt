/*
 * Builds the config repository by passing every dependency to a new AppConfigProvider, which also
 * replaces the shared instance returned by AppConfigProvider.instance().
 */
package appconfig

import app.db.dao.AppDatabase2
import app.network.ApiBuilder
import clock.TimeProvider
import country.BalancerProvider
import prirono.RawResourceReader
import ru.mibetec.base.model.country.Country

class AppConfigFactory {
    fun create(
        apiBuilder: ApiBuilder,
        database: AppDatabase2,
        balancerProvider: BalancerProvider,
        currentCountry: Country,
        rawResourceReader: RawResourceReader,
        clock: TimeProvider
    ): AppConfigRepository {
        // Argument order follows the provider constructor, where the raw resource reader comes
        // before the country.
        return AppConfigProvider(apiBuilder, database, balancerProvider, rawResourceReader, currentCountry, clock)
    }
}
