/*
 * Gson model of a bank card binding page: the form URL and its success and failure redirect URLs,
 * any of which may be null.
 */
package payment.binding

import com.google.gson.annotations.SerializedName

data class BankCardBindingPageDto(
    @SerializedName("binding_form_url") val formUrl: String?,
    @SerializedName("binding_redirect_success_url") val successUrl: String?,
    @SerializedName("binding_redirect_fail_url") val failUrl: String?,
)
