/*
 * Checks a promo code on the server while the user types, and reports the result through
 * RegistrationV2PromoCodeView. Its state lives in the shared PromoCodeField (promoCode,
 * validationState, extraCode), so the next first attach reads it back. Each edit resets the state
 * to UNSTARTED and schedules a check. When the timer fires, the state becomes IN_PROGRESS, then
 * VALID, or INVALID with a message in extraCode. After each change, updateViewState redraws the
 * progress indicator, the status text and its colour.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.promo_code

import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import app.core.AppSchedulers
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import app.resources3.PromoCodeRepository
import app.registration.fields.FormPage
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import vn.mibetec.R
import java.util.concurrent.TimeUnit

class RegistrationV2PromoCodePresenter(
    registrationForm: RegistrationForm,
    registrationStep: FormPage,
    private val registrationField: PromoCodeField,
    private val promoCodeProvider: PromoCodeRepository,
    private val strings: StringResources
) : BaseMoxyPresenter<RegistrationV2PromoCodeView>() {

    /**
     * Holds the pending timer-and-request chain. Disposing it drops a check that no longer matches
     * the field text.
     */
    private var disposable: Disposable? = null

    /**
     * Cancels any pending check. It also resets an IN_PROGRESS state, so a check cut off while IN_PROGRESS is
     * not left as stale and runs again on the next attach.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (registrationField.validationState == PromoCodeField.ValidationState.IN_PROGRESS) {
            registrationField.validationState = PromoCodeField.ValidationState.UNSTARTED
            registrationField.extraCode = null
        }
        disposable?.dispose()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.setPromoCodeDescription(strings.getString(R.string.registration_promo_code_description))
        viewState.setPromoCodeHint(strings.getString(R.string.registration_promo_code_hint))
        viewState.setPromoCodeText(registrationField.promoCode ?: "")

        updateViewState()
        registrationField.promoCode?.let {
            // A restored blank code is not checked and a VALID code is not checked again.
            // UNSTARTED or INVALID codes are checked again after the delay.
            if (it.isNotBlank() && registrationField.validationState != PromoCodeField.ValidationState.VALID) {
                validatePromoCode()
            }
        }
    }

    private fun validatePromoCode() {
        // Cancelling first means only the latest text is checked. If the user types A, then AB
        // within a second, the chain for A is disposed before its timer ends, so only AB reaches
        // the server.
        disposable?.dispose()
        registrationField.validationState = PromoCodeField.ValidationState.UNSTARTED
        registrationField.extraCode = null
        updateViewState()

        // Wait a second after the last edit before checking the code
        registrationField.promoCode?.takeIf { it.isNotBlank() }?.let { promoCode ->
            disposable = Completable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AppSchedulers.mainThreadScheduler)
                .doOnComplete { onValidationStarted() }
                .andThen(promoCodeProvider.validatePromoCode(promoCode))
                .observeOn(AppSchedulers.mainThreadScheduler)
                .subscribe({ onValidationSucceeded() }, { onValidationFailed(it) })
        }
    }

    /**
     * Runs on the main thread once the timer completes, because observeOn comes before
     * doOnComplete. The request is subscribed only after this step.
     */
    private fun onValidationStarted() {
        registrationField.validationState = PromoCodeField.ValidationState.IN_PROGRESS
        registrationField.extraCode = null
        updateViewState()
    }

    private fun onValidationSucceeded() {
        registrationField.validationState = PromoCodeField.ValidationState.VALID
        updateViewState()
    }

    private fun onValidationFailed(e: Throwable) {
        registrationField.validationState = PromoCodeField.ValidationState.INVALID
        // The INVALID message depends on the API parameter error code. Length and format codes
        // give the invalid-code text, and INVALID_PROMO_CODE_ACTION_TIME gives the expired text.
        // Any other code, an error that is not an ApiException, or a missing error or code gives
        // the generic network error.
        registrationField.extraCode = (e as? ApiException)?.error?.parameterErrorCode?.let {
            when (it) {
                ApiParameterErrorCode.MIN_LENGTH,
                ApiParameterErrorCode.MAX_LENGTH,
                ApiParameterErrorCode.INVALID_PROMO_CODE ->
                    strings.getString(R.string.input_promo_code_error_invalid)
                ApiParameterErrorCode.INVALID_PROMO_CODE_ACTION_TIME ->
                    strings.getString(R.string.input_promo_code_error_expired)
                else -> strings.getString(R.string.generic_network_error)
            }
        } ?: strings.getString(R.string.generic_network_error)
        updateViewState()
    }

    private fun updateViewState() {
        if (registrationField.validationState == PromoCodeField.ValidationState.IN_PROGRESS) {
            viewState.showVerificationProgress()
        } else {
            viewState.hideVerificationProgress()
        }
        viewState.setVerificationStatusText(
            when (registrationField.validationState) {
                PromoCodeField.ValidationState.UNSTARTED,
                PromoCodeField.ValidationState.IN_PROGRESS ->
                    ""
                PromoCodeField.ValidationState.VALID ->
                    strings.getString(R.string.input_promo_code_valid)
                PromoCodeField.ValidationState.INVALID ->
                    registrationField.extraCode ?: strings.getString(R.string.generic_unknown_error)
            }
        )
        // The colour is error for every state except VALID, including UNSTARTED, where the text is
        // empty.
        viewState.setVerificationStatusColor(
            if (registrationField.validationState == PromoCodeField.ValidationState.VALID) {
                R.color.primary
            } else {
                R.color.error
            }
        )
    }

    fun onPromoCodeChanged(text: String) {
        // Equal text is ignored, so writing the stored code back into the field does not restart
        // the check. A null stored code still differs from empty text; in that case an empty code
        // is stored and the state is only reset.
        if (text != registrationField.promoCode) {
            registrationField.promoCode = text
            validatePromoCode()
        }
    }
}
