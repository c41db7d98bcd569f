/*
 * Data for a popup dialog: an icon kind, optional texts, and up to two buttons each pairing a
 * title with a click action.
 */
package com.zenberel.delivery.ui.order_popup.view

data class OrderPopupDialog(
    val icon: Icon,
    val title: String?,
    val message: String?,
    val positiveButton: Button?,
    val negativeButton: Button?,
    val activityChangeComment: String?
) {

    enum class Icon {
        SUCCESS, WARNING
    }

    data class Button(
        val title: String,
        val onClick: () -> Unit
    )

}
