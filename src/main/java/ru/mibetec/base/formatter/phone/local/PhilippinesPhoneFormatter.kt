package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

/**
 * Форматировщик телефона для номеров Филлипин.
 */
class PhilippinesPhoneFormatter : PhoneFormat(
  digitCount = 10,
  rawPhoneNumberPrefix = "63"
) {

  /**
   * Unlike mask, which fixes 9 as the first local digit, this formatting mask takes any ten
   * digits after 63.
   */
  private val formatMask = Mask.createMask("+{$rawPhoneNumberPrefix} [0000000000]")

  private fun buildPattern(): Pattern = Pattern.compile("^[+]?$rawPhoneNumberPrefix\\d{10}$")

  override val mask get() = "+{$rawPhoneNumberPrefix} {9}[000000000]"

  override fun isValid(phone: String?) = buildPattern().matcher(phone ?: "")?.find() ?: false

  override fun formatNumber(phone: String?): String? {
    val cleanNumber = extractDigits(phone)
    if (cleanNumber.isNullOrEmpty()) return cleanNumber
    return formatMask.unmaskedValue(
      cleanNumber
    )
  }

  override fun formatInput(phone: String?): String? = formatNumber(phone)

  override fun extractDigits(phone: String?): String? {
    phone ?: return phone
    if (phone.isEmpty()) return phone
    val digitsOnly = phone.digitsOnly()
    // Any leading 0 is checked before 63, dropped, and the next ten digits kept, so 09171234567
    // becomes 639171234567.
    return when {
      // [+63 09 XXX-XXXX] same as [+63 9 XXX-XXXX]
      digitsOnly.startsWith("0") -> rawPhoneNumberPrefix + digitsOnly.drop(1).take(digitCount)

      // [+63 9xx xxxx]
      digitsOnly.startsWith(rawPhoneNumberPrefix) -> digitsOnly.take(rawPhoneNumberPrefix.length + digitCount)

      // [9xx xxxx] just some number
      else -> rawPhoneNumberPrefix + digitsOnly.take(digitCount)
    }
  }

  override fun convert(phone: String?): String? = phone

  override fun toString() = "PH"
}
