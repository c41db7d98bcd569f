/*
 * JSON body that carries a latitude and a longitude under those names.
 */
package selvira.api

import com.google.gson.annotations.SerializedName

data class Coordinates(
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double
)
