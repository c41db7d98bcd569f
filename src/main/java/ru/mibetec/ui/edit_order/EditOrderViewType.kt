package ru.mibetec.ui.edit_order

/**
 * View types of the edit-order list rows.
 */
object EditOrderViewType {
    const val TITLE = 1
    const val ADDRESS = 2
    const val ADD_ADDRESS = 3
}
