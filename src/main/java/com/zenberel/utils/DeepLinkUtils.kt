@file:JvmName("DeepLinkUtils")

package com.zenberel.utils

import android.content.Intent

/**
 * Returns list of path segments within given [Intent.getData]
 * */
fun Intent.getLinkPathSegments(): List<String> {
    // Example: /courier-app-links/orders/42 gives ["orders", "42"]; the marker segment itself is
    // always dropped.
    return if (this.isCourierAppLink()) {
        this.data!!.pathSegments!!.let {
            // A bare marker link has no segments after the marker, so an empty list is returned.
            if (it.size == 1) {
                emptyList()
            } else {
                it.subList(1, it.size)
            }
        }
    } else {
        emptyList()
    }
}

/**
 * Returns the last path segment of the link (the object's id in /courier-app-links/orders/42), or null if there is none
 **/
fun Intent.getLinkPath(): String? = getLinkPathSegments().lastOrNull()

/**
 * Returns whether this intent has courier app link.
 * `courier-app-links` is a mark for links that must be handled by the app
 * */
fun Intent.isCourierAppLink(): Boolean = this.data != null &&
    this.data!!.pathSegments.size > 0 &&
    this.data!!.pathSegments[0] == "courier-app-links" // mark for links that must be handled by the app
