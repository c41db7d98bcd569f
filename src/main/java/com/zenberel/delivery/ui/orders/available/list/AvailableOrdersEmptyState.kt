/*
 * Holds what the available-orders empty screen shows: an optional title, a required message,
 * visibility and pull-to-refresh flags, and an optional button whose ButtonType identifies the
 * action it requests.
 */
package com.zenberel.delivery.ui.orders.available.list

data class AvailableOrdersEmptyState(
    val title: CharSequence? = null,
    val message: CharSequence,
    val isNotWorkingIconVisible: Boolean = false,
    val isLoadingIndicatorVisible: Boolean = false,
    val isPullToRefreshEnabled: Boolean = false,
    val button: Button? = null
) {
    data class Button(
        val title: CharSequence,
        val type: ButtonType
    )

    enum class ButtonType {
        NOTIFICATION_SETTINGS,
        LOCATION_PERMISSION,
        ENABLE_LOCATION_TRACKING,
        UPDATE_LOCATION,
        RESUME_WORK,
        PAY_OFF_DEBT
    }

}
