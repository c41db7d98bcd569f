/*
 * Maps a thrown error to a failure kind. Only ApiException is classified, by its first error code,
 * and any other throwable yields null.
 */
package failure

import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException

/**
 * Типы поддерживаемых ошибок.
 */
sealed class FailureKind {
    companion object {
        fun fromThrowable(throwable: Throwable): FailureKind? {
            if (throwable is ApiException) {
                // Only the first code is checked and later codes are ignored. An empty errorCodes
                // list makes first() throw NoSuchElementException.
                return when (throwable.error.errorCodes.first()) {
                    ApiErrorCode.COURIER_HAS_NO_ACTIVE_CONTRACT -> NoActiveContractFailure
                    ApiErrorCode.MANUAL_ASSIGN_MODE_DISABLED -> ManualAssignDisabledFailure
                    ApiErrorCode.MANUAL_ORDER_ASSIGN_FAILED -> ManualAssignFailedFailure
                    ApiErrorCode.NETWORK_ERROR -> NetworkFailure
                    else -> UnknownFailure
                }
            }
            // Non-API errors return null, and the caller chooses the outcome. GenericFailure is
            // never produced by this mapping.
            return null
        }
    }

    /** Общая ошибка. */
    object GenericFailure : FailureKind()

    /** Нет активного договора. */
    object NoActiveContractFailure : FailureKind()

    /** Ручное назначение отключено. */
    object ManualAssignDisabledFailure : FailureKind()

    /** Ошибка при ручном назначении. */
    object ManualAssignFailedFailure : FailureKind()

    /** Нет сети. */
    object NetworkFailure : FailureKind()

    /** Неизвестная ошибка. */
    object UnknownFailure : FailureKind()
}
