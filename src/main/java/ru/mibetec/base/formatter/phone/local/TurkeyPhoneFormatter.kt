/*
 * Normalizes Turkish numbers to 90 plus ten digits and formats them with a mask that fixes 5 as
 * the first national digit. convert here returns the normalized digits rather than its input.
 * isValid accepts only an optional plus, 90, a 5 and nine more digits.
 */
package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

/**
 * Форматировщик телефона для номеров Турции.
 */
class TurkeyPhoneFormatter : PhoneFormat(
  digitCount = 10,
  rawPhoneNumberPrefix = "90"
) {

  private val formatMask = Mask.createMask(mask)

  private fun buildPattern(): Pattern = Pattern.compile("^[+]?${rawPhoneNumberPrefix}[5]\\d{9}$")

  override val mask get() = "+{90} {5}[00] [000] [00] [00]"

  override fun convert(phone: String?) = extractDigits(phone)

  override fun isValid(phone: String?) = buildPattern().matcher(phone ?: "")?.find() ?: false

  override fun formatNumber(phone: String?): String? {
    val cleanNumber = extractDigits(phone)
    if (cleanNumber.isNullOrEmpty()) return cleanNumber
    // +90 5XX XXX XX XX
    return formatMask.unmaskedValue(
      cleanNumber
    )
  }

  override fun formatInput(phone: String?): String? = formatNumber(phone)

  override fun extractDigits(phone: String?): String? {
    phone ?: return phone
    if (phone.isEmpty()) return phone
    val digitsOnly = phone.digitsOnly()
    // A leading trunk 0 is dropped and replaced by 90, so 0532 123 45 67 gives 905321234567. Other
    // input gets 90 and its first ten digits.
    return when {
      // +905xxxxxxxxx
      digitsOnly.startsWith(rawPhoneNumberPrefix) -> digitsOnly.take(rawPhoneNumberPrefix.length + digitCount)

      //05xxxxxxxxx
      digitsOnly.startsWith("0") -> rawPhoneNumberPrefix + digitsOnly.drop(1).take(digitCount)

      else -> rawPhoneNumberPrefix + digitsOnly.take(10)
    }
  }

  override fun toString() = "TR"
}
