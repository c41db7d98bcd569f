package ru.mibetec.base.ui.alerts

import android.content.Context
import android.content.DialogInterface

/**
 * What an alert shows and how it answers: icon, texts, up to three buttons, and whether it can be cancelled.
 */
data class AlertMessage @JvmOverloads constructor(
    val icon: AlertIcon? = null,
    val title: CharSequence? = null,
    val message: CharSequence? = null,
    val positiveOption: AlertMessageOption? = null,
    val negativeOption: AlertMessageOption? = null,
    val neutralOption: AlertMessageOption? = null,
    val cancelable: Boolean = true,
    val onCancelled: DialogInterface.OnCancelListener? = null,
    val onDismissed: DialogInterface.OnDismissListener? = null
) {
    /** Shows this alert as a dialog over the context's screen. */
    fun show(context: Context) {
        DAlertDialog(context, this).show()
    }
}
