/*
 * Gson request body sending a login with its access code.
 */
package app.request

import com.google.gson.annotations.SerializedName

class LoginRequest(
    @SerializedName("access_code") private val code: String,
    @SerializedName("login") private val login: String
)
