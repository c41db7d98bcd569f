/*
 * Handles promo-code entry and checks the code with the server while the user types. Each text
 * change that differs from field.promoCode stores the new value and calls restartValidation.
 * restartValidation cancels any pending check and resets the state to UNSTARTED. For a non-blank
 * code it then waits one second, marks the state IN_PROGRESS and asks the repository to validate.
 * Success gives VALID, and failure gives INVALID with a message in extraCode. updateValidationUi
 * maps the current state to the spinner, status text and colour. onStop drops any running check
 * and resets the state, and onStart re-checks a non-blank code that is not VALID.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import io.reactivex.Completable
import app.core.Schedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.registration_promo_code_field_fragment.*
import app.resources3.PromoCodeRepository
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.base.utils.CallbackTextWatcher
import vn.mibetec.R

class RegistrationPromoCodeFieldFragment : RegistrationFieldFragment<PromoCodeField>() {
    /**
     * This must be assigned before onStart or the first edit starts a validation. Otherwise
     * accessing the lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var promoCodeProvider: PromoCodeRepository

    /**
     * The subscription is kept so a newer edit or onStop can dispose of it.
     */
    private var validationRequest: Disposable? = null

    private fun updateValidationUi() {
        // INVISIBLE rather than GONE keeps the progress view's space, so the layout does not shift
        // when it appears.
        validationProgress.visibility =
            if (field.validationState == PromoCodeField.ValidationState.IN_PROGRESS) View.VISIBLE else View.INVISIBLE

        validationStatus.text = when (field.validationState) {
            PromoCodeField.ValidationState.UNSTARTED -> ""
            PromoCodeField.ValidationState.IN_PROGRESS -> ""
            PromoCodeField.ValidationState.VALID -> getString(R.string.input_promo_code_valid)
            PromoCodeField.ValidationState.INVALID -> field.extraCode
        }

        // Only VALID uses the primary colour. The other states use the error colour, but UNSTARTED
        // and IN_PROGRESS show empty text.
        val colorRes =
            if (field.validationState == PromoCodeField.ValidationState.VALID) R.color.primary else R.color.error

        validationStatus.setTextColor(
            ContextCompat.getColor(
                context!!,
                colorRes
            )
        )
    }

    private fun restartValidation() {
        // Disposing cancels both the pending timer and any request in flight, so a result for an
        // older code cannot overwrite the state for the current one.
        validationRequest?.dispose()

        field.validationState = PromoCodeField.ValidationState.UNSTARTED
        field.extraCode = null
        updateValidationUi()

        val code = field.promoCode
        // A blank or null code stays UNSTARTED with no request.
        if (code.isNullOrBlank()) {
            return
        }

        // Wait a second after the last edit before asking the server to check the code
        validationRequest = Completable.timer(1000, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.getMainThreadScheduler())
            .doOnComplete {
                field.validationState = PromoCodeField.ValidationState.IN_PROGRESS
                field.extraCode = null
                updateValidationUi()
            }
            .andThen(promoCodeProvider.validatePromoCode(code))
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe({
                field.validationState = PromoCodeField.ValidationState.VALID
                updateValidationUi()
            }, {
                field.validationState = PromoCodeField.ValidationState.INVALID
                // A failure that is not an ApiException gives a null code and falls through to the
                // generic network error message.
                val errorCode = (it as? ApiException)?.error?.parameterErrorCode
                field.extraCode = when (errorCode) {
                    ApiParameterErrorCode.INVALID_PROMO_CODE,
                    ApiParameterErrorCode.MIN_LENGTH,
                    ApiParameterErrorCode.MAX_LENGTH -> resources.getString(R.string.input_promo_code_error_invalid)
                    ApiParameterErrorCode.INVALID_PROMO_CODE_ACTION_TIME -> resources.getString(R.string.input_promo_code_error_expired)
                    else -> resources.getString(R.string.generic_network_error)
                }
                updateValidationUi()
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.registration_promo_code_field_fragment,
        container,
        false
    )

    override fun onStart() {
        super.onStart()

        // The UI is refreshed from the stored state, which onStop left as UNSTARTED.
        updateValidationUi()

        val code = field.promoCode
        // A code already marked VALID is not sent again. Any other non-blank code is re-checked
        // after the reset done in onStop.
        if (!code.isNullOrBlank() && field.validationState != PromoCodeField.ValidationState.VALID) {
            restartValidation()
        }
    }

    override fun onStop() {
        super.onStop()

        // The state is reset because a check cancelled below would otherwise leave IN_PROGRESS
        // showing. This also makes onStart validate again.
        field.validationState = PromoCodeField.ValidationState.UNSTARTED
        field.extraCode = null

        validationRequest?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.isSaveFromParentEnabled = false

        promoCodeInput.tag = RegistrationParam.PROMO_CODE.paramName
        promoCodeInput.addTextChangedListener(CallbackTextWatcher { newValue ->
            if (newValue != field.promoCode) {
                field.promoCode = newValue
                restartValidation()
            }
        })
    }

    companion object
}
