/*
 * Maps a vehicle tag to its order list icon, grouping several vehicle kinds under one cargo
 * drawable.
 */
package com.zenberel.delivery.ui.orders

import androidx.annotation.DrawableRes
import ru.mibetec.model.vehicle.local.VehicleTag
import vn.mibetec.R

@DrawableRes
fun VehicleTag.getIconRes(): Int {
    return when (this) {
        VehicleTag.CAR -> R.drawable.ic_order_list_car
        // Pickup, van, truck, minivan and porter all share the cargo icon.
        VehicleTag.PICKUP -> R.drawable.ic_order_list_cargo
        VehicleTag.VAN -> R.drawable.ic_order_list_cargo
        // Walking, bicycle and unknown tags return 0, the Android no-resource value, so they have
        // no drawable.
        VehicleTag.WALK -> 0
        VehicleTag.BICYCLE -> 0
        VehicleTag.MOTORBIKE -> R.drawable.ic_order_list_moto
        VehicleTag.TRUCK -> R.drawable.ic_order_list_cargo
        VehicleTag.MINIVAN -> R.drawable.ic_order_list_cargo
        VehicleTag.PORTER -> R.drawable.ic_order_list_cargo
        VehicleTag.UNKNOWN -> 0
    }
}
