package com.zenberel.delivery.model.top_up.local

/** Why a balance top-up could not start, as TopUpException carries it to the payment page. */
enum class TopUpError {
    NO_DEBT_TO_PAY,
    UNKNOWN_ERROR
}
