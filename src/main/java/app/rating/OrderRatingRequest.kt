/*
 * A rating request body. Gson serializes the fields as order_id, rating and an optional comment.
 */
package app.rating

import com.google.gson.annotations.SerializedName

class OrderRatingRequest(
    @SerializedName("order_id") private val oid: String,
    @SerializedName("rating") private val rating: Int,
    @SerializedName("comment") private val comment: String?
)
