/*
 * Connects a PhoneFormat to an EditText through the input-mask library. The attach functions
 * restrict typing to phone characters, build a PhoneInputWatcher from the format's mask list, and
 * register it for both text and focus events. A value listener wrapped around the caller's
 * callback reports each change, either as a PhoneNumber or as prefix-normalized digits. The Mask
 * helpers format a whole string with the caret placed at its end.
 */
package ru.mibetec.base.formatter.phone.local

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.widget.EditText
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import com.redmadrobot.inputmask.model.CaretString.CaretGravity
import logging.Logger
import ru.mibetec.base.model.phone.PhoneNumber

/**
 * The caret sits after the last character with forward gravity, so the whole string is processed;
 * autocomplete is off unless requested.
 */
internal fun Mask.applyMask(string: String, autocomplete: Boolean = false): Mask.Result =
    apply(CaretString(string, string.length, CaretGravity.FORWARD(autocomplete)))

internal fun Mask.unmaskedValue(string: String, autocomplete: Boolean = false): String {
    return apply(CaretString(string, string.length, CaretGravity.FORWARD(autocomplete)))
        .formattedText.string
}

/**
 * Delegates to the library factory with an empty list of custom notations.
 */
internal fun Mask.Factory.createMask(format: String): Mask {
    return getOrCreate(format, emptyList())
}

private val STUB: (PhoneNumber?) -> Unit = {
    Logger.debug("PhoneFormatUtils", "On PhoneNumber Changed: $it")
}

private fun wrapPhoneCallback(
    callback: (PhoneNumber?) -> Unit
): MaskedTextChangedListener.ValueListener {
    return object : MaskedTextChangedListener.ValueListener {
        override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
            // Unfinished input reports null, so the callback receives a number only once the mask
            // is filled.
            val direct = if (maskFilled) PhoneNumber.Direct(extractedValue) else null
            callback(direct)
        }
    }
}

private fun PhoneFormat.wrapStringCallback(
    callback: PhoneValueListener
): MaskedTextChangedListener.ValueListener {
    return object : MaskedTextChangedListener.ValueListener {
        override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
            // The extracted value is run through extractDigits again, which adds the country
            // prefix; a null result is sent as an empty string.
            callback.onValueChanged(maskFilled, extractDigits(extractedValue) ?: "", formattedValue)
        }
    }
}

private fun PhoneFormat.configureField(
    text: EditText,
    showMask: Boolean,
    listener: MaskedTextChangedListener.ValueListener
) {
    // Admits digits, plus, dash, parentheses and space, the characters that masks insert.
    text.keyListener = DigitsKeyListener.getInstance("1234567890+-() ")
    text.inputType = InputType.TYPE_CLASS_PHONE

    val masks = this.masks
    val watcher =
        PhoneInputWatcher(this, text, masks.first(), masks.drop(1), showMask, listener)
    text.addTextChangedListener(watcher)
    // Focus events go to the same watcher, which forwards them to the library listener.
    text.onFocusChangeListener = watcher
}

fun PhoneFormat.attachStringListener(
    editTextToUpdate: EditText,
    showMask: Boolean = formatEnabled,
    listener: PhoneValueListener
) {
    configureField(editTextToUpdate, showMask, wrapStringCallback(listener))
}

fun PhoneFormat.attachPhoneListener(
    editTextToUpdate: EditText,
    showMask: Boolean = formatEnabled,
    callback: (PhoneNumber?) -> Unit = STUB
) {
    configureField(editTextToUpdate, showMask, wrapPhoneCallback(callback))
}
