/*
 * Carries the mapped API errors; toString prints them as "[A, B]", bracketed and comma-separated.
 */
package ru.mibetec.base.model.network.legacy_error

import ru.mibetec.base.model.network.Consts

class LegacyApiException(val errors: List<Consts.Errors>) : RuntimeException() {
    override fun toString(): String {
        return errors.joinToString(prefix = "[", postfix = "]", separator = ", ")
    }
}
