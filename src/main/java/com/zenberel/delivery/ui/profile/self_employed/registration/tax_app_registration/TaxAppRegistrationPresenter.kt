/*
 * Keeps the tax-app registration screen in line with the current courier's self-employed status
 * and asks the server to confirm registration. On first attach it takes the courier wrapper from
 * the authorization manager and subscribes to its updates, so each completed update re-renders the
 * screen. It then renders once and, if the status is PENDING_NOT_REGISTERED, sends a confirmation
 * request whose failure stays silent. retry() sends the same request but shows an error alert on
 * failure, and the update listener is removed in onDestroy.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import app.core.AppSchedulers
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus
import selfemployed.SelfEmployedProvider
import vn.mibetec.R

class TaxAppRegistrationPresenter constructor(
    private val selfEmployedProvider: SelfEmployedProvider,
    private val strings: StringResources,
    manager: AuthorizationManager
) : BaseMoxyPresenter<TaxAppRegistrationView>() {

    private lateinit var wrapper: CourierWrapper

    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) = Unit

        override fun onUpdateComplete2(updatable: Updatable) = updateViewState()

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) = Unit
    }

    private val authorizationManager = manager

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The non-null assertion throws if there is no current courier wrapper. The wrapper must
        // be set here, because the listener and onDestroy both read it.
        wrapper = authorizationManager.currentCourierWrapper!!
        wrapper.addOnUpdateListener(updateListener)
        updateViewState()
        if (wrapper.model.russianSelfEmployedStatus == RussianSelfEmployedStatus.PENDING_NOT_REGISTERED) {
            loadRegistrationStatus(errorIsAllowed = true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        wrapper.removeOnUpdateListener(updateListener)
    }

    fun retry() {
        loadRegistrationStatus(errorIsAllowed = false)
    }

    // When errorIsAllowed is true, a failed request is not reported to the user.
    private fun loadRegistrationStatus(errorIsAllowed: Boolean) {
        selfEmployedProvider.confirmRegistration()
            .observeOn(AppSchedulers.mainThread())
            .doFinally {
                viewState.hideNextStepProgress()
            }
            .doOnSubscribe {
                viewState.showNextStepProgress()
            }
            .subscribe({
                updateViewState()
            }, {
                if (!errorIsAllowed) {
                    viewState.displayNextStepError(strings.getString(R.string.self_employed_registration_server_error))
                }
            })
            .disposeOnDestroy()
    }

    private fun updateViewState() {
        // A status of PENDING_NOT_REGISTERED or CANCELED gives hideNextStepButton plus
        // showExtendedWait; any other status gives showNextStepButton plus hideExtendedWait.
        when (wrapper.model.russianSelfEmployedStatus) {
            RussianSelfEmployedStatus.PENDING_NOT_REGISTERED, RussianSelfEmployedStatus.CANCELED -> {
                viewState.hideNextStepButton()
                viewState.showExtendedWait()
            }
            else -> {
                viewState.showNextStepButton()
                viewState.hideExtendedWait()
            }
        }
    }
}
