package ru.mibetec.base.utils

/**
 * How an alert shows: a dialog in the middle of the screen or a sheet from the bottom.
 */
enum class AlertStyle {
    POPUP_DIALOG,
    BOTTOM_SHEET_DIALOG
}
