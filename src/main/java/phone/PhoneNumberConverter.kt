package phone

/**
 * Turns a phone number as entered into the form the server takes. PhoneFormat implements it per
 * country.
 */
interface PhoneNumberConverter {
    fun convert(number: String?): String?
}
