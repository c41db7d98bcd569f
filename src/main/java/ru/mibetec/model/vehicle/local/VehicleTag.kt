/*
 * Known vehicle tags, with a lenient text lookup.
 */
package ru.mibetec.model.vehicle.local

enum class VehicleTag {
    WALK, BICYCLE, CAR, MOTORBIKE, TRUCK, PICKUP, MINIVAN, PORTER, VAN, UNKNOWN;

    companion object {
        @JvmStatic
        fun fromString(label: String): VehicleTag {
            // Matches enum names ignoring case, so "truck" gives TRUCK and "scooter" gives
            // UNKNOWN.
            return values().firstOrNull {
                it.name.equals(label, ignoreCase = true)
            } ?: UNKNOWN
        }
    }
}
