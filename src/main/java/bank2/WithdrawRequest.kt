/*
 * Request body that Gson writes with amount as the string field "amount".
 */
package bank2

import com.google.gson.annotations.SerializedName

data class WithdrawRequest(
    @SerializedName("amount")
    val amount: String
)
