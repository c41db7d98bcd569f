package contract

import java.io.Serializable

/**
 * Wraps a contract id so it is kept apart from other ids. Equality and hash use only the value.
 */
data class ContractId(val value: Long) : Serializable {
    companion object {
        @JvmStatic
        fun of(value: Long) = ContractId(value)

        @JvmStatic
        fun create(value: Long) = ContractId(value)
    }
}
