/*
 * Gson form of one code and value pair, where either may be null.
 */
package translation

import com.google.gson.annotations.SerializedName

data class TranslationDto(
    @SerializedName("code")
    val code: String?,
    @SerializedName("value")
    val value: String?
)
