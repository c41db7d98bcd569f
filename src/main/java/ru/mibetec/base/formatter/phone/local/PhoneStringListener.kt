package ru.mibetec.base.formatter.phone.local

/**
 * Told on each edit of a phone field: whether the mask is filled, the normalised number with its
 * country prefix, and the text as shown.
 */
interface PhoneStringListener {
    fun onPhoneFormatted(isValid: Boolean, normalized: String, formatted: String)
}
