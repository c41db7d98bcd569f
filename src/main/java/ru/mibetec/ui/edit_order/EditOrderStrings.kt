/*
 * Each constant is an R.string id from the vn.mibetec R class, named by its use so the presenter
 * refers to TITLE or ERROR_REQUIRED rather than to the resource names; const val makes each a
 * compile-time value inlined where it is used.
 */
package ru.mibetec.ui.edit_order

import vn.mibetec.R

/**
 * String resources of the edit-order screen that the presenter formats.
 */
object EditOrderStrings {
    const val TITLE = R.string.edit_order_title
    const val PAYMENT_CHANGED = R.string.edit_order_payment_changed
    const val PAYMENT_AND_POINTS_CHANGED = R.string.edit_order_payment_and_points_changed
    /**
     * The ERROR_ ids each name one message for a failed edit, and the presenter picks among them.
     */
    const val ERROR_UNKNOWN = R.string.edit_order_error_unknown
    const val ERROR_REQUIRED = R.string.edit_order_error_required
    const val ERROR_EARLIER_THAN_PREVIOUS_POINT = R.string.edit_order_error_earlier_than_previous_point
    const val ERROR_START_AFTER_END = R.string.edit_order_error_start_after_end
    const val ERROR_MIN_DATE = R.string.edit_order_error_min_date
    const val ERROR_INVALID_REGION = R.string.edit_order_error_invalid_region
    const val ERROR_ADDRESS_NOT_FOUND = R.string.edit_order_error_address_not_found
    const val ERROR_INVALID_PHONE = R.string.edit_order_error_invalid_phone
    const val ADDRESS_PICKER_TITLE = R.string.edit_order_address_picker_title
    const val ADDRESS_PICKER_SUBTITLE = R.string.edit_order_address_picker_subtitle
}
