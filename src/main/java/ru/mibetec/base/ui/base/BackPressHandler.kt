package ru.mibetec.base.ui.base

/**
 * A screen that gets the back press first; it returns true when it has handled it.
 */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
