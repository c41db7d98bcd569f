/*
 * Shows a styled snackbar over a fragment's root view; requireView throws when the fragment has no
 * view yet.
 */
@file:JvmName("FragmentSnackbarKt")

package ru.mibetec.base.ui.snackbar

import androidx.fragment.app.Fragment

fun Fragment.showSnackbar(message: CharSequence, style: SnackbarPlus.Style) {
    val view = requireView()
    val snackbar = SnackbarPlus.makeOnView(view, style, message)
    snackbar.show()
}
