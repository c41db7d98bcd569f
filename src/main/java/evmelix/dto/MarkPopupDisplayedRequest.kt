/*
 * Gson request body reporting that an on-demand popup was shown: the push id, the courier's
 * coordinates and an OnDemandPopupStatus serialized under "status". Equality, hashing and toString
 * all cover the four fields, so two requests match only when their status matches too.
 */
package evmelix.dto

import com.google.gson.annotations.SerializedName
import com.zenberel.delivery.model.on_demand_popup.local.OnDemandPopupStatus

internal class MarkPopupDisplayedRequest(
  @SerializedName("push_id")
  private val pushId: String,
  @SerializedName("latitude")
  private val latitude: Double,
  @SerializedName("longitude")
  private val longitude: Double,
  @SerializedName("status")
  private val status: OnDemandPopupStatus
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MarkPopupDisplayedRequest) return false

    if (pushId != other.pushId) return false
    if (latitude != other.latitude) return false
    if (longitude != other.longitude) return false
    if (status != other.status) return false

    return true
  }

  /**
   * Mixes each field with the multiplier 31 in declaration order; keep it in step with equals when
   * fields change.
   */
  override fun hashCode(): Int {
    var result = pushId.hashCode()
    result = 31 * result + latitude.hashCode()
    result = 31 * result + longitude.hashCode()
    result = 31 * result + status.hashCode()
    return result
  }

  override fun toString(): String {
    return "MarkPopupDisplayedRequest(pushId=$pushId, lat=$latitude, lon=$longitude, status=$status)"
  }
}
