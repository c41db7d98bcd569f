package com.zenberel.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.style.StyleSpan

/**
 * Applies bold style span to text by start and length
 *
 * @param start start index
 * @param length length of span
 * @return spannable with bold span applied
 */
fun Spannable.applyBoldSpan(start: Int, length: Int): Spannable {
    val boldSpan = StyleSpan(Typeface.BOLD)

    // The end index is exclusive: start 2, length 3 bolds indices 2 to 4. Text typed at either
    // edge is not bolded.
    this.setSpan(
        boldSpan,
        start,
        start + length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // The receiver itself is changed and returned, for chaining.
    return this
}
