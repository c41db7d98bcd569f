/*
 * Lists the order filter kinds and looks one up by name, ignoring case and returning null for a
 * null or unknown name.
 */
package ru.mibetec.model.order_filter.local

enum class OrderFilterType {
  FILTER_BICYCLE_ORDERS,
  FILTER_BRANDED_BACKPACK,
  FILTER_BUYOUT_AMOUNT,
  FILTER_CAR_ORDERS,
  FILTER_MOTORBIKE_ORDERS,
  FILTER_THERMOBOX,
  FILTER_WALK_ORDERS,
  FILTER_WEIGHT;

  companion object {
    fun findByName(name: String?): OrderFilterType? {
      for (v in values()) {
        if (v.name.equals(name, ignoreCase = true)) return v
      }
      return null
    }
  }
}
