package com.zenberel.delivery.ui.profile.self_employed.complete

import app.core.AppSchedulers
import com.zenberel.delivery.model.AuthorizationManager
import navigation.Router
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import selfemployed.SelfEmployedProvider
import vn.mibetec.R

/**
 * A registered self-employed courier: shows the bank requisites the tax is paid from, and stops the self-employment
 * once the courier confirms it (the flow then shows the registration again, from the courier's new status).
 */
class SelfEmploymentCompletePresenter(
    private val selfEmployedProvider: SelfEmployedProvider,
    private val router: Router,
    private val authorizationManager: AuthorizationManager,
    private val strings: StringResources
) : BaseMoxyPresenter<SelfEmploymentCompleteView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val courier = authorizationManager.currentCourierWrapper?.model
        viewState.displayBankRequisites(courier?.bankId.orEmpty(), courier?.bankAccount.orEmpty())
        viewState.showSubsidiesWarningDefault()
    }

    /** The continue button: asks whether to stop being self-employed. */
    fun showInitialState() {
        viewState.showStopBeingSelfEmployedConfirmation()
    }

    /** The courier confirmed: the self-employment request is cancelled on the server. */
    fun submitRegistration() {
        selfEmployedProvider.cancelSelfEmployment()
            .observeOn(AppSchedulers.mainThread())
            .doOnSubscribe { viewState.hideProgressSecondary() }
            .doFinally { viewState.hideProgress() }
            .subscribe({}, {
                viewState.showStopBeingSelfEmployedError(strings.getString(R.string.self_employed_registration_server_error))
            })
            .disposeOnDestroy()
    }

    fun goBack() {
        router.goBack()
    }
}
