package ru.mibetec.model.fail_delivery.local

import returnaddress.FailDeliveryError

/**
 * Wraps a fail-delivery error as an unchecked exception; its message is null.
 */
class FailDeliveryException(val error: FailDeliveryError) : RuntimeException()
