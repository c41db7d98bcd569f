/*
 * One selectable address: the number and text to display, plus the value reported when it is
 * picked.
 */
package com.zenberel.delivery.ui.orders.address_selection

data class AddressSelectionItem<T>(
    val index: Int,
    val title: String,
    val data: T
)
