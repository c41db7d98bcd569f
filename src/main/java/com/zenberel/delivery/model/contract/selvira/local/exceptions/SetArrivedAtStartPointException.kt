/*
 * Unchecked wrapper for failures when marking arrival at the start point, preserving the cause.
 */
package com.zenberel.delivery.model.contract.selvira.local.exceptions

class SetArrivedAtStartPointException(cause: Throwable) : RuntimeException(cause)
