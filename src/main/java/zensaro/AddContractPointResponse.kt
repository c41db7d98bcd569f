/*
 * Receives the server's answer to adding a contract point: a nullable is_too_early_checkin flag
 * that Gson fills and that other code can only read. Equality and hashing cover that single flag.
 */
package zensaro

import com.google.gson.annotations.SerializedName

class AddContractPointResponse {

    @SerializedName("is_too_early_checkin")
    var isTooEarlyCheckin: Boolean? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddContractPointResponse) return false

        if (isTooEarlyCheckin != other.isTooEarlyCheckin) return false

        return true
    }

    override fun hashCode(): Int {
        return isTooEarlyCheckin?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AddContractPointResponse(isTooEarlyCheckin=$isTooEarlyCheckin)"
    }
}
