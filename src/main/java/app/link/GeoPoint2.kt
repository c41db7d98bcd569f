package app.link

/**
 * A point that a navigator app is sent to: its coordinates and, where known, its address.
 */
interface GeoPoint2 {
    val address: String?
    val lat: Double
    val lon: Double

    /**
     * "lat,lon", as the navigators' links take it.
     */
    val latLonString: String
}
