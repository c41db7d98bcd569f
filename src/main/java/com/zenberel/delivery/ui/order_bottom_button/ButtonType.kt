package com.zenberel.delivery.ui.order_bottom_button

/**
 * The background of the order's action button (OrderActionView picks its drawable by it).
 */
enum class ButtonType {
    NORMAL,
    IMPORTANT,
    DARK
}
