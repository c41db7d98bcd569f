/*
 * Handles Brazilian numbers: country code 55 followed by exactly eleven digits. Input is reduced
 * to digits, the 55 prefix is added when missing, and the result is cut to thirteen digits. The
 * mask then lays it out as +55 (xx) xxxxx-xxxx. Stored numbers and typed input share this path.
 */
package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

internal class BrazilPhoneFormat : PhoneFormat(11, "55") {

    private val validationPattern: Pattern
        get() {
            // Compiled again on every read; it accepts an optional plus, then 55 and exactly
            // eleven digits, with no separators.
            val regex = "^[+]?$rawPhoneNumberPrefix\\d{11}$"
            return Pattern.compile(regex, 0)
        }

    override val mask: String
        get() = "+{$rawPhoneNumberPrefix} ([00]) [00000]-[0000]"

    private val formatMask = Mask.createMask(mask)

    override fun isValid(string: String?): Boolean {
        val pattern = validationPattern
        return string != null && pattern.matcher(string).find()
    }

    override fun formatNumber(country: String?): String? = formatInput(country)

    override fun formatInput(string: String?): String? {
        val sanitized = extractDigits(string)
        // Null input comes back as null, and blank input comes back as an empty string, without
        // masking.
        if (sanitized.isNullOrBlank()) {
            return sanitized
        }
        return formatMask.unmaskedValue(sanitized)
    }

    override fun extractDigits(string: String?): String? {
        var sanitized: String? = string?.digitsOnly()
        val correctNumberLength: Int = rawPhoneNumberPrefix.length + digitCount

        if (sanitized != null && sanitized.isNotBlank()) {
            // Example: "+55 (11) 91234-5678" becomes 5511912345678, and "11912345678" gets 55
            // prepended to give the same thirteen digits; any further digits are dropped.
            sanitized =
                if (sanitized.startsWith(rawPhoneNumberPrefix)) {
                    sanitized.take(correctNumberLength)
                } else {
                    (rawPhoneNumberPrefix + sanitized).take(correctNumberLength)
                }
        }
        return sanitized
    }

    override fun convert(number: String?): String? = number
    override fun toString() = "BR"
}
