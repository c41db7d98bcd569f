/*
 * Final results of a COD payment: Complete, or Failure with a displayable message.
 */
package com.zenberel.delivery.model.cod

import ru.mibetec.base.utils.StringValue

sealed class CodPaymentStatus {

    object Complete : CodPaymentStatus()

    data class Failure(val message: StringValue) : CodPaymentStatus()
}
