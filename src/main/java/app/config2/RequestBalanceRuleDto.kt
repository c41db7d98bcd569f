/*
 * Maps one request balance rule from JSON; probability arrives as a String, so callers must parse
 * it before use.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class RequestBalanceRuleDto(
        @SerializedName("path_mask")
        val pathMask: String?,

        @SerializedName("probability")
        val probability: String?,

        @SerializedName("base_url")
        val baseUrl: String?
)
