/*
 * Gson request body for sign-in: phone, code and device id, with notification token and push
 * service allowed null.
 */
package app.auth

import com.google.gson.annotations.SerializedName

class SignInRequest(
    @SerializedName("phone") private val phone: String,
    @SerializedName("code") private val code: String,
    @SerializedName("unique_device_id") private val deviceId: String,
    @SerializedName("notification_token") private val notificationToken: String?,
    @SerializedName("push_service") private val pushService: String?
)
