package com.zenberel.delivery.notifications.push_services.global_push_handler

/**
 * Provides the handler that hands each push to the screens listening for one; the component keeps the one it gets.
 */
class GlobalPushHandlerModule {
    fun provideGlobalPushHandlerContract(): GlobalPushHandlerContract = GlobalPushHandler()
}
