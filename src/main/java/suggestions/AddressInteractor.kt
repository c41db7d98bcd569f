package suggestions

import addresses.AddressSuggestion
import geocoder.GeocoderApi
import io.reactivex.Single
import ru.mibetec.base.utils.GeoLocation

/**
 * The addresses that the server's geocoder offers for what the courier types, each with its point.
 */
class AddressInteractor(private val api: GeocoderApi) {

    fun suggest(query: String): Single<List<AddressSuggestion>> = api.suggest(query).map { result ->
        result.geoPoints.orEmpty().mapNotNull { point ->
            point.address?.let { address ->
                val coordinates = if (point.latitude != null && point.longitude != null) {
                    GeoLocation(point.latitude, point.longitude)
                } else {
                    null
                }
                AddressSuggestion(address, address, point.formattedAddress, coordinates)
            }
        }
    }
}
