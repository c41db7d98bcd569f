/*
 * Confirms tax-app permissions on the server and shows the controls that fit the courier's
 * self-employed status. On first attach it listens to the current courier wrapper, renders once,
 * and if the status is pending permission approval it submits silently. The continue button calls
 * retryRegistration, which submits again and reports errors. Every completed wrapper update and
 * every successful submit re-renders, and the listener is removed on destroy.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions

import app.core.Schedulers
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import io.reactivex.disposables.Disposable
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus
import selfemployed.SelfEmployedProvider
import vn.mibetec.R

class TaxAppPermissionsPresenter(
    private val selfEmployedProvider: SelfEmployedProvider,
    private val strings: StringResources,
    private val manager: AuthorizationManager
) : BaseMoxyPresenter<TaxAppPermissionsView>() {

    private lateinit var wrapper: CourierWrapper
    /**
     * Only a completed update re-renders; start and failure events are ignored.
     */
    private val wrapperListener = object : Updatable.UpdateListener  {

        override fun onUpdateStarted(updatable: Updatable) {}

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {}

        override fun onUpdateComplete2(updatable: Updatable) {
            updateViewState()
        }
    }

    private fun submitRegistration(silent: Boolean) {
        // Results are observed on the main thread so viewState calls run on the UI thread;
        // progress is shown on subscribe, and doFinally hides it after success, error or disposal.
        val d = selfEmployedProvider.confirmPermissionsAndUpdate()
            .observeOn(Schedulers.getMainThreadScheduler())
            .doOnSubscribe { showProgress(it) }
            .doFinally { hideProgress() }
            .subscribe({ onSubmitComplete() }, { onSubmitError(silent, it) })
        // Tied to the presenter's lifetime so a running request stops when the presenter is
        // destroyed.
        d.disposeOnDestroy()
    }

    private fun showProgress(disposable: Disposable) {
        viewState.showNextStepProgress()
    }

    private fun hideProgress() {
        viewState.hideNextStepProgress()
    }

    private fun onSubmitComplete() {
        updateViewState()
    }

    private fun onSubmitError(silent: Boolean, e: Throwable) {
        // A silent submit, used only for the automatic first attempt, fails without telling the
        // user; a retry shows the server error text.
        if (!silent) {
            viewState.displayNextStepError(strings.getString(R.string.self_employed_registration_server_error))
        }
    }

    private fun updateViewState() {
        val status = wrapper.model.russianSelfEmployedStatus
        // Pending approval shows continue and hides the long-wait block; any other status does the
        // reverse.
        when (status) {
            RussianSelfEmployedStatus.PENDING_PERMISSIONS_APPROVEMENT -> {
                viewState.showNextStepButton()
                viewState.hideExtendedWaitButton()
            }

            else -> {
                viewState.hideNextStepButton()
                viewState.showExtendedWaitButton()
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Needs a current courier wrapper before the first view attaches; if there is none, the !!
        // throws.
        wrapper = manager.currentCourierWrapper!!
        wrapper.addOnUpdateListener(wrapperListener)
        updateViewState()
        if (wrapper.model.russianSelfEmployedStatus == RussianSelfEmployedStatus.PENDING_PERMISSIONS_APPROVEMENT) {
            submitRegistration(silent = true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the wrapper stops calling into this destroyed presenter.
        wrapper.removeOnUpdateListener(wrapperListener)
    }

    fun retryRegistration() {
        submitRegistration(silent = false)
    }
}
