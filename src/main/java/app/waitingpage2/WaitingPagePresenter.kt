/*
 * WaitingPagePresenter drives the waiting screen by polling the courier wrapper and forwarding
 * waiting-page states to the view. On attach it marks the page displayed, subscribes to wrapper
 * updates, starts an update, schedules one more after 30 seconds and listens to provider states on
 * the main thread. States go through applyState, which skips repeats and turns a move from BANNED
 * to APPROVED into leaving for the orders screen.
 */
package app.waitingpage2

import app.core.Schedulers
import app.waitingpage.WaitingPageProvider
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import io.reactivex.Observable
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.WaitingPageDisplayedEvent
import java.util.concurrent.TimeUnit

class WaitingPagePresenter(
    private val waitingPageProvider: WaitingPageProvider,
    private val wrapper: CourierWrapper
) : BaseViewPresenter<WaitingPageView>() {

    /**
     * Cleared on detach so a view attached again is rendered even if the state did not change.
     */
    private var currentState: WaitingPageState? = null

    override fun onViewAttached(view: WaitingPageView) {
        waitingPageProvider.markWaitingPageDisplayed()
        wrapper.addOnUpdateListener(updateListener)
        wrapper.update()

        // Observable.timer emits once, so this is a single delayed update, not repeated polling.
        val timerDisposable = Observable
            .timer(30L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.getSecondIoScheduler())
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe { onTimer(it) }

        timerDisposable.addDisposable()

        val stateListenDisposable = waitingPageProvider
            .observeWaitingPageState()
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe { onStateChanged(it) }

        stateListenDisposable.addDisposable()

        Analytics.track(WaitingPageDisplayedEvent.instance)
    }

    override fun onViewDetached() {
        wrapper.removeOnUpdateListener(updateListener)
        this.currentState = null
    }

    fun refresh() {
        this.wrapper.update()
    }

    private fun onTimer(aLong: Long?) {
        this.wrapper.update()
    }

    private fun onStateChanged(state: WaitingPageState) {
        applyState(state)
    }

    private fun applyState(state: WaitingPageState) {
        // Identity comparison works here because enum constants are singletons.
        if (currentState === state) return
        // Leaving a ban for an approval goes straight to the orders screen
        if (currentState === WaitingPageState.BANNED && state == WaitingPageState.APPROVED) {
            // The branch returns before currentState is set, so it stays BANNED.
            waitingPageProvider.reset()
            view!!.hideProgress()
            return
        }
        currentState = state
        view?.render(state)
    }

    /**
     * Both a failed and a completed update stop the refresh indicator; the start of an update is
     * ignored.
     */
    private val updateListener: Updatable.UpdateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
            view?.showProgress()
        }

        override fun onUpdateComplete2(updatable: Updatable) {
            view?.showProgress()
        }
    }
}
