/*
 * Unchecked wrapper for failures when adding an order to a contract, preserving the cause.
 */
package com.zenberel.delivery.model.contract.selvira.local.exceptions

class AddOrderToContractException(cause: Throwable) : RuntimeException(cause)
