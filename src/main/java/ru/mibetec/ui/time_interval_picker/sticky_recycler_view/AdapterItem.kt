/*
 * Pairs a value with the label text shown for it in a row.
 */
package ru.mibetec.ui.time_interval_picker.sticky_recycler_view

data class AdapterItem<T>(val value: T, val label: CharSequence)
