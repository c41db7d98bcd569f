/*
 * Gson request body for accepting an order, holding a push id and the courier's latitude and
 * longitude under snake_case names, compared by value over all three fields.
 */
package evmelix.dto

import com.google.gson.annotations.SerializedName

internal class AcceptOrderRequest(
  @SerializedName("push_id")
  private val pushId: String,
  @SerializedName("latitude")
  private val latitude: Double,
  @SerializedName("longitude")
  private val longitude: Double
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AcceptOrderRequest) return false

    if (pushId != other.pushId) return false
    if (latitude != other.latitude) return false
    if (longitude != other.longitude) return false

    return true
  }

  /**
   * Uses the same three fields as equals, so equal requests share a hash code.
   */
  override fun hashCode(): Int {
    var result = pushId.hashCode()
    result = 31 * result + latitude.hashCode()
    result = 31 * result + longitude.hashCode()
    return result
  }

  override fun toString(): String {
    return "AcceptOrderRequest(pushId=$pushId, lat=$latitude, lon=$longitude)"
  }
}
