/*
 * Holds a bank name and an account number for payment. Factory.parse accepts these only when both
 * are present and non-blank. Equality, hashing and toString cover both fields.
 */
package ru.mibetec.model.courier.local.models

import org.json.JSONObject
import ru.mibetec.base.utils.optStringOrNull

class VacsPaymentData(
    val vacsBankName: String,
    val vacsAccountNumber: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VacsPaymentData) return false
        if (vacsBankName != other.vacsBankName) return false
        if (vacsAccountNumber != other.vacsAccountNumber) return false
        return true
    }

    override fun hashCode(): Int {
        var result = vacsBankName.hashCode()
        result = 31 * result + vacsAccountNumber.hashCode()
        return result
    }

    override fun toString(): String {
        return "VacsPaymentData(" +
                "vacsBankName=$vacsBankName, " +
                "vacsAccountNumber=$vacsAccountNumber)"
    }

    companion object Factory {

        /**
         * Returns null when either key yields null or either value is blank. For example, an
         * account id of "  " with a filled bank name gives null, while two non-blank values give
         * an object.
         */
        fun parse(json: JSONObject): VacsPaymentData? {
            val accountId = json.optStringOrNull("vacs_account_id") ?: return null
            val accountBank = json.optStringOrNull("vacs_bank_name") ?: return null
            return if (accountId.isNotBlank() && accountBank.isNotBlank()) {
                // The constructor takes the bank first and the account second, the reverse of the
                // order they are read above.
                VacsPaymentData(accountBank, accountId)
            } else {
                null
            }
        }
    }
}
