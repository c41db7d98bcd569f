/*
 * Normalizes Mexican numbers to 52 plus ten digits and formats them by running only the ten
 * national digits through a mask built once from the ten-digit pattern. isValid checks raw input
 * separately against an optional plus, 52 and exactly ten digits.
 */
package ru.mibetec.base.formatter.phone.local

import com.redmadrobot.inputmask.helper.Mask
import java.util.regex.Pattern

/**
 * Форматировщик телефона для номеров Мексики.
 */
class MexicoPhoneFormatter : PhoneFormat(
  digitCount = 10,
  rawPhoneNumberPrefix = "52"
) {

  private val formatMask = Mask.createMask(mask)

  private fun buildPattern(): Pattern = Pattern.compile("^[+]?$rawPhoneNumberPrefix\\d{10}$")

  override val mask get() = "[0000000000]"

  override fun isValid(phone: String?) = buildPattern().matcher(phone ?: "")?.find() ?: false

  override fun formatNumber(phone: String?): String? {
    val cleanNumber = extractDigits(phone)
    if (cleanNumber.isNullOrBlank()) return cleanNumber
    // The mask is applied to the number without the dial prefix
    return formatMask.unmaskedValue(
      cleanNumber.drop(rawPhoneNumberPrefix.length)
    )
  }

  override fun formatInput(phone: String?): String? = formatNumber(phone)

  override fun extractDigits(phone: String?): String? {
    phone ?: return phone
    if (phone.isEmpty()) return phone
    val digitsOnly = phone.digitsOnly()
    // Any digit string starting with 52 is taken as already prefixed. So 5512345678 becomes
    // 525512345678, while 5212345678 is kept as is, leaving only eight national digits.
    return if (digitsOnly.startsWith(rawPhoneNumberPrefix)) {
      digitsOnly.take(rawPhoneNumberPrefix.length + digitCount)
    } else {
      rawPhoneNumberPrefix + digitsOnly.take(digitCount)
    }
  }

  override fun convert(phone: String?): String? = phone

  override fun toString() = "MX"
}
