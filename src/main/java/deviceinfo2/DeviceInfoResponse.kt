/*
 * Holds the server's reply to a device info submission: the device application and a success flag,
 * which keeps its false default when Gson finds no such key.
 */
package deviceinfo2

import com.google.gson.annotations.SerializedName

class DeviceInfoResponse {
  @SerializedName("device_application")
  var application: DeviceApplication? = null
    private set

  @SerializedName("is_successful")
  var isSuccessful: Boolean = false
    private set

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeviceInfoResponse) return false

    if (application != other.application) return false
    if (isSuccessful != other.isSuccessful) return false

    return true
  }

  /**
   * Multiplies the application's hash by 31 and adds 1 or 0 for the flag; a null application with
   * success true gives 0 * 31 + 1 = 1.
   */
  override fun hashCode(): Int {
    return (application?.hashCode() ?: 0) * 31 + (if (isSuccessful) 1 else 0)
  }

  override fun toString(): String {
    return "DeviceInfoResponse(application=$application, isSuccessful=$isSuccessful)"
  }
}
