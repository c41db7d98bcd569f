package bank2

import com.google.gson.annotations.SerializedName

/** Whether an account number is valid at the bank of a BIC. */
class BankAccountValidationResponse(@JvmField @SerializedName("valid") val valid: Boolean)
