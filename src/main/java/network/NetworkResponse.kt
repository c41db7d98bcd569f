package network

import app.api.response.BaseResponse

/**
 * A server response that carries only the common result fields; responses with warnings extend it.
 */
open class NetworkResponse : BaseResponse()
