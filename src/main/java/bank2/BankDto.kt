/*
 * Gson-mapped bank entry with its id, local and English names, code and courier withdrawal fee.
 */
package bank2

import com.google.gson.annotations.SerializedName

data class BankDto(
 @SerializedName("bank_id")val id: Int?,
 @SerializedName("local_name")val localName: String?,
 @SerializedName("english_name")val englishName: String?,
 @SerializedName("code")val code: String?,
 @SerializedName("courier_withdraw_money_fee")
 val courierWithdrawalFee: String?
)
