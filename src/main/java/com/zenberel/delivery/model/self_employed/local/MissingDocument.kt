package com.zenberel.delivery.model.self_employed.local

/** A document a self-employed courier still has to give: the INN or the bank requisites. */
enum class MissingDocument {
    INN,
    BANK_REQUISITES
}
