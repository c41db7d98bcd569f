/*
 * Coordinates the retry verification flow. On first view attach it roots the inner router at the
 * screen from the verification flow factory. When that flow reports a verified phone or a required
 * registration, it exits the inner router and runs the callback.
 */
package com.zenberel.delivery.ui.authorization.verify

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.github.terrakok.cicerone.Router
import coordinator.Coordinator
import moxy.MvpView
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.model.shared.registration.VerificationSpec

class RetryVerifyPhoneFlowPresenter(
    innerRouter: Router,
    private val formVersion: RegistrationForm.Version,
    private val phoneNumber: String,
    private val spec: VerificationSpec,
    private val screenFactoryContract: VerificationFlowFactory,
    private val callback: () -> Unit
) : BaseMoxyFlowPresenter<MvpView>(innerRouter), Coordinator {

    override fun onPhoneVerified() {
        // Exit runs before the callback, so the inner stack is left before the caller reacts.
        innerRouter.exit()
        callback.invoke()
    }

    override fun onRegistrationRequired(spec: VerificationSpec) {
        innerRouter.exit()
        callback.invoke()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        innerRouter.newRootScreen(screenFactoryContract.create(formVersion, phoneNumber, false, spec))
    }
}
