/*
 * Threshold status whose case-insensitive lookup maps null or unmatched names to UNKNOWN instead
 * of returning null.
 */
package ru.mibetec.model.gst.report.local

enum class ThresholdStatus {
  EXCEEDED, NOT_EXCEEDED, UNKNOWN;

  companion object {

    fun findByName(name: String?): ThresholdStatus {
      return enumValues<ThresholdStatus>().firstOrNull {
        it.name.equals(name, true)
      } ?: UNKNOWN
    }
  }
}
