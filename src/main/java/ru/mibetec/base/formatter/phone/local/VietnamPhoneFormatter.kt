/*
 * Normalizes Vietnamese numbers to 84 plus nine digits and shows them in national form, a leading
 * 0 and nine digits, via a mask built once. formatNumber delegates to formatInput.
 */
package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

class VietnamPhoneFormatter : PhoneFormat(
  digitCount = 9,
  rawPhoneNumberPrefix = "84"
) {

  private val formatMask = Mask.createMask(mask)

  private fun buildPattern(): Pattern = Pattern.compile("^[+]?$rawPhoneNumberPrefix\\d{9}$")

  override val mask get() = "{0} [000000000]"

  override fun isValid(phone: String?) = buildPattern().matcher(phone ?: "")?.find() ?: false

  override fun formatNumber(phone: String?): String? = formatInput(phone)

  /**
   * The 84 prefix is swapped back for a 0 before masking. For example, +84 912 345 678 becomes
   * 84912345678 and then 0912345678.
   */
  override fun formatInput(phone: String?): String? {
    val cleanNumber = extractDigits(phone)
    if (cleanNumber.isNullOrBlank()) return cleanNumber
    return formatMask.unmaskedValue(
      "0" + cleanNumber.drop(rawPhoneNumberPrefix.length)
    )
  }

  override fun extractDigits(phone: String?): String? {
    phone ?: return phone
    if (phone.isEmpty()) return phone
    val digitsOnly = phone.digitsOnly()
    // 84 is tested before 0, so 0912345678 loses its 0 and becomes 84912345678. The final take
    // caps every branch at eleven digits.
    return when {
      digitsOnly.startsWith(rawPhoneNumberPrefix) -> digitsOnly.take(rawPhoneNumberPrefix.length + digitCount)
      digitsOnly.startsWith("0") -> rawPhoneNumberPrefix + digitsOnly.drop(1).take(digitCount)
      else -> rawPhoneNumberPrefix + digitsOnly.take(digitCount)
    }.take(rawPhoneNumberPrefix.length + digitCount)
  }

  override fun convert(phone: String?): String? = phone

  override fun toString() = "VN"
}
