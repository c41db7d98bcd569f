package coordinators

/** Asked to leave for the signed-in home (the orders). */
interface OrdersCoordinator {
    fun onOrdersRequested()
}
