/*
 * Adapts a String callback to Android's TextWatcher and reports the whole text after each edit.
 */
package ru.mibetec.base.utils

import android.text.Editable
import android.text.TextWatcher

/**
Пустой [TextWatcher] который принимает лямбду только для [TextWatcher.afterTextChanged].
 */
class CallbackTextWatcher(
    onTextChangedListener: (String) -> Unit
) : TextWatcher {
    private val listener = onTextChangedListener

    override fun afterTextChanged(s: Editable) {
        // toString copies the text, so the callback gets a String rather than the Editable buffer
        // that keeps changing.
        listener(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
