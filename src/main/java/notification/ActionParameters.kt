/*
 * Defines the parameter payloads a screen notification can carry; Gson writes each one under its
 * annotated JSON keys.
 */
package notification

import com.google.gson.annotations.SerializedName

sealed class ActionParameters {
    class MessageParameters(
        @SerializedName("title") val title: String,
        @SerializedName("message") val msg: String
    ) : ActionParameters()

    /**
     * Has no fields, so Gson writes it as an empty JSON object.
     */
    class EmptyParameters : ActionParameters()

    class OrderPointParameters(
        @SerializedName("orderId") val orderId: String,
        @SerializedName("pointId") val pointId: String
    ): ActionParameters()

}
