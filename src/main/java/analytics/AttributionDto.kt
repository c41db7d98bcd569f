/*
 * Gson install attribution payload: install time and media source are non-null, while campaign and
 * inviting courier id may be null.
 */
package analytics

import com.google.gson.annotations.SerializedName

class AttributionDto(
    @SerializedName("installation_datetime")
    private val installationTime: String,
    @SerializedName("media_source")
    private val mediaSource: String,
    @SerializedName("campaign")
    private val campaign: String?,
    @SerializedName("invited_by_courier_id")
    private val invitedByCourierId: String?
)
