/*
 * Gson request body carrying promoCode under the JSON key referral_promo_code.
 */
package promocode

import com.google.gson.annotations.SerializedName

data class PromoCodeRequest(
    @SerializedName("referral_promo_code")
    val promoCode: String?
)
