package ru.mibetec.model.shared.contracts

/**
 * Where a booked contract stands in the confirmation the server may ask of the courier.
 */
enum class ContractConfirmationState {
    NOT_REQUIRED,
    WAITING,
    PENDING,
    CONFIRMED,
    NOT_CONFIRMED,
}
