package com.zenberel.delivery.ui.orders.detail.items

/**
 * How an address of an edited order differs from the previous version of the order.
 */
enum class AddressState {
    NEW_ADDRESS,
    MODIFIED_ADDRESS,
    DELETED_ADDRESS,
}
