package ru.mibetec.model.shared.contracts

/**
 * Whether a contract has to be confirmed by the courier, and how far that went. The server sends
 * the names in any letter case.
 */
enum class ContractConfirmationState {
    NOT_REQUIRED, WAITING, PENDING, CONFIRMED, NOT_CONFIRMED
}
