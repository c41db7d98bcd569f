/*
 * Available-items result that keeps orders as a raw org.json array beside the shared response
 * fields.
 */
package available.items

import org.json.JSONArray

data class AvailableItemsLegacyResponse(
    val ordersJson: JSONArray?,
    override val denyReason: String?,
    override val courierDebt: String?,
    override val refreshId: String?
) : AvailableItemsResponse
