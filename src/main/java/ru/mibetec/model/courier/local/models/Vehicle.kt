/*
 * Describes a vehicle, built from a JSON object plus a cid that the caller passes in, since cid is
 * not read from the JSON. It is Serializable, and every field is a String, an Int or a Boolean.
 */
package ru.mibetec.model.courier.local.models

import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject
import ru.mibetec.base.utils.optStringOrNull

class Vehicle(
    val id: String,
    val typeId: String?,
    val name: String,
    val color: String?,
    val tonnage: String,
    val volume: String,
    val region: String?,
    val cid: Int,
    val registrationPlate: String,
    val isRegistrationFileUploaded: Boolean
) : Serializable {

    /**
     * getString and getBoolean throw JSONException when id, name, tonnage_kg, volume_m3,
     * registration_plate or is_registration_file_uploaded is missing. type_id, color and region
     * may be absent.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject, cid: Int) : this(
        json.getString("id"),
        json.optStringOrNull("type_id"),
        json.getString("name"),
        json.optStringOrNull("color"),
        json.getString("tonnage_kg"),
        json.getString("volume_m3"),
        json.optStringOrNull("region"),
        cid,
        json.getString("registration_plate"),
        json.getBoolean("is_registration_file_uploaded")
    )
}
