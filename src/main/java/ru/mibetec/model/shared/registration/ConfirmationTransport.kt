/*
 * Confirmation transport kinds; fromName matches text ignoring case and returns null for null or
 * unmatched input.
 */
package ru.mibetec.model.shared.registration

enum class ConfirmationTransport {
    SMS, CALL, PUSH;

    companion object {
        fun fromName(s: String?): ConfirmationTransport? {
            for (transport in values()) {
                if (transport.name.equals(s, ignoreCase = true)) {
                    return transport
                }
            }
            return null
        }
    }
}
