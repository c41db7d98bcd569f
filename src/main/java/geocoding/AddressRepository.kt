/*
 * Turns an address into a point and a point into an address, each emitting one GeocoderResult.
 */
package geocoding

import io.reactivex.Single

interface AddressRepository {
    fun geocode(address: String): Single<GeocoderResult>

    fun reverseGeocode(latitude: Double, longitude: Double): Single<GeocoderResult>
}
