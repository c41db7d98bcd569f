package com.zenberel.delivery.location

import android.location.Location
import app.location.BaseLocator
import io.reactivex.Single

/**
 * The locator's latest fix; fails while there is none yet, so callers can retry.
 */
fun acquireCurrentLocation(): Single<Location> = Single.fromCallable {
    BaseLocator.getInstance().lastLocation ?: throw IllegalStateException("No location acquired yet")
}
