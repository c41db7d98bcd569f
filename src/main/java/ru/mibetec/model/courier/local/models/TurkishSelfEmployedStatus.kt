package ru.mibetec.model.courier.local.models

/**
 * Where a Turkish courier stands with the self-employment (tax plate record) step.
 */
enum class TurkishSelfEmployedStatus {
    UNAVAILABLE, AVAILABLE, WAITING_FOR_CONFIRMATION, COMPLETED
}
