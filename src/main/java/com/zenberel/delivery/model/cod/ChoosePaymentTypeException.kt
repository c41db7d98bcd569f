/*
 * Unchecked exception that only wraps a cause and adds no message or fields.
 */
package com.zenberel.delivery.model.cod

class ChoosePaymentTypeException(cause: Throwable) : RuntimeException(cause)
