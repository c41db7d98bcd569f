package com.zenberel.delivery.model.order_popup.local

/**
 * Which kind of order offer a pop-up shows.
 */
enum class OrderPopupType {
    ON_DEMAND, URGENT_TAKE, URGENT_ACCEPT
}
