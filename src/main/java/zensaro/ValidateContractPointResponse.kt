/*
 * Extends NetworkResponse with validation output read from JSON: a list of warning strings and a
 * parameter_warnings element kept as a raw Gson JsonElement whose shape this class does not fix.
 * Both stay null when the key is absent. Their setters are private and nothing in the class
 * assigns them, so their values come from deserialization.
 */
package zensaro

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import network.NetworkResponse

class ValidateContractPointResponse : NetworkResponse() {

    @SerializedName("warnings")
    var warnings: List<String>? = null
        private set

    @SerializedName("parameter_warnings")
    var parameterWarnings: JsonElement? = null
        private set

    /**
     * Equality covers only this class's two fields; state held in NetworkResponse is
     * ignored here and in hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidateContractPointResponse) return false

        // List equality compares the warnings element by element and in order.
        if (warnings != other.warnings) return false
        if (parameterWarnings != other.parameterWarnings) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, and the two hashes are combined with the usual factor of 31.
        var result = warnings?.hashCode() ?: 0
        result = 31 * result + (parameterWarnings?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ValidateContractPointResponse(warnings=$warnings," +
                " parameterWarnings=$parameterWarnings)"
    }
}
