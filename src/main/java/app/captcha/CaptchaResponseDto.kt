package app.captcha

import com.google.gson.annotations.SerializedName
import app.api.response.BaseResponse

/**
 * Response with the url of the captcha.
 */

data class CaptchaResponseDto(
        @SerializedName("captcha_url")
        var captchaUrl: String?
) : BaseResponse()
