/*
 * Wraps a phone number string as Masked or Direct; constructing either with a blank string throws
 * IllegalArgumentException.
 */
package ru.mibetec.base.model.phone

import java.io.Serializable

sealed class PhoneNumber(raw: String) : Serializable {
    init {
        require(raw.isNotBlank()) { "value of 'raw' should not be blank" }
    }

    abstract val raw: String

    data class Masked(override val raw: String) : PhoneNumber(raw)

    data class Direct(override val raw: String) : PhoneNumber(raw)
}
