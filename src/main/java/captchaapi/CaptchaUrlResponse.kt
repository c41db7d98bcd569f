package captchaapi

import com.google.gson.annotations.SerializedName

/**
 * The address of the captcha page; Gson leaves it null when the key is absent.
 */
data class CaptchaUrlResponse(
    @SerializedName("captcha_url")
    val captchaUrl: String?
)
