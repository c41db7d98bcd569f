/*
 * Body of the regions query; Gson fills regions from key regions.
 */
package region

import com.google.gson.annotations.SerializedName

data class RegionListResponse(
    @SerializedName("regions")
    val regions: List<RegionDto>
)
