package deviceinfo2

import com.google.gson.annotations.SerializedName

/**
 * The app installation that the server registered for this device.
 */
data class DeviceApplication(
  @SerializedName("id")
  val id: String,
)
