/*
 * Gson response to an order rejection, holding one nullable ban flag compared by value.
 */
package evmelix.dto

import com.google.gson.annotations.SerializedName

internal class RejectOrderResponse {

  /**
   * Stays null when the JSON omits the field; the private setter leaves deserialization as the
   * only writer.
   */
  @SerializedName("is_courier_banned")
  var isCourierBanned: Boolean? = null
    private set

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RejectOrderResponse) return false

    if (isCourierBanned != other.isCourierBanned) return false

    return true
  }

  override fun hashCode(): Int {
    return isCourierBanned?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "RejectOrderResponse(isCourierBanned=$isCourierBanned)"
  }
}
