/*
 * Maps a GeoPointDto to a GeocoderResult, throwing IllegalStateException if address, latitude or
 * longitude is null.
 */
package geocoder

import geocoding.GeocoderResult

internal fun GeoPointDto.toGeoPoint(): GeocoderResult = GeocoderResult(
    address ?: error("field 'address' should exist in response"),
    latitude ?: error("field 'latitude' should exist in response"),
    longitude ?: error("field 'longitude' should exist in response"),
)
