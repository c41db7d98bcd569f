/*
 * Each property is a getter that returns an R.string id, naming the texts by their role on the
 * return options screen; several roles share one resource, so changing such a resource changes
 * every text that uses it.
 */
package ru.mibetec.ui.return_options

import vn.mibetec.R

/**
 * The texts of the return options screen, by name.
 */
object StringKeys {
    val screenTitle: Int get() = R.string.package_returned_title
    val addressAndTimeTitle: Int get() = R.string.return_options_address_and_time_title
    val addressHint: Int get() = R.string.return_options_address_hint
    val timeHint: Int get() = R.string.return_options_time_hint
    val takingTitle: Int get() = R.string.return_options_taking_title
    val takingHint: Int get() = R.string.return_options_taking_hint
    /**
     * The picker title reads the same resource as addressHint, so the two always show the same
     * text.
     */
    val addressPickerTitle: Int get() = R.string.return_options_address_hint
    val addressPickerHint: Int get() = R.string.return_options_address_picker_hint
    /**
     * The submit error title and default message reuse the fail_delivery texts, and the pending
     * and idle messages reuse wait_for_order_start and wait_for_task_end.
     */
    val submitErrorTitle: Int get() = R.string.fail_delivery_error_title
    val defaultErrorMessage: Int get() = R.string.fail_delivery_error_1
    val pendingErrorMessage: Int get() = R.string.wait_for_order_start
    val idleErrorMessage: Int get() = R.string.wait_for_task_end
    val requiredFieldError: Int get() = R.string.return_options_required_error
    val invalidRegionError: Int get() = R.string.return_options_invalid_region_error
    val outOfBoundsError: Int get() = R.string.return_options_out_of_bounds_error
    val minRouteDateError: Int get() = R.string.return_options_min_route_date_error
    val pastDateError: Int get() = R.string.return_options_past_date_error
    val previousPointError: Int get() = R.string.return_options_previous_point_error
    val minValueError: Int get() = R.string.return_options_min_value_error
    val maxValueError: Int get() = R.string.return_options_max_value_error
}
