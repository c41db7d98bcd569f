/*
 * Contract states; fromName matches text ignoring case and returns null for null or unknown input.
 */
package ru.mibetec.model.shared.contracts

enum class ContractStatus {
    ACTIVE, COMPLETED, CANCELED;

    companion object {
        fun fromName(s: String?): ContractStatus? {
            for (status in values()) {
                if (status.name.equals(s, ignoreCase = true)) {
                    return status
                }
            }
            return null
        }
    }
}
