package ru.mibetec.base.model.network.global_error_handler

/**
 * Provides the error handler that the Application made, so every caller shares it.
 */
class GlobalErrorHandlerModule {
    fun errorHandler(): GlobalErrorHandlerContract = GlobalErrorHandler.getInstance()
}
