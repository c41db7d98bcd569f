/*
 * Request body that uploads a cash-on-delivery payment photo for an order.
 */
package app.delivery.requests

import com.google.gson.annotations.SerializedName

/**
 * All properties are private, so callers can only build it, while Gson still serializes the fields
 * by reflection.
 */
class UploadCodPaymentReq(
    @SerializedName("order_id")
    private val id: String,
    @SerializedName("lat")
    private val lat: Double?,
    @SerializedName("lon")
    private val lon: Double?,
    @SerializedName("checkin_datetime")
    private val checkInDateTime: String,
    @SerializedName("cod_payment_photo_base64")
    private val photo: String
)
