/*
 * A map viewport given as a center location, a radius and a zoom level.
 */
package geo

import android.location.Location
import ru.mibetec.base.model.location.GeoPoint

data class VisibleArea(
    val center: Location,
    val radius: Double,
    val zoom: Float,
) {
    /**
     * True only when point is strictly closer to center than radius, with the distance in metres
     * from Location.distanceTo.
     */
    fun isWithin(point: GeoPoint): Boolean {
        val loc = Location("mock").apply {
            latitude = point.lat
            longitude = point.lon
        }
        return center.distanceTo(loc) < radius
    }
}
