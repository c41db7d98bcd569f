package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

/**
 * Форматировщик телефона для номеров Филлипин.
 */
class PhilippinesPhoneFormatter : PhoneFormat(
  desiredNumberLength = 10,
  dialPrefix = "63"
) {

  /**
   * Unlike getMask(), which fixes 9 as the first local digit, this formatting mask takes any ten
   * digits after 63.
   */
  private val mask: Mask = createMask(Mask.Factory, "+{$dialPrefix} [0000000000]")

  private fun buildPattern(): Pattern = Pattern.compile("^[+]?$dialPrefix\\d{10}$")

  override fun getMask() = "+{$dialPrefix} {9}[000000000]"

  override fun isValid(phone: String?) = buildPattern().matcher(phone ?: "")?.find() ?: false

  override fun formatNumber(phone: String?): String? {
    val cleanNumber = extractDigits(phone)
    if (cleanNumber.isNullOrEmpty()) return cleanNumber
    return mask.applyMask(
      cleanNumber
    )
  }

  override fun formatInput(phone: String?): String? = formatNumber(phone)

  override fun extractDigits(phone: String?): String? {
    phone ?: return phone
    if (phone.isEmpty()) return phone
    val digitsOnly = phone.digitsOnly()
    // Any leading 0 is checked before 63 and keeps only the last ten digits, so 09171234567
    // becomes 639171234567.
    return when {
      // [+63 09 XXX-XXXX] same as [+63 9 XXX-XXXX]
      digitsOnly.startsWith("0") -> dialPrefix + digitsOnly.takeLast(desiredNumberLength)

      // [+63 9xx xxxx]
      digitsOnly.startsWith(dialPrefix) -> digitsOnly.take(dialPrefix.length + desiredNumberLength)

      // [9xx xxxx] just some number
      else -> dialPrefix + digitsOnly.take(desiredNumberLength)
    }
  }

  override fun sanitize(phone: String?): String? = phone

  override fun toString() = "PH"
}
