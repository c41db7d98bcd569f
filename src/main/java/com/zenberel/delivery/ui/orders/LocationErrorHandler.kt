/*
 * Routes a check-in error to one OrderLoadListener callback based on its type.
 */
package com.zenberel.delivery.ui.orders

import com.zenberel.delivery.model.ActionManager
import ru.mibetec.model.location.LocationUnavailableException
import ru.mibetec.model.location.NoLocationPermissionException

class LocationErrorHandler {

    /**
     * Checks run in order; anything that is not one of the three location errors goes to
     * onLoadFailed unchanged.
     */
    fun handle(error: Throwable, informer: OrderLoadListener) {
        when {
            error is NoLocationPermissionException -> informer.onLoadSucceeded()
            error is LocationUnavailableException -> informer.onLoadStarted()
            error is ActionManager.InvalidCheckInLocation -> informer.onLoadCancelled()
            else -> informer.onLoadFailed(error)
        }
    }
}
