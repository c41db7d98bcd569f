/*
 * Enumerates the return-address fields; findByName matches ignoring case and returns null for null
 * or unmatched names.
 */
package ru.mibetec.model.fail_delivery.local

enum class ReturnAddressAllowedField {
  RETURN_ADDRESS,
  RETURN_START_DATETIME,
  RETURN_FINISH_DATETIME,
  COLLECTION_AMOUNT;

  companion object {

    fun findByName(name: String?): ReturnAddressAllowedField? {
      return enumValues<ReturnAddressAllowedField>().firstOrNull {
        it.name.equals(name, true)
      }
    }
  }
}
