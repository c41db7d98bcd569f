package app.waitingpage

import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import io.reactivex.Completable
import io.reactivex.Observable
import requisite.RequisiteStatus

/**
 * The waiting page of a registered courier: whether it is shown, the state it shows, and the
 * requisites the operator sent back for resubmission.
 */
interface WaitingPageProvider {
    fun markDismissed()

    fun observeWaitingPageState(): Observable<WaitingPageState>

    fun needsWaitingPage(): Boolean

    fun markWaitingPageDisplayed()

    fun submitRequisites(requisites: List<RequisiteStatus<*>>): Completable

    fun observeRequisites(): Observable<List<RequisiteStatus<*>>>

    fun saveRequisite(requisite: RequisiteStatus<*>)

    fun shouldBlockApp(): Boolean

    fun reset()
}
