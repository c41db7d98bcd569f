/*
 * Registration status whose case-insensitive lookup maps null or unmatched names to UNKNOWN
 * instead of returning null.
 */
package ru.mibetec.model.gst.report.local

enum class RegistrationStatus {
  NOT_REGISTERED, REGISTERED, UNKNOWN;

  companion object {

    fun findByName(name: String?): RegistrationStatus {
      return enumValues<RegistrationStatus>().firstOrNull {
        it.name.equals(name, true)
      } ?: UNKNOWN
    }
  }
}
