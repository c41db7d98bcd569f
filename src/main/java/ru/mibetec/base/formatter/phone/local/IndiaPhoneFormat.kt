/*
 * Handles Indian numbers: country code 91 plus exactly ten digits, shown by the mask as +91 and
 * one ten-digit block. Typed and stored numbers both go through formatNumber, which normalizes
 * with extractDigits and then applies the mask. convert returns numbers unchanged.
 */
package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

internal class IndiaPhoneFormat : PhoneFormat(10, "91") {

    private val validationPattern: Pattern
        get() {
            val regex = "^[+]?$rawPhoneNumberPrefix\\d{10}$"
            return Pattern.compile(regex, 0)
        }

    override val mask: String
        get() = "+{$rawPhoneNumberPrefix} [0000000000]"

    private val formatMask = Mask.createMask(mask)

    override fun isValid(string: String?): Boolean {
        val pattern = validationPattern
        return string != null && pattern.matcher(string).find()
    }

    override fun formatNumber(country: String?): String? {
        val sanitized = extractDigits(country)
        if (sanitized.isNullOrEmpty()) {
            return sanitized
        }
        return formatMask.unmaskedValue(sanitized)
    }

    override fun formatInput(string: String?): String? = formatNumber(string)

    override fun extractDigits(string: String?): String? {
        // A blank but non-empty string passes this check, is reduced to "" by digitsOnly, and
        // comes out below as just "91".
        if (string.isNullOrEmpty()) {
            return string
        }

        val sanitized: String = string.digitsOnly()
        val correctNumberLength: Int = rawPhoneNumberPrefix.length + digitCount
        // National digits are cut to ten before the prefix is added: 98765432101 becomes
        // 919876543210, while 919876543210 already carries the prefix and is cut to twelve digits.
        return when {
            sanitized.startsWith(rawPhoneNumberPrefix) -> sanitized.take(correctNumberLength)
            else -> (rawPhoneNumberPrefix + sanitized.take(digitCount))
        }
    }

    override fun convert(number: String?): String? {
        return number
    }
    override fun toString() = "IN"
}
