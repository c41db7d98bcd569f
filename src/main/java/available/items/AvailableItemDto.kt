/*
 * Gson-mapped entry naming one available object by its id and JSON "type" field.
 */
package available.items

import com.google.gson.annotations.SerializedName

data class AvailableItemDto(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("type")
    val objectType: String?
)
