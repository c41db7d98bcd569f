/*
 * Maps the exact, case-sensitive strings "high_demand" and "low_demand" to HIGH and LOW; anything
 * else, including null, is NO.
 */
package ru.mibetec.model.heatmap

enum class HexagonDemandType {
  NO,
  HIGH,
  LOW;

  companion object {

    fun findByName(name: String?): HexagonDemandType {
      return when (name) {
        "high_demand" -> HIGH
        "low_demand" -> LOW
        else -> NO
      }
    }
  }
}
