package order.edit

import app.api.response.BaseResponse

/**
 * The server's answer to a submitted order edit; only its result fields are read.
 */
class SubmitEditResponse : BaseResponse()
