package com.zenberel.delivery.ui.orders.detail

import androidx.annotation.DrawableRes
import ru.mibetec.model.order.local.Address
import vn.mibetec.R

/**
 * Maps a station type to its transport drawable. Any type not listed yields 0, so callers get no
 * drawable id for it.
 */
@DrawableRes
fun Address.TrainStationType.getTrainStationIcon() = when(this) {
    Address.TrainStationType.SUBWAY ->
        R.drawable.ic_transport_metro_colored
    Address.TrainStationType.RAILWAY ->
        R.drawable.ic_transport_railway
    Address.TrainStationType.OVERGROUND ->
        R.drawable.ic_transport_overground
    else -> 0
}
