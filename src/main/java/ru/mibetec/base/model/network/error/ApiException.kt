package ru.mibetec.base.model.network.error

import api.ApiError

/**
 * Исключение при неуспешном
 * запросе к серверу.
 *
 */
class ApiException(val error: ApiError) : RuntimeException() {
    /**
     * Shows the wrapped error, since the exception itself has no message.
     */
    override fun toString(): String = error.toString()
}
