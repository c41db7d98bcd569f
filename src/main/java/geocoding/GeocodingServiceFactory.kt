/*
 * Builds the AddressRepository for geocoding by handing GeocodingServiceImpl a GeocoderApi client,
 * the config repository, an Android Geocoder for the given context and the region provider.
 */
package geocoding

import android.content.Context
import android.location.Geocoder
import app.network.ApiBuilder
import app.region.RegionProvider
import appconfig.AppConfigRepository
import geocoder.GeocoderApi
import ru.mibetec.base.model.network.ApiType

class GeocodingServiceFactory {

    fun create(
        appConfigProvider: AppConfigRepository,
        builder: ApiBuilder,
        context: Context,
        regionProviderContract: RegionProvider
    ): AddressRepository {
        // The API client is created for ApiType.NEW_2_x and tagged "GeocoderApi".
        return GeocodingServiceImpl(
            builder.createApi(GeocoderApi::class.java, ApiType.NEW_2_x, tag = "GeocoderApi"),
            appConfigProvider,
            Geocoder(context),
            regionProviderContract
        )
    }
}
