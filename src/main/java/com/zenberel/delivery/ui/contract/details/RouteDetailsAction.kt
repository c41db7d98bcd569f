package com.zenberel.delivery.ui.contract.details

/**
 * What a tap on a point of a contract's route opens.
 */
sealed class RouteDetailsAction {
    /** The expected arrival at the route's start point. */
    data class ArrivalInfo(val time: String, val address: String) : RouteDetailsAction()

    /** The details of the order that the point belongs to. */
    data class OpenOrderDetails(val orderId: String) : RouteDetailsAction()
}
