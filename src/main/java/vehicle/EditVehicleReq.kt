/*
 * Gson request body for editing a vehicle identified by vehicle_id. Its fields match the add
 * request except the certificate, which goes under registration_base64.
 */
package vehicle

import com.google.gson.annotations.SerializedName

data class EditVehicleReq(
    @SerializedName("vehicle_id") private val id: String,
    @SerializedName("name") private val name: String?,
    @SerializedName("volume_m3") private val volume: String?,
    @SerializedName("tonnage_kg") private val tonnage: String?,
    @SerializedName("registration_plate") private val plate: String,
    @SerializedName("region") private val region: String?,
    @SerializedName("color") private val color: String?,
    @SerializedName("type_id") private val typeId: String?,
    @SerializedName("registration_base64") private val certificate: String?
)
