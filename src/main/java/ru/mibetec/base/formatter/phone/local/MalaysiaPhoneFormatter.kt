/*
 * Normalizes Malaysian numbers to 60 followed by local digits and formats them as a plus and those
 * digits, without applying the mask. formatNumber and formatInput both depend on the branches of
 * extractDigits.
 */
package ru.mibetec.base.formatter.phone.local

import java.util.regex.Pattern

/**
 * Форматировщик телефона для номеров Малайзии.
 */
class MalaysiaPhoneFormatter : PhoneFormat(
  digitCount = 10,
  rawPhoneNumberPrefix = "60"
) {

  private fun buildPattern(): Pattern =
    Pattern.compile("^[+]?$rawPhoneNumberPrefix\\d{2,10}$")

  override val mask get() = "+{$rawPhoneNumberPrefix} [0000000009]"

  override fun isValid(phone: String?) = buildPattern().matcher(phone ?: "")?.find() ?: false

  override fun formatNumber(phone: String?): String? {
    val cleanNumber = extractDigits(phone)
    if (cleanNumber.isNullOrEmpty()) return cleanNumber

    return "+$cleanNumber"
  }

  override fun formatInput(phone: String?): String? = formatNumber(phone)

  override fun extractDigits(phone: String?): String? {
    phone ?: return phone
    if (phone.isEmpty()) return phone
    val digitsOnly = phone.digitsOnly()
    // The 600 branch comes before the plain 60 one so that the trunk zero is removed. 600123456789
    // drops its first three digits to give 60123456789. Without 60, one leading 0 is stripped, so
    // 0123456789 also becomes 60123456789.
    return when {
      // [+60 0x-xxx xxxx] same as [+60 x-xxx xxxx]
      digitsOnly.startsWith(rawPhoneNumberPrefix + "0") -> rawPhoneNumberPrefix + digitsOnly.drop(3)

      // [+60 x-xxx xxxx] (limit to [+60]+[999 999 999 9])
      digitsOnly.startsWith(rawPhoneNumberPrefix) -> digitsOnly.take(rawPhoneNumberPrefix.length + digitCount)

      // [x-xxx xxxx] just some number
      else -> rawPhoneNumberPrefix + digitsOnly.removePrefix("0").take(digitCount)
    }
  }

  override fun convert(phone: String?): String? = phone

  override fun toString() = "MY"
}
