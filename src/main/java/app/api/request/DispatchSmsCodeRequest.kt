/*
 * Request body naming an order and a point, serialized by Gson as the order_id and point_id
 * fields.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

data class DispatchSmsCodeRequest(@SerializedName("order_id")
                                  val orderId: String,
                                  @SerializedName("point_id")
                                  val pointId: String)
