/*
 * Lists check-in actions as a closed set, so an exhaustive when must cover each variant.
 */
package app.checkin2

import ru.mibetec.model.analytics.events.CardCheckInEvents

sealed class CheckInAction {
    object Start : CheckInAction()
    object Finish : CheckInAction()
    object Skip : CheckInAction()
    object Retry : CheckInAction()
    object Cancel : CheckInAction()
    object Wait : CheckInAction()
    object Pending : CheckInAction()
    object Done : CheckInAction()
    object Idle : CheckInAction()
    /**
     * The only variant carrying data: a url paired with an analytics event name.
     */
    class TrackedLink(val name: CardCheckInEvents.Name, val url: String) : CheckInAction()
}
