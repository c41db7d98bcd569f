package app.vehicle

import vn.mibetec.R

/**
 * The bundled resources behind the vehicle types list.
 */
object VehicleResources {
    /** The vehicle types used until the server's list has been stored: a JSON array of types. */
    val TYPES: Int get() = R.raw.vehicle_types
}
