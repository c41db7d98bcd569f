package com.zenberel.delivery.ui.authorization.verify

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import l5.Router
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.model.shared.registration.VerificationSpec
import verification.PhoneVerificationListener

class RetryVerifyPhoneFlowPresenter(
    innerRouter: Router,
    private val formVersion: RegistrationForm.Version,
    private val phoneNumber: String,
    private val spec: VerificationSpec,
    private val screenFactoryContract: VerificationFlowFactory,
    private val callback: () -> Unit
) : BaseMoxyFlowPresenter<Any>(innerRouter), PhoneVerificationListener {

    override fun onPhoneVerified() {
        innerRouter.d()
        callback.invoke()
    }

    /**
     * The confirmed spec parameter is not used; both outcomes run the same router call and then
     * the callback.
     */
    override fun onVerificationSpecConfirmed(spec: VerificationSpec) {
        innerRouter.d()
        callback.invoke()
    }

    /**
     * Runs once per presenter, so the verification screen is pushed only on the first attach.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        innerRouter.h(screenFactoryContract.create(formVersion, phoneNumber, false, spec))
    }
}
