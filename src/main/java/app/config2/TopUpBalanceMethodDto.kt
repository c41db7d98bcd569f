/*
 * Maps one balance top-up method from JSON; both amounts arrive as Strings, and any field is null
 * when its key is absent.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class TopUpBalanceMethodDto(
        @SerializedName("provider_name")
        val providerName: String?,

        @SerializedName("default_amount")
        val defaultAmount: String?,

        @SerializedName("min_amount")
        val minimalAmount: String?
)
