/*
 * Gson fills banks from the JSON array named "banks".
 */
package bank2

import com.google.gson.annotations.SerializedName

data class BanksResponse(
    @SerializedName("banks")
    val banks: List<BankDto>
)
