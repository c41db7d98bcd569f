/*
 * Normalizes Russian numbers to 7 followed by ten digits, turning a leading 8 into 7. It formats
 * them through an input mask built once from the +7 (XXX) XXX XX XX pattern. Validation works on
 * raw input, not on the normalized value.
 */
package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

class RussiaPhoneFormatter : PhoneFormat(
  digitCount = 10,
  rawPhoneNumberPrefix = "7"
) {

  private val formatMask = Mask.createMask(mask)

  /*
   * Валидация принимает по 2-м вариантам написания
   * +71234567890
   * 81234567890
  */
  private fun buildPattern(): Pattern = Pattern.compile("^[+]?($rawPhoneNumberPrefix|8)\\d{10}$")

  override val mask get() = "+{7} ([000]) [000] [00] [00]"

  override fun isValid(phone: String?) = buildPattern().matcher(phone ?: "")?.find() ?: false

  override fun formatNumber(phone: String?): String? {
    val cleanNumber = extractDigits(phone)
    if (cleanNumber.isNullOrEmpty()) return cleanNumber
    return formatMask.unmaskedValue(
      cleanNumber
    )
  }

  override fun formatInput(phone: String?): String? = formatNumber(phone)

  /**
   * A null phone yields null, and an empty digit string is returned as is. Otherwise 8 (912)
   * 345-67-89 gives 89123456789, whose 8 is swapped for 7 to give 79123456789. Longer input is cut
   * to eleven digits.
   */
  override fun extractDigits(phone: String?): String? {
    val digitsOnly = phone?.digitsOnly()
    if (!digitsOnly.isNullOrEmpty()) {
      return when {
        // +7123456789012
        digitsOnly.startsWith(rawPhoneNumberPrefix) -> digitsOnly.take(rawPhoneNumberPrefix.length + digitCount)

        // 8123456789012
        digitsOnly.startsWith("8") -> rawPhoneNumberPrefix + digitsOnly.drop(1).take(digitCount)

        // любой другой формат, например, 0123456789012
        else -> rawPhoneNumberPrefix + digitsOnly.take(digitCount)
      }
    }
    return digitsOnly
  }

  override fun convert(phone: String?): String? = phone

  override fun toString() = "RU"
}
