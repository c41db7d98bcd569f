/*
 * Maps each transport type to its drawable resource for display.
 */
package com.zenberel.delivery.model.timeslots

import com.zenberel.delivery.model.timeslots.local.Timeslot
import vn.mibetec.R

fun Timeslot.TransportType.getTransportTypeIcon(): Int {
    return when (this) {
        // 0 is not a valid Android resource id, so callers must treat it as "no icon".
        Timeslot.TransportType.UNDEFINED -> 0
        Timeslot.TransportType.BICYCLE -> R.drawable.ic_bike
        Timeslot.TransportType.PEDESTRIAN -> R.drawable.ic_courier
        Timeslot.TransportType.VEHICLE -> R.drawable.ic_car
    }
}
