/*
 * Picks and swaps the root screen of the self-employment flow from the current courier's
 * self-employed status. The initial state is computed at construction. On first view attach the
 * presenter registers an update listener and sets the matching root screen. While a view is
 * attached it asks the courier wrapper to refresh every 10 seconds. Each completed update
 * recomputes the state and replaces the root only when the state changed. The listener is removed
 * in onDestroy, and the coordinator methods map back and open actions onto the inner router.
 */
package com.zenberel.delivery.ui.profile.self_employed

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import contracts.NotificationView
import contracts.RegistrationCoordinator2
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus

class SelfEmployedFlowPresenter(
    innerRouter: Router,
    private val authorizationManager: AuthorizationManager,
    private val screenFactoryContract: SelfEmployedFlowComponent
) : BaseMoxyFlowPresenter<SelfEmployedFlowView>(innerRouter), RegistrationCoordinator2, NotificationView {

    /**
     * Evaluated once when the presenter is built; a missing wrapper or model falls back to
     * UNAVAILABLE rather than failing.
     */
    private var state = if (getCourierSelfEmployedStatus().isSelfEmployed())
        State.REGISTRATION_COMPLETE else State.REGISTRATION

    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateComplete2(updatable: Updatable) {
            updateState()
        }

        // Failed and started updates are ignored, so the state can only change after a successful
        // update.
        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
        }

        override fun onUpdateStarted(updatable: Updatable) {
        }
    }

    private enum class State {
        REGISTRATION,
        REGISTRATION_COMPLETE,
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        getCourierWrapper().addOnUpdateListener(updateListener)
        // newRootScreen clears the inner stack, so the flow starts from exactly one screen
        // matching the current state.
        innerRouter.newRootScreen(resolveScreen(state))
    }

    override fun attachView(view: SelfEmployedFlowView) {
        super.attachView(view)
        // Refresh the courier every 10 seconds to pick up status changes
        Observable
            .interval(10, TimeUnit.SECONDS)
            .subscribe { authorizationManager.currentCourierWrapper?.update() }
            .disposeOnDetach()
    }

    /**
     * Unregisters the same listener instance added in onFirstViewAttach; this requires a current
     * courier wrapper again.
     */
    override fun onDestroy() {
        super.onDestroy()
        getCourierWrapper().removeOnUpdateListener(updateListener)
    }

    override fun goBack() {
        innerRouter.exit()
    }

    /**
     * Pushes the screen built by the component with both flags false on top of the current root.
     */
    override fun openSelfEmploymentScreen() {
        innerRouter.navigateTo(
            screenFactoryContract.getFlowRouter(false, false)
        )
    }

    private fun updateState() {
        val newState = if (getCourierSelfEmployedStatus().isSelfEmployed()) State.REGISTRATION_COMPLETE else State.REGISTRATION
        // Without this guard, every 10-second refresh would reset the navigation stack even when
        // the status did not change.
        if (newState != state) {
            state = newState
            innerRouter.newRootScreen(resolveScreen(state))
        }
    }

    private fun resolveScreen(state: State): Screen {
        return when (state) {
            State.REGISTRATION -> screenFactoryContract.getNavigationRouter()
            State.REGISTRATION_COMPLETE -> screenFactoryContract.getStatusRouter()
        }
    }

    private fun getCourierWrapper(): CourierWrapper {
        // Precondition: a courier must be signed in; otherwise the !! throws a
        // NullPointerException.
        return authorizationManager.currentCourierWrapper!!
    }

    private fun getCourierSelfEmployedStatus(): RussianSelfEmployedStatus {
        val courierWrapper = authorizationManager.currentCourierWrapper
        val courier = courierWrapper?.model
        return courier?.russianSelfEmployedStatus ?: RussianSelfEmployedStatus.UNAVAILABLE
    }
}
