package com.zenberel.delivery.model.help.local

/**
 * Which help tree the articles belong to.
 */
enum class HelpType {
    DEFAULT, CONTRACTS
}
