/*
 * Holds one region record that Gson reads from snake_case JSON keys. The class gives value-based
 * equals, hashCode and toString over all six nullable fields.
 */
package region

import com.google.gson.annotations.SerializedName

class RegionDto {
  @SerializedName("region_id")
  var regionId: Int? = null
    /**
     * The setters are private, and Gson fills the fields by reflection from the serialized names.
     */
    private set

  @SerializedName("name")
  var name: String? = null
    private set

  @SerializedName("map_center_latitude")
  var latitude: Double? = null
    private set

  @SerializedName("map_center_longitude")
  var longitude: Double? = null
    private set

  /**
   * toString labels this value as seconds.
   */
  @SerializedName("timezone_offset")
  var timezoneOffset: Int? = null
    private set

  @SerializedName("timezone")
  var timezoneName: String? = null
    private set

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RegionDto) return false

    if (regionId != other.regionId) return false
    if (name != other.name) return false
    // Boxed equals() comparison rather than IEEE 754 comparison
    if ((latitude as Any?) != other.latitude) return false
    if ((longitude as Any?) != other.longitude) return false
    if (timezoneOffset != other.timezoneOffset) return false
    return timezoneName == other.timezoneName
  }

  override fun hashCode(): Int {
    // Each null field adds 0. Double values use their boxed hashCode, which matches the boxed
    // comparison in equals.
    var result = regionId?.hashCode() ?: 0
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + (latitude?.hashCode() ?: 0)
    result = 31 * result + (longitude?.hashCode() ?: 0)
    result = 31 * result + (timezoneOffset?.hashCode() ?: 0)
    result = 31 * result + (timezoneName?.hashCode() ?: 0)
    return result
  }

  /**
   * Prints the field values, with null fields shown as "null".
   */
  override fun toString(): String {
    return "RegionDto(id=$regionId, name=$name, lat=$latitude, lon=$longitude, " +
      "timezoneOffsetSeconds=$timezoneOffset, timezoneName=$timezoneName)"
  }


}
