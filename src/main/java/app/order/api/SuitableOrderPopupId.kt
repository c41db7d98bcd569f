/*
 * Gson model that reads the popup id from the JSON key suitable_order_popup_id.
 */
package app.order.api

import com.google.gson.annotations.SerializedName

data class SuitableOrderPopupId(@SerializedName("suitable_order_popup_id") val orderPopupId: String)
