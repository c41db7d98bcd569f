/*
 * Converts address point marker data into the data a marker view draws and into a navigation point
 * that keeps its address and coordinates.
 */
package com.zenberel.delivery.ui.order_batch.map

import com.zenberel.delivery.model.navigator.local.DirectionPoint
import com.zenberel.delivery.ui.orders.maps.AddressMarkerView

/**
 * Both styles map one to one. The label is 1-based, so addressIndex 0 is shown as "1".
 */
fun AddressPointMarkerData.toMarkerViewData() = AddressMarkerView.MarkerData(
    style = when (style) {
        AddressPointMarkerData.Style.PRECISE -> AddressMarkerView.Style.PRECISE
        AddressPointMarkerData.Style.APROXIMATE -> AddressMarkerView.Style.APROXIMATE
    },
    text = (addressIndex + 1).toString(),
)

fun AddressPointMarkerData.toDirectionPoint() = DirectionPoint(this.address, this.latitude, this.longitude)
