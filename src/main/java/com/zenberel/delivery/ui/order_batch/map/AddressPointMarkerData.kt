package com.zenberel.delivery.ui.order_batch.map

/**
 * addressIndex is zero-based; the map pin label shows it plus one.
 */
data class AddressPointMarkerData(
    val addressIndex: Int,
    val style: Style,
    val address: String,
    val latitude: Double,
    val longitude: Double
) {
    /**
     * There are 2 types of address points that we show on a map:
     * "precise", address points with exact coordinates
     * "approximate", address points with approximated coordinates
     */
    enum class Style {
        PRECISE,
        APROXIMATE
    }
}
