/*
 * TextView extensions for compound drawables, link clicks, text appearance across API levels, and
 * setting text that hides the view when empty.
 */
@file:JvmName("TextViewKt")

package ru.mibetec.base.utils

import androidx.core.text.HtmlCompat
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

fun TextView.setCompoundDrawables(
    start: Drawable? = null,
    top: Drawable? = null,
    end: Drawable? = null,
    bottom: Drawable? = null
) {
    // Relative version: start and end follow layout direction. Each drawable uses its intrinsic
    // bounds.
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
}

fun TextView.enableLinkMovement() {
    movementMethod = LinkMovementMethod.getInstance()
}

@Suppress("DEPRECATION")
fun TextView.setTextAppearanceCompat(resId: Int) {
    // The single-argument setTextAppearance is available from API 23. Older versions need the
    // Context overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setTextAppearance(resId)
    } else {
        setTextAppearance(context, resId)
    }
}

/**
 * A resource id of 0 clears and hides the view. Any other id is read as HTML and made clickable
 * for links.
 */
fun TextView.setTextResOrHide(res: Int) {
    if (res == 0) {
        text = ""
        visibility = View.GONE
    } else {
        text = HtmlCompat.fromHtml(resources.getString(res), 0)
        visibility = View.VISIBLE
        enableLinkMovement()
    }
}

fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    // Blank text, such as whitespace only, is still set but the view is GONE.
    this.setVisibleOrGone(!text.isNullOrBlank())
}

fun TextView.setHtmlTextOrHide(text: String?) {
    // Newlines become <br/> because HTML parsing would otherwise collapse them. Visibility is
    // based on the raw string, so markup that renders nothing still shows the view.
    this.text = text?.replace("\n", "<br/>")?.let { HtmlCompat.fromHtml(it, 0) }
    this.setVisibleOrGone(!text.isNullOrBlank())
}
