/*
 * Gson-mapped available-items response: the nested objects payload plus deny reason, courier debt
 * and refresh id, exposed through the shared response interface.
 */
package available.items

import com.google.gson.annotations.SerializedName

data class AvailableItemsModernResponse(
    @SerializedName("available_objects")
    val availableObjects: AvailableItemsListDto?,
    @SerializedName("deny_reason")
    override val denyReason: String?,
    @SerializedName("courier_debt")
    override val courierDebt: String?,
    @SerializedName("mixed_list_refresh_id")
    override val refreshId: String?
) : AvailableItemsResponse
