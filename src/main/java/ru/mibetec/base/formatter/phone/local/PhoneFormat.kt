/*
 * Base for the per-country formats: each fixes a national digit count and a dial-code prefix, and
 * implements validation, digit extraction and masking. normalizePhone and extractNumber both build
 * on extractDigits, so each subclass's normalization decides what they return.
 */
package ru.mibetec.base.formatter.phone.local

import phone.PhoneNumberConverter
import ru.mibetec.base.model.phone.PhoneNumber

abstract class PhoneFormat(
    protected val digitCount: Int,
    protected val rawPhoneNumberPrefix: String,
    val formatEnabled: Boolean = true
) : PhoneNumberConverter {

    abstract fun isValid(string: String?): Boolean
    abstract fun formatNumber(country: String?): String?
    abstract fun formatInput(string: String?): String?
    abstract fun extractDigits(string: String?): String?
    fun normalizePhone(string: String?): String? = extractDigits(string)

    abstract val mask: String
    /**
     * Field watchers treat the first entry as the primary mask, so an override must put its
     * preferred mask first.
     */
    open val masks: List<String> get() = listOf(mask)

    fun formatPhoneNumber(number: PhoneNumber?): String? {
        // Only a Direct number is formatted; any other kind, and null, yields null.
        return when (number) {
            is PhoneNumber.Direct -> formatNumber(number.raw)
            else -> null
        }
    }

    /**
     * Extracts user-entered phone digits, before the formatting,
     * without the dial prefix.
     */
    fun extractNumber(s: String?): String? {
        return extractDigits(s)?.drop(rawPhoneNumberPrefix.length)
    }

    /**
     * Keeps only ASCII digits, so "+55 (11)" becomes 5511.
     */
    protected fun String.digitsOnly() =
        trim().replace("[^0-9]".toRegex(), "")
}
