/*
 * Converts addresses to coordinates and coordinates to addresses, choosing per call between the
 * remote GeocoderApi and the Android platform Geocoder. Forward requests first get the current
 * region name prefixed. The API path is taken only when both client and server config enable it;
 * otherwise the platform path runs. Each path looks at one match at most, turns it into a
 * GeocoderResult, and fails the Single with an ApiException when nothing matches.
 */
package geocoding

import android.location.Address
import android.location.Geocoder
import api.ApiError
import app.region.RegionProvider
import appconfig.AppConfigRepository
import io.reactivex.Single
import geocoder.GeoPointDto
import geocoder.GeocoderApi
import geocoder.toGeoPoint
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import java.io.IOException

class GeocodingServiceImpl(
    private val api: GeocoderApi,
    private val appConfigProvider: AppConfigRepository,
    private val geocoder: Geocoder,
    private val regionProviderContract: RegionProvider
) : AddressRepository {

    // =============================================================================================
    // Constants & Aux
    // =============================================================================================

    private companion object {
        /**
         * Функция-хелпер, дающая возможность "вернуть значение" в методе, который завершает поток
         * выпуская исключение.
         */
        private fun fail(code: ApiErrorCode): Nothing {
            // Because the return type is Nothing, fail can stand after ?: inside a map lambda, and
            // the exception it throws there fails the Single. The context string is "geocode" for
            // both forward and reverse lookups.
            throw ApiException(ApiError(listOf(code), null, "geocode"))
        }
    }

    // =============================================================================================
    // AddressRepository
    // =============================================================================================

    override fun geocode(address: String): Single<GeocoderResult> {
        var addressToUse = address

        // The region is read on each call, so a region change applies to the next geocode request.
        val region = regionProviderContract.currentRegion
        val regionName: String = region.name
        // The prefix check ignores case. For region "Kazan", "kazan Bauman 1" is kept as it is,
        // while "Bauman 1" becomes "Kazan Bauman 1".
        if (!addressToUse.startsWith(regionName, true)) {
            addressToUse = "$regionName $addressToUse"
        }

        return when {
            shouldUseApiGeocoding() -> geocodeWithApi(addressToUse)
            else -> geocodeWithPlatform(addressToUse)
        }
    }

    override fun reverseGeocode(latitude: Double, longitude: Double): Single<GeocoderResult> {
        return when {
            shouldUseApiReverseGeocoding() -> reverseGeocodeWithApi(latitude, longitude)
            else -> reverseGeocodeWithPlatform(latitude, longitude)
        }
    }

    // =============================================================================================
    // Geocoding decision logic
    // =============================================================================================

    private fun shouldUseApiGeocoding(): Boolean {
        with(appConfigProvider) {
            // Both flags must be true. If either the client or the server flag is false, the
            // platform Geocoder is used.
            return clientConfig.isApiBasedDirectGeocodingEnabled && serverConfig.isApiBasedDirectGeocodingEnabled
        }
    }

    /**
     * This is the same two-flag gate as forward geocoding, but it reads the reverse-geocoding
     * flags.
     */
    private fun shouldUseApiReverseGeocoding(): Boolean {
        with(appConfigProvider) {
            return clientConfig.isApiBasedReverseGeocodingEnabled && serverConfig.isApiBasedReverseGeocodingEnabled
        }
    }

    // =============================================================================================
    // Geocoding
    // =============================================================================================

    private fun geocodeWithPlatform(address: String): Single<GeocoderResult> {
        // fromCallable defers the blocking Geocoder call until subscription and turns anything it
        // throws into an error signal. mapAddressResults then maps that error to an ApiErrorCode.
        // The request asks for at most one result.
        val geocoderResults: Single<List<Address>> = Single            .fromCallable { geocoder.getFromLocationName(address, 1) }

        val geocoderErrorCode = ApiErrorCode.NO_LOCATION_MATCHES_ADDRESS

        return geocoderResults.mapAddressResults(geocoderErrorCode)
    }

    private fun geocodeWithApi(address: String): Single<GeocoderResult> {
        // The response holds a single nullable geoPoint. listOfNotNull turns it into a list of
        // zero or one items, so the shared mapper applies, and a missing point yields
        // NO_LOCATION_MATCHES_ADDRESS.
        return api.geocode(address)
            .map { listOfNotNull(it.geoPoint) }
            .mapReverseResults(ApiErrorCode.NO_LOCATION_MATCHES_ADDRESS)
    }

    // =============================================================================================
    // Reverse geocoding
    // =============================================================================================

    private fun reverseGeocodeWithPlatform(
        latitude: Double,
        longitude: Double
    ): Single<GeocoderResult> = Single        .fromCallable { geocoder.getFromLocation(latitude, longitude, 1) }
        .mapAddressResults(ApiErrorCode.NO_ADDRESS_MATCHES_LOCATION)

    /**
     * A null geoPoints list is treated as empty, so it ends in NO_ADDRESS_MATCHES_LOCATION.
     */
    private fun reverseGeocodeWithApi(
        latitude: Double,
        longitude: Double
    ): Single<GeocoderResult> = api
        .reverseGeocode(latitude, longitude)
        .map { it.geoPoints ?: emptyList() }
        .mapReverseResults(ApiErrorCode.NO_ADDRESS_MATCHES_LOCATION)

    // =============================================================================================
    // Utils
    // =============================================================================================

    private fun Single<List<Address>>.mapAddressResults(geocoderErrorCode: ApiErrorCode): Single<GeocoderResult> {
        return map { geoPoints: List<Address> ->
            geoPoints
                .firstOrNull()
                ?.let { GeocoderResult(address = it.getAddressLine(0), latitude = it.latitude, longitude = it.longitude) }
                ?: fail(geocoderErrorCode)
        }
            .onErrorResumeNext { it: Throwable ->
                Single.error<GeocoderResult>(
                    it as? ApiException
                        ?: ApiException(ApiError(listOf(it.toErrorCode()), null, "geocode"))
                )
            }
    }

    /**
     * toGeoPoint turns the first DTO into the GeocoderResult. Unlike mapAddressResults, this
     * mapper does not remap errors, so errors emitted by GeocoderApi reach the subscriber as they
     * are.
     */
    private fun Single<List<GeoPointDto>>.mapReverseResults(geocoderErrorCode: ApiErrorCode): Single<GeocoderResult> {
        return map { geoPoints: List<GeoPointDto> ->
            geoPoints
                .firstOrNull()
                ?.toGeoPoint()
                ?: fail(geocoderErrorCode)
        }
    }

    /**
     * IOException maps to NETWORK_ERROR; every other throwable maps to UNEXPECTED_ERROR.
     */
    private fun Throwable.toErrorCode(): ApiErrorCode {
        return when (this) {
            is IOException -> ApiErrorCode.NETWORK_ERROR
            else -> ApiErrorCode.UNEXPECTED_ERROR
        }
    }
}
