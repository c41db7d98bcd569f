/*
 * Lets a fragment show an alert through its context's alert function, passing every option on
 * unchanged, with a one-button default.
 */
@file:JvmName("FragmentUtilsKt")

package ru.mibetec.base.ui.alerts

import androidx.fragment.app.Fragment
import app.resources.ids.AlertStrings
import ru.mibetec.base.utils.AlertStyle
import ru.mibetec.base.utils.alert

/**
 * Shows an alert over the fragment's screen; with no option given, one button closes it.
 */
fun Fragment.showAlert(
    style: AlertStyle = AlertStyle.POPUP_DIALOG,
    icon: AlertIcon? = null,
    title: CharSequence? = null,
    message: CharSequence? = null,
    positiveOption: AlertMessageOption? = AlertMessageOption(getString(AlertStrings.alert_default_option), AlertMessageOption.Style.NEUTRAL),
    negativeOption: AlertMessageOption? = null,
    cancelable: Boolean = true,
    onCancel: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // requireContext throws IllegalStateException when the fragment is not attached, so call this
    // only while it is attached.
    requireContext().alert(style, icon, title, message, positiveOption, negativeOption, cancelable, onCancel, onDismiss)
}
