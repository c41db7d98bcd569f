/*
 * Classifies request errors in the same way. An ApiException's first error code picks a
 * RequestFailure object, unlisted codes become UnknownRequestFailure, and other throwables give
 * null.
 */
package failure

import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException

sealed class RequestFailure {
    companion object {
        fun fromThrowable(throwable: Throwable): RequestFailure? {
            if (throwable is ApiException) {
                // Only the first code counts, and an empty errorCodes list makes first() throw
                // instead of returning.
                return when (throwable.error.errorCodes.first()) {
                    ApiErrorCode.COURIER_HAS_NO_ACTIVE_CONTRACT -> NoActiveContractRequestFailure
                    ApiErrorCode.UNABLE_TO_PERFORM -> UnableToPerformFailure
                    ApiErrorCode.NETWORK_ERROR -> NetworkRequestFailure
                    else -> UnknownRequestFailure
                }
            }
            // fromThrowable never returns UnmappedFailure, so that object is only reached by
            // referring to it directly.
            return null
        }
    }

    /** Не позволять преобразовать ошибку к этой. */
    object UnmappedFailure : RequestFailure()

    /** Нет активного контракта. */
    object NoActiveContractRequestFailure : RequestFailure()

    /** Ошибка сети. */
    object NetworkRequestFailure : RequestFailure()

    /** Error when attempting an action */
    object UnableToPerformFailure : RequestFailure()

    /** Неизвестная ошибка. */
    object UnknownRequestFailure : RequestFailure()
}
