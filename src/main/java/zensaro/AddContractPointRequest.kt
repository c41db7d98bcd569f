/*
 * Carries a check-in at a contract point for Gson serialization: the courier's coordinates, the
 * address coordinates, the check-in time, the address text and a place photo, each sent under the
 * snake_case JSON name given in its SerializedName. All seven fields are private and optional and
 * default to null. equals, hashCode and toString are written by hand over all seven fields, much
 * as a data class would generate them.
 */
package zensaro

import com.google.gson.annotations.SerializedName

class AddContractPointRequest(
    @SerializedName("latitude")
    private val courierLatitude: Double? = null,
    @SerializedName("longitude")
    private val courierLongitude: Double? = null,
    @SerializedName("address_latitude")
    private val addressLatitude: Double? = null,
    @SerializedName("address_longitude")
    private val addressLongitude: Double? = null,
    @SerializedName("checkin_datetime")
    private val checkinDatetime: String? = null,
    @SerializedName("address")
    private val address: String? = null,
    @SerializedName("checkin_place_photo")
    private val photo: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddContractPointRequest) return false

        // Fields are compared one by one and the first mismatch returns false; two requests built
        // with the same arguments are equal.
        if (courierLatitude != other.courierLatitude) return false
        if (courierLongitude != other.courierLongitude) return false
        if (addressLatitude != other.addressLatitude) return false
        if (addressLongitude != other.addressLongitude) return false
        if (checkinDatetime != other.checkinDatetime) return false
        if (address != other.address) return false
        if (photo != other.photo) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, and the multiply-by-31 chain makes field order matter, so
        // swapping the latitude and longitude values usually changes the hash.
        var result = courierLatitude?.hashCode() ?: 0
        result = 31 * result + (courierLongitude?.hashCode() ?: 0)
        result = 31 * result + (addressLatitude?.hashCode() ?: 0)
        result = 31 * result + (addressLongitude?.hashCode() ?: 0)
        result = 31 * result + (checkinDatetime?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (photo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Labels use the Kotlin property names, not the JSON keys, so the output shows
        // courierLatitude rather than latitude.
        return "AddContractPointRequest(courierLatitude=$courierLatitude," +
                " courierLongitude=$courierLongitude," +
                " addressLatitude=$addressLatitude," +
                " addressLongitude=$addressLongitude," +
                " checkinDatetime=$checkinDatetime," +
                " address=$address," +
                " photo=$photo)"
    }


}
