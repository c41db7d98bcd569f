package com.zenberel.delivery.model.navigator.local

/**
 * How a navigator app is asked to build the route; without one the app keeps its own choice.
 */
enum class TransportMode(val googleTravelMode: String) {
    AUTO("driving")
}
