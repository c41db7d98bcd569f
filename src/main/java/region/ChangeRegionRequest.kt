/*
 * Body of the change-region call; Gson sends regionId as region_id.
 */
package region

import com.google.gson.annotations.SerializedName

data class ChangeRegionRequest(
    @SerializedName("region_id")
    val regionId: Int
)
