/*
 * Gson data holder for one balance transaction. JSON keys map to other Kotlin names, such as
 * comment to description and ctime to createdDate. Every field is nullable, so a missing key
 * yields null, and amount stays a string.
 */
package balance

import com.google.gson.annotations.SerializedName

data class BalanceTransactionDto(
    @SerializedName("transaction_id")
    val id: Long?,
    @SerializedName("order_id")
    val orderId: Long?,
    @SerializedName("amount")
    val amount: String?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("comment")
    val description: String?,
    @SerializedName("ctime")
    val createdDate: String?,
    @SerializedName("contract_id")
    val contractId: Int?
) {
    override fun toString(): String {
        return "BalanceTransactionDto(id=$id, orderId=$orderId, amount=$amount, currency=$currency, " +
                "description=$description, createdDate=$createdDate, contractId=$contractId)"
    }
}
