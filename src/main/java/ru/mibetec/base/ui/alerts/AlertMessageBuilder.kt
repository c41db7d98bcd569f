/*
 * Collects alert parts in mutable fields, with setters that return the builder so calls chain from
 * Java or Kotlin. create copies the current values into a new AlertMessage. Resource texts are
 * resolved when each setter runs. Each button wraps the caller's listener in its option's tap
 * action.
 */
package ru.mibetec.base.ui.alerts

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import app.core.BaseApplication

/**
 * Builds an [AlertMessage] step by step; string resources are read from the given context, else from the application's.
 * A button's listener gets the button's [DialogInterface] code (BUTTON_POSITIVE, ...).
 */
class AlertMessageBuilder @JvmOverloads constructor(private val context: Context? = null) {
    var icon: AlertIcon? = null
    /**
     * Renames the property setter for the JVM, where it would clash with setTitle(CharSequence),
     * which returns the builder.
     */
    @set:JvmName("assignTitle")
    var title: CharSequence? = null
    /**
     * Same rename, so that Java's setMessage(CharSequence) is the chaining method.
     */
    @set:JvmName("assignMessage")
    var message: CharSequence? = null
    var cancelable: Boolean = true
    private var onCancelled: DialogInterface.OnCancelListener? = null
    private var positiveOption: AlertMessageOption? = null
    private var negativeOption: AlertMessageOption? = null
    private var neutralOption: AlertMessageOption? = null

    fun setTitle(title: CharSequence?) = apply { this.title = title }
    fun setTitle(@StringRes res: Int) = setTitleRes(res)
    fun setTitleRes(@StringRes res: Int) = apply { title = text(res) }
    fun setMessage(message: CharSequence?) = apply { this.message = message }
    fun setMessageRes(@StringRes res: Int) = apply { message = text(res) }

    /**
     * Positive buttons get the PRIMARY style, negative ones FLAT and neutral ones NEUTRAL.
     */
    fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?) = apply {
        positiveOption = option(text, AlertMessageOption.Style.PRIMARY, DialogInterface.BUTTON_POSITIVE, listener)
    }
    fun setPositiveButton(@StringRes res: Int, listener: DialogInterface.OnClickListener?) = setPositiveButton(text(res), listener)
    fun setPositiveButtonRes(@StringRes res: Int, listener: DialogInterface.OnClickListener?) = setPositiveButton(text(res), listener)
    fun positiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?) = setPositiveButton(text, listener)

    fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener?) = apply {
        negativeOption = option(text, AlertMessageOption.Style.FLAT, DialogInterface.BUTTON_NEGATIVE, listener)
    }
    fun setNegativeButtonRes(@StringRes res: Int, listener: DialogInterface.OnClickListener?) = setNegativeButton(text(res), listener)
    fun negativeButton(text: CharSequence, listener: DialogInterface.OnClickListener?) = setNegativeButton(text, listener)

    fun setNeutralButton(text: CharSequence, listener: DialogInterface.OnClickListener?) = apply {
        neutralOption = option(text, AlertMessageOption.Style.NEUTRAL, DialogInterface.BUTTON_NEUTRAL, listener)
    }

    fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) = apply { onCancelled = listener }

    /**
     * Later setter calls do not change an AlertMessage that was already created.
     */
    fun create() = AlertMessage(icon, title, message, positiveOption, negativeOption, neutralOption, cancelable, onCancelled)

    /**
     * Without a context the application's context is used; an unknown id makes getText throw.
     */
    private fun text(@StringRes res: Int): CharSequence = (context ?: BaseApplication.context).getText(res)

    /**
     * The listener gets a null dialog, so it must not use that argument, along with the button
     * code, such as BUTTON_POSITIVE. A null listener means the tap only closes the alert.
     */
    private fun option(text: CharSequence, style: AlertMessageOption.Style, which: Int, listener: DialogInterface.OnClickListener?) =
        AlertMessageOption(text, style) { listener?.onClick(null, which) }
}
