package ru.mibetec.base.ui.alerts

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ru.mibetec.base.utils.dpToPxInt

/**
 * The app's alert dialog: shows an [AlertMessage], with a view of the caller's (or of a subclass, through
 * [addCustomView]) between the message and the buttons.
 */
open class DAlertDialog @JvmOverloads constructor(
    context: Context,
    alertMessage: AlertMessage,
    private val customView: View? = null
) : Dialog(context) {
    var alertMessage: AlertMessage = alertMessage
        private set

    /** Shows another message in place of the current one, at once if the dialog is showing. */
    fun setMessage(message: CharSequence) {
        alertMessage = alertMessage.copy(message = message)
        if (isShowing) setContentView(createAlertView(this, alertMessage, ::addCustomView))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createAlertView(this, alertMessage, ::addCustomView))
    }

    protected open fun addCustomView(container: FrameLayout) {
        customView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            container.addView(it)
        }
    }
}

/**
 * The alert's views, in order: icon, title, message, custom views, buttons. A button's tap runs its option,
 * then closes the dialog.
 */
internal fun createAlertView(dialog: Dialog, message: AlertMessage, addCustomView: (FrameLayout) -> Unit): View {
    val context = dialog.context
    val padding = context.dpToPxInt(16)
    val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(padding, padding, padding, padding)
    }
    message.icon?.let { icon -> root.addView(ImageView(context).apply { setImageResource(icon.res) }) }
    message.title?.let { title -> root.addView(TextView(context).apply { text = title; textSize = 18f }) }
    message.message?.let { text -> root.addView(TextView(context).apply { this.text = text }) }
    val container = FrameLayout(context)
    addCustomView(container)
    root.addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    listOfNotNull(message.positiveOption, message.neutralOption, message.negativeOption).forEach { option ->
        root.addView(Button(context).apply {
            text = option.text
            setOnClickListener {
                option.onClick()
                dialog.dismiss()
            }
        })
    }
    dialog.setCancelable(message.cancelable)
    message.onCancelled?.let(dialog::setOnCancelListener)
    message.onDismissed?.let(dialog::setOnDismissListener)
    return root
}
