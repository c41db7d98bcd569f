/*
 * Describes this device for Gson serialization: an identifier, an optional notification token and
 * push service, the model, the screen size and the battery capacity. The fields are private vals
 * set once in the constructor, so only Gson, equals, hashCode and toString read them.
 */
package deviceinfo2

import com.google.gson.annotations.SerializedName

class DeviceInfoDto(
  @SerializedName("unique_device_id")
  private val uniqueDeviceId: String,
  @SerializedName("notification_token")
  private val token: String?,
  @SerializedName("device_type")
  private val deviceType: String,
  @SerializedName("push_service")
  private val pushService: String?,
  @SerializedName("device_model")
  private val deviceModel: String,
  @SerializedName("screen_width")
  private val screenWidth: Int,
  @SerializedName("screen_height")
  private val screenHeight: Int,
  @SerializedName("battery_capacity")
  private val batteryCapacity: Int
) {

  /**
   * Equal only when all eight fields match; a nullable token or pushService counts as matching
   * when both sides are null.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeviceInfoDto) return false

    if (uniqueDeviceId != other.uniqueDeviceId) return false
    if (token != other.token) return false
    if (deviceType != other.deviceType) return false
    if (pushService != other.pushService) return false
    if (deviceModel != other.deviceModel) return false
    if (screenWidth != other.screenWidth) return false
    if (screenHeight != other.screenHeight) return false
    if (batteryCapacity != other.batteryCapacity) return false

    return true
  }

  /**
   * Folds the fields in declaration order as result = 31 * result + field, with 0 for a null token
   * or pushService and the raw Int for the screen and battery values, so it stays consistent with
   * equals.
   */
  override fun hashCode(): Int {
    var result = uniqueDeviceId.hashCode()
    result = 31 * result + (token?.hashCode() ?: 0)
    result = 31 * result + deviceType.hashCode()
    result = 31 * result + (pushService?.hashCode() ?: 0)
    result = 31 * result + deviceModel.hashCode()
    result = 31 * result + screenWidth
    result = 31 * result + screenHeight
    result = 31 * result + batteryCapacity
    return result
  }

  override fun toString(): String {
    return "DeviceInfoDto(uniqueDeviceId=$uniqueDeviceId, token=$token, deviceType=$deviceType, pushService=$pushService, deviceModel=$deviceModel, screenWidth=$screenWidth, screenHeight=$screenHeight, batteryCapacity=$batteryCapacity)"
  }

}
