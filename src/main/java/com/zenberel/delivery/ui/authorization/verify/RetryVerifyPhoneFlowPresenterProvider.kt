/*
 * Builds the retry verification presenter from the fragment's router, form version, phone number,
 * verification spec and saved state, plus the flow factory supplied by the caller.
 */
package com.zenberel.delivery.ui.authorization.verify

import app.fragment.factory.PresenterProvider

class RetryVerifyPhoneFlowPresenterProvider : PresenterProvider<RetryVerifyPhoneFlowFragment>() {
    fun createPresenter(
        fragment: RetryVerifyPhoneFlowFragment,
        screenFactoryContract: VerificationFlowFactory
    ): RetryVerifyPhoneFlowPresenter {
        return RetryVerifyPhoneFlowPresenter(
            fragment.cicerone.router,
            fragment.formVersion,
            fragment.phoneNumber,
            fragment.verificationSpec,
            screenFactoryContract,
            fragment.getState()
        )
    }
}
