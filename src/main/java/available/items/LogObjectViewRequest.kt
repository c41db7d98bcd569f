/*
 * Request body reporting that an object was viewed, tying its id and type to a list refresh id
 * that may be null.
 */
package available.items

import com.google.gson.annotations.SerializedName

data class LogObjectViewRequest(
    @SerializedName("mixed_list_refresh_id")
    val listRefreshId: String?,
    @SerializedName("object_id")
    val objectId: Long,
    @SerializedName("object_type")
    val objectType: String
)
