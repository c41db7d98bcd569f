/*
 * Serializes a bank account as "bic" and "account"; both fields are private and non-null.
 */
package bank2

import com.google.gson.annotations.SerializedName

class BankAccount(
    @SerializedName("bic") private val bic: String,
    @SerializedName("account") private val account: String
)
