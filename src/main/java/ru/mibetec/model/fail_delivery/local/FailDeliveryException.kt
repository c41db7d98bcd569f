package ru.mibetec.model.fail_delivery.local

import returnaddress.FieldValidationResult

/**
 * Wraps a field validation result as an unchecked exception; its message is null.
 */
class FailDeliveryException(val error: FieldValidationResult) : RuntimeException()
