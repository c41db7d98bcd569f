/*
 * Handles Indonesian numbers with country code 62 and nine to twelve national digits.
 * extractDigits turns any input into 62 plus at most twelve digits, whether it starts with 62,
 * with a trunk 0, or with neither. formatNumber masks that full form, and formatInput masks only
 * the national part. convert rebuilds the domestic form with a leading 0, and the mask's three
 * optional slots allow the shorter lengths.
 */
package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

internal class IndonesiaPhoneFormat : PhoneFormat(12, "62") {

    private val validationPattern: Pattern
        get() {
            val regex = "^[+]?$rawPhoneNumberPrefix\\d{9,12}$"
            return Pattern.compile(regex, 0)
        }

    override val mask: String
        get() = "+$rawPhoneNumberPrefix [000000000999]"

    private val formatMask = Mask.createMask(mask)

    override fun convert(number: String?): String? {
        val sanitized = extractDigits(number)
        if (sanitized.isNullOrBlank()) {
            return sanitized
        }
        // Example: "+62 812-3456-7890" normalizes to 6281234567890 and comes back as 081234567890.
        return "0${sanitized.drop(rawPhoneNumberPrefix.length)}"
    }

    override fun isValid(string: String?): Boolean {
        val pattern = validationPattern
        return string != null && pattern.matcher(string).find()
    }

    override fun formatNumber(country: String?): String? {
        val sanitized = extractDigits(country)
        if (sanitized.isNullOrBlank()) {
            return sanitized
        }
        return formatMask.unmaskedValue(sanitized)
    }

    override fun formatInput(string: String?): String? {
        val sanitized = extractDigits(string)
        if (sanitized.isNullOrBlank()) {
            return sanitized
        }
        // Only the national digits reach the mask here, while formatNumber passes the full
        // 62-prefixed string.
        return formatMask.unmaskedValue(sanitized.drop(rawPhoneNumberPrefix.length))
    }

    override fun extractDigits(string: String?): String? {
        var sanitized = string?.digitsOnly()

        if (sanitized != null && sanitized.isNotBlank()) {
            when {
                sanitized.startsWith(rawPhoneNumberPrefix) -> {
                    sanitized = sanitized.take(digitCount + rawPhoneNumberPrefix.length)
                }
                // A trunk 0 is swapped for the country code: 0812345678 becomes 62812345678, with
                // at most twelve digits kept after the 0.
                sanitized.startsWith("0") -> {
                    sanitized = rawPhoneNumberPrefix + sanitized.drop(1).take(digitCount)
                }
                else -> {
                    sanitized = rawPhoneNumberPrefix + sanitized.take(digitCount)
                }
            }
        }

        return sanitized
    }

    override fun toString() = "ID"
}
