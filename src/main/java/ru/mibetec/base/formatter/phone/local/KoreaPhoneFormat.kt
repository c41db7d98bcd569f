/*
 * Handles South Korean numbers under country code 82, with eight to eleven national digits. It
 * passes false as formatEnabled, which the attach functions use as their default for showing the
 * mask. extractDigits normalizes input to 82 plus at most eleven digits, and convert turns that
 * back into a domestic number starting with 0. formatInput strips the prefix, tries two masks and
 * keeps the better fit, and stored numbers share that path.
 */
package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

internal class KoreaPhoneFormat : PhoneFormat(11, "82", false) {

    private val validationPattern: Pattern
        get() {
            val regex = "^[+]?$rawPhoneNumberPrefix\\d{8,11}$"
            return Pattern.compile(regex, 0)
        }

    /**
     * The field watcher takes the first entry as its primary mask and the rest as alternatives.
     * The first entry fits a number led by 1 as 1xxx-xxxx, and the second keeps a 0-led number of
     * nine to twelve characters unbroken.
     */
    override val masks: List<String>
        get() = listOf(
            // Do not change the list order
            "{1}[000]-[0000]",
            "{0}[00000000999]"
        )

    override val mask: String
        get() = "{$rawPhoneNumberPrefix}[00000000999]"

    override fun convert(number: String?): String? {
        val sanitized = extractDigits(number)
        if (sanitized.isNullOrBlank()) {
            return sanitized
        }
        return "0${sanitized.drop(rawPhoneNumberPrefix.length)}"
    }

    override fun isValid(string: String?): Boolean {
        val pattern = validationPattern
        return string != null && pattern.matcher(string).find()
    }

    override fun formatNumber(country: String?): String? =
        formatInput(country)

    override fun formatInput(string: String?): String? {
        // extractNumber drops the 82, so the masks see only national digits: 821012345678 becomes
        // 1012345678.
        val sanitized: String? = extractNumber(string)
        if (sanitized.isNullOrEmpty()) {
            return sanitized
        }

        // Applies every mask and keeps the result with the highest affinity
        val applications = masks
            .map { Mask.createMask(it) }
            .map { mask ->
                mask to mask.applyMask(sanitized)
            }

        // The !! holds because this class's masks list always has two entries; on equal affinity,
        // maxByOrNull keeps the earlier mask.
        return applications
            .maxByOrNull { (_, application) ->
                application.affinity
            }!!
            .second
            .formattedText
            .string
    }

    override fun extractDigits(string: String?): String? {
        if (string.isNullOrEmpty()) {
            return string
        }

        var sanitized = string.digitsOnly()
        when {
            sanitized.startsWith(rawPhoneNumberPrefix) -> Unit // do nothing
            // Example: 010-1234-5678 becomes 821012345678, and a bare 1012345678 gives the same
            // result.
            sanitized.startsWith("0") -> sanitized = rawPhoneNumberPrefix + sanitized.substring(1)
            else -> sanitized = rawPhoneNumberPrefix + sanitized
        }
        return sanitized.take(rawPhoneNumberPrefix.length + digitCount)
    }

    override fun toString() = "KR"
}
