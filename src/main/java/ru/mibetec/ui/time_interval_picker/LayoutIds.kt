package ru.mibetec.ui.time_interval_picker

import vn.mibetec.R

/**
 * The layouts that the time interval picker inflates, by name.
 */
object LayoutIds {
    val item: Int get() = R.layout.time_interval_picker_item
}
