package bank2

import com.google.gson.annotations.SerializedName

/** The bank a BIC names, if the BIC is known. */
class BankRequisitesResponse(
    @SerializedName("success") val isSuccess: Boolean,
    @SerializedName("requisites") val requisites: Requisites?
) {
    class Requisites(
        @SerializedName("bank_name") val bankName: String?,
        @SerializedName("bank_city") val bankCity: String?
    )
}
