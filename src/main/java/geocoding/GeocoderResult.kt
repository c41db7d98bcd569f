/*
 * Carries one geocoding answer: an address line and its coordinates.
 */
package geocoding

data class GeocoderResult(
    val address: String,val latitude:Double,val longitude:Double
)
