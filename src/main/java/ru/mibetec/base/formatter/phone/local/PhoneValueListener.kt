package ru.mibetec.base.formatter.phone.local

/**
 * Told of each change of a phone field set up by attachStringListener: whether the mask is filled,
 * the digits with the country prefix, and the text as shown.
 */
interface PhoneValueListener {
    fun onValueChanged(complete: Boolean, normalized: String, formatted: String)
}
