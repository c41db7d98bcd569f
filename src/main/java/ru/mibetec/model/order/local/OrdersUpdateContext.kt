package ru.mibetec.model.order.local

/**
 * What started a refresh of the order lists; the label is the name the server is told.
 */
enum class OrdersUpdateContext(val label: String) {
    AUTO_BY_INTERVAL("auto_by_interval"),
    AUTO_BY_UI("auto_by_ui"),
    MANUAL_BY_COURIER("manual_by_courier"),
    MANUAL_FROM_MAP("manual_from_map"),
}
