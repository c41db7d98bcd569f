/*
 * Runtime exception that carries a TopUpError, and every ApiException becomes UNKNOWN_ERROR.
 */
package com.zenberel.delivery.model.top_up.local

import ru.mibetec.base.model.network.error.ApiException

class TopUpException(val error: TopUpError) : RuntimeException() {

    constructor(exception: ApiException) : this(TopUpError.UNKNOWN_ERROR)
}
