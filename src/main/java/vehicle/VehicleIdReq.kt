/*
 * Gson request body carrying just a vehicle id.
 */
package vehicle

import com.google.gson.annotations.SerializedName

class VehicleIdReq(@SerializedName("vehicle_id") private val id: String)
