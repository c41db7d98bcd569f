/*
 * Maps a courier transport type to a drawable id using only its first vehicle tag.
 */
package com.zenberel.utils

import ru.mibetec.model.vehicle.local.CourierTransportType
import ru.mibetec.model.vehicle.local.VehicleTag
import vn.mibetec.R

/**
 * Throws NoSuchElementException on empty tags. UNKNOWN yields 0 rather than a drawable id.
 */
fun CourierTransportType.iconFor(): Int = when (tags.first()) {
    VehicleTag.WALK -> R.drawable.ic_courier
    VehicleTag.BICYCLE -> R.drawable.ic_bike
    VehicleTag.CAR -> R.drawable.ic_car
    VehicleTag.MOTORBIKE -> R.drawable.ic_moped
    VehicleTag.TRUCK, VehicleTag.PICKUP, VehicleTag.MINIVAN, VehicleTag.PORTER, VehicleTag.VAN -> R.drawable.ic_van
    VehicleTag.UNKNOWN -> 0
}
