package ru.mibetec.ui.time_interval_picker

import vn.mibetec.R

/**
 * The sizes of the time interval picker's wheels, as the sticky lists read them: one list's height and one row's.
 */
object TimeIntervalPickerDimens {
    val recyclerHeight: Int get() = R.dimen.time_interval_picker_recycler_height
    val itemHeight: Int get() = R.dimen.time_interval_picker_item_height
}
