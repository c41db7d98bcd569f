/*
 * Appends a red asterisk to a hint or a text to mark a form field as required. Only the last
 * character is coloured, and each call adds another " *", so a second call on the same view adds a
 * second mark.
 */
package com.zenberel.delivery.ui.authorization.registration

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.TextView

fun appendRequiredMarkToHint(text: EditText) {
    val hint = SpannableString("${text.hint} *")
    hint.setSpan(
      ForegroundColorSpan(Color.RED),
      hint.length - 1,
      hint.length,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    text.hint = hint
}

fun appendRequiredMarkToText(view: TextView) {
    val text = SpannableString("${view.text} *")
    text.setSpan(
      ForegroundColorSpan(Color.RED),
      text.length - 1,
      text.length,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    view.text = text
}
