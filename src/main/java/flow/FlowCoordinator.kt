package flow

/**
 * The presenter of a flow that its screens hand control back to: a screen asks it to finish the flow (at once, or
 * when the screen's bottom panel is dismissed), or cancels.
 */
interface FlowCoordinator {
    fun scheduleFinish(immediately: Boolean)

    fun finishIfRequested()

    fun onCancel()
}
