/*
 * Builds the region provider. A RegionApi client is created for the NEW_2_x API type and handed to
 * RegionRepository together with the config, courier, updater, database, resource reader and
 * clock. The second method exposes that same object as a ZoneProvider.
 */
package app.region

import app.db.dao.AppDatabase2
import app.network.ApiBuilder
import appconfig.AppConfigRepository
import clock.TimeProvider
import courier.CourierRepository
import courier.CourierUpdater
import data.timezones.ZoneProvider
import prirono.RawResourceReader
import region.RegionApi
import ru.mibetec.base.model.network.ApiType

class RegionProviderFactory {
    fun createRegionProvider(
        courierProviderContract: CourierRepository,
        appConfigProvider: AppConfigRepository,
        apiBuilder: ApiBuilder,
        database: AppDatabase2,
        rawResourceReader: RawResourceReader,
        updater: CourierUpdater,
        clock: TimeProvider
    ): RegionProvider {

        val api = apiBuilder.createApi(RegionApi::class.java, ApiType.NEW_2_x, tag = "RegionApi")
        return RegionRepository(
            appConfigProvider,
            courierProviderContract,
            updater,
            api,
            database,
            rawResourceReader,
            clock
        )
    }

    /**
     * This compiles only because RegionProvider is a ZoneProvider, so the same instance comes back
     * without conversion.
     */
    fun toRegionHolder(regionProvider: RegionProvider): ZoneProvider {
        return regionProvider
    }
}
