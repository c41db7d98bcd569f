/*
 * Drives a multi-page registration form held in a shared RegistrationForm, where currentBlock is
 * the page being shown and is saved to the repository after every page change. Forward navigation
 * validates only the current page, and the last page triggers submission. Submission first
 * re-validates every page, then collects the visible fields into a request and sends it through
 * AuthorizationManager. Its callbacks either finish the flow, open a verification flow that
 * resubmits, or send the user back to the page holding the rejected field. The submitting flag
 * blocks overlapping submissions, and registrationCompleted stops onDestroy from saving the form
 * again after success.
 */
package com.zenberel.delivery.ui.authorization.registration

import app.registration.fields.FormPage
import app.region.RegionProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.model.registration.form.items.fields.BicField
import com.zenberel.delivery.model.registration.form.items.fields.BrazilRegistrationPlateField
import com.zenberel.delivery.model.registration.form.items.fields.CifPdfField
import com.zenberel.delivery.model.registration.form.items.fields.ClabeField
import com.zenberel.delivery.model.registration.form.items.fields.CnpjField
import com.zenberel.delivery.model.registration.form.items.fields.CpfField
import com.zenberel.delivery.model.registration.form.items.fields.DrivingLicenseFrontPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.EmailField
import com.zenberel.delivery.model.registration.form.items.fields.IbanNumberField
import com.zenberel.delivery.model.registration.form.items.fields.IdCardFrontPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.IdCardFrontPhotoField2
import com.zenberel.delivery.model.registration.form.items.fields.IdCardNumberField
import com.zenberel.delivery.model.registration.form.items.fields.IndiaBankAccountNumberField
import com.zenberel.delivery.model.registration.form.items.fields.IndiaIfscField
import com.zenberel.delivery.model.registration.form.items.fields.MotherLastNameField
import com.zenberel.delivery.model.registration.form.items.fields.PassportField
import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import com.zenberel.delivery.model.registration.form.items.fields.RussiaBankAccountField
import com.zenberel.delivery.model.registration.form.items.fields.TaxIdNumberField
import com.zenberel.delivery.model.registration.form.items.fields.VehicleRegistrationPlateField
import com.zenberel.delivery.model.registration.form.items.fields.VnAddressField
import com.zenberel.delivery.model.registration.form.items.fields.VoterIdCardFrontPhotoField
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import kotlin.reflect.KClass
import logging.Logger
import registration.RegistrationRequestBuilder
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.toLowerUs
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.PromoCodeActivationEvent
import ru.mibetec.model.analytics.events.InDocBankAccountCompletedEvent
import ru.mibetec.model.analytics.events.InDocBankIfscCompletedEvent
import ru.mibetec.model.analytics.events.RegisteredEvent
import ru.mibetec.model.analytics.events.RegistrationErrorDisplayedEvent
import ru.mibetec.model.analytics.events.RegistrationStepCompletedEvent
import ru.mibetec.model.shared.registration.VerificationSpec
import navigation.Router
import vn.mibetec.R

class RegistrationFormPresenter(
    private val regionProviderContract: RegionProvider,
    private val registrationFormProvider: RegistrationFormRepository,
    private val strings: StringResources,
    private val phoneUtils: PhoneFormat,
    private val router: Router,
    private val spec: VerificationSpec,
    private val screenFactoryContract: VerificationFlowFactory,
    private val manager: AuthorizationManager
) : BaseMoxyPresenter<RegistrationView>() {

    /**
     * Uses the repository's V1 form if it returns one; otherwise it calls blockingGet, which holds
     * the constructing thread until the Single emits and rethrows a load error from the
     * constructor.
     */
    val registrationForm: RegistrationForm = (
        registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V1)
            ?: registrationFormProvider.getRegistrationFormSingle(RegistrationForm.Version.V1)
                .blockingGet()
        )

    /**
     * True from the quickRegister call until either callback runs; while it is set,
     * startRegistration returns at once, so repeated taps on the last page send one request.
     */
    private var submitting: Boolean = false
    /**
     * Set only in the success callback; onDestroy checks it to decide whether to save the form.
     */
    private var registrationCompleted: Boolean = false

    /**
     * Returns the first error in block order among the visible RegistrationField blocks of one
     * page. Non-field blocks and hidden fields are skipped, and null means the page passes. The
     * return inside the lambda leaves the whole function, because forEach is inline.
     */
    private fun findFirstValidationError(page: FormPage): RegistrationField.ValidationError? {
        page.blocks.asSequence()
            .filterIsInstance<RegistrationField>()
            .filter { it.isVisible }
            .forEach {
                val error = it.validationError
                if (error != null) {
                    return error
                }
            }
        return null
    }

    /**
     * Pages are scanned in form order, so the earliest invalid page wins, even when later pages
     * also have errors.
     */
    private fun findFirstStepWithError(): Pair<FormPage, RegistrationField.ValidationError>? {
        registrationForm.blocks.forEach {
            val error = findFirstValidationError(it)
            if (error != null) {
                return Pair(it, error)
            }
        }
        return null
    }

    /**
     * The outer loop runs over the classes, so the argument order sets priority. For example,
     * (IdCardNumberField, PassportField) returns the page with IdCardNumberField whenever one
     * exists, and only otherwise looks for PassportField. A match needs exact class equality, so
     * subclasses do not count. If no page matches, error throws IllegalStateException.
     */
    private fun findStepWithFields(vararg fieldClasses: KClass<out RegistrationField>): FormPage {
        fieldClasses.forEach { fieldClass ->
            registrationForm.blocks.forEach { page ->
                page.blocks.forEach {
                    if (it::class == fieldClass) {
                        return page
                    }
                }
            }
        }

        error(
            "Registration form doesn't contain fields of classes ${fieldClasses.map { it.simpleName }.joinToString()}"
        )
    }

    /**
     * Can jump backward or forward to any page. Unlike goToNextStep, it tracks no step and leaves
     * the keyboard as it is.
     */
    private fun goToStepWithFields(vararg fieldClasses: KClass<out RegistrationField>) {
        val nextPage = findStepWithFields(*fieldClasses)
        registrationForm.currentBlock = nextPage
        viewState.displayRegistrationStep(nextPage, true)
        saveRegistrationForm()
    }

    /**
     * Tracks the page being left before moving on. next!! relies on the caller having checked
     * isLast, which onNextClicked does.
     */
    private fun goToNextStep() {
        trackStepShown(registrationForm.currentBlock)
        registrationForm.currentBlock = registrationForm.currentBlock.next!!
        saveRegistrationForm()
        viewState.displayRegistrationStep(registrationForm.currentBlock, true)
        viewState.hideKeyboard()
    }

    /**
     * Called only after a successful registration. The result is ignored, and the subscription is
     * disposed with the presenter.
     */
    private fun subscribeDeleteSavedForm() {
        registrationFormProvider.loadRegistrationForm(RegistrationForm.Version.V1)
            .subscribe()
            .disposeOnDestroy()
    }

    /**
     * Persists the whole form, including currentBlock, so a recreated presenter resumes on the
     * same page. Success and failure are only logged.
     */
    private fun saveRegistrationForm() {
        registrationFormProvider.submitRegistrationForm(registrationForm)
            .subscribe(
                { logSaveSuccess() },
                { logSaveError(it) }
            )
            .disposeOnDestroy()
    }

    private fun logSaveSuccess() {
        Logger.debug("Registration form saved")
    }

    private fun logSaveError(e: Throwable) {
        Logger.error("Failed to save registration form", e)
    }

    /**
     * Shows the stored page with the second argument false, whereas every navigation path in this
     * class passes true.
     */
    private fun showCurrentStep() {
        viewState.displayRegistrationStep(registrationForm.currentBlock, false)
    }

    /**
     * Checks the whole form, builds the request from visible fields plus the phone and code, and
     * submits it. The outcome arrives through the AuthCallback.
     */
    private fun startRegistration() {
        if (submitting) {
            // Registration is already in progress
            return
        }

        // The whole form is checked here, not just the last page. On an error it shows the
        // earliest invalid page with its error, tracks the lower-cased error name, and returns
        // before submitting is set.
        findFirstStepWithError()?.let { (page, error) ->
            viewState.displayRegistrationStep(page, true)
            viewState.displayValidationError(error)
            Analytics.track(RegistrationErrorDisplayedEvent(error.name.toLowerUs()))
            return
        }

        val registrationRequest = RegistrationRequestBuilder()

        // Each visible field writes its own parameters into the builder; hidden fields contribute
        // nothing.
        registrationForm.blocks.forEach { page ->
            page.blocks.filterIsInstance<RegistrationField>()
                .filter { it.isVisible }
                .forEach {
                    it.writeTo(registrationRequest)
                }
        }

        // The phone comes from the form's header and is normalized, and the code comes from its
        // footer. The INVALID_CODE branch later reads the same header as the transport id.
        registrationRequest.addParam(
            RegistrationParam.PHONE, phoneUtils.normalizePhone(registrationForm.header)
        )
        registrationRequest.addParam(RegistrationParam.CODE, registrationForm.footer)

        viewState.hideKeyboard()
        viewState.displayRegistrationProgress()

        // Set only after validation and request building, so the earlier returns leave it false;
        // both callbacks reset it.
        submitting = true

        manager.quickRegister(registrationRequest, object : AuthorizationManager.AuthCallback {
            // Each optional-field event fires only when that parameter is present in the request
            // and not blank.
            override fun onSuccess() {
                registrationCompleted = true
                submitting = false
                Analytics.track(
                    RegisteredEvent(
                        spec.transport,
                        spec.segment
                    )
                )

                (registrationRequest.params[RegistrationParam.PROMO_CODE] as String?)?.let { promoCode ->
                    if (promoCode.isNotBlank()) {
                        Analytics.track(PromoCodeActivationEvent(promoCode))
                    }
                }

                (registrationRequest.params[RegistrationParam.IN_BANK_ACCOUNT_NUMBER] as String?)?.let { bankAccount ->
                    if (bankAccount.isNotBlank()) {
                        Analytics.track(InDocBankAccountCompletedEvent.instance)
                    }
                }

                (registrationRequest.params[RegistrationParam.IN_IFSC_NUMBER] as String?)?.let { ifscNumber ->
                    if (ifscNumber.isNotBlank()) {
                        Analytics.track(InDocBankIfscCompletedEvent.instance)
                    }
                }

                // Runs after the analytics calls, then the progress is hidden, the profile screen
                // is opened and the form is closed, in that order.
                subscribeDeleteSavedForm()

                viewState.hideRegistrationProgress()
                viewState.openProfileScreen()
                viewState.closeRegistrationForm()
            }

            // The first when decides what feedback the user gets, and the second decides which
            // page to show. REQUIRED_CAPTCHA and INVALID_CODE return after the first when, so they
            // never navigate. COURIER_REGISTRATION_IS_FORBIDDEN skips the generic error here
            // because the second when shows its own message.
            override fun onError(result: AuthorizationManager.RegistrationResult) {
                submitting = false
                viewState.hideRegistrationProgress()

                when (result.error) {
                    Consts.Errors.REQUIRED_CAPTCHA -> return

                    Consts.Errors.INVALID_CODE -> {
                        // The header is non-null asserted here, so a missing header throws before
                        // the verification flow opens.
                        val transportId = registrationForm.header!!
                        router.startFlow(
                            screenFactoryContract.createVerificationFlow(
                                RegistrationForm.Version.V1,
                                transportId,
                                spec,
                                {
                                    // Once verification succeeds, the whole submission runs again
                                    // with the current form contents.
                                    startRegistration()
                                }
                            )
                        )
                        return
                    }

                    Consts.Errors.COURIER_REGISTRATION_IS_FORBIDDEN -> {
                    }

                    else -> {
                        viewState.displayRegistrationError(result.error)
                        Analytics.track(RegistrationErrorDisplayedEvent(result.error.name.toLowerUs()))
                    }
                }

                // Each branch assumes the form built for this country contains the named field,
                // since goToStepWithFields throws otherwise. Errors with no branch leave the user
                // on the current page.
                when (result.error) {
                    Consts.Errors.INVALID_EMAIL, Consts.Errors.EMAIL_DUPLICATE -> goToStepWithFields(EmailField::class)

                    // Opens the page with IdCardNumberField if the form has one; otherwise it
                    // opens the page with IdCardFrontPhotoField.
                    Consts.Errors.INVALID_ID_CARD -> goToStepWithFields(
                        IdCardNumberField::class, IdCardFrontPhotoField::class
                    )

                    Consts.Errors.INVALID_ID_CARD_FRONT_PHOTO -> goToStepWithFields(IdCardFrontPhotoField2::class)

                    Consts.Errors.PASSPORT_INVALID, Consts.Errors.PASSPORT_ALREADY_EXISTS -> goToStepWithFields(
                        IdCardNumberField::class, PassportField::class
                    )

                    Consts.Errors.INCORRECT_DRIVING_LICENSE_NUMBER ->
                        goToStepWithFields(DrivingLicenseFrontPhotoField::class)

                    Consts.Errors.INVALID_TIN -> goToStepWithFields(TaxIdNumberField::class)

                    Consts.Errors.MX_INCORRECT_CURP -> goToStepWithFields(PassportField::class)

                    Consts.Errors.MX_INCORRECT_VOTER_PHOTO_FACE ->
                        goToStepWithFields(VoterIdCardFrontPhotoField::class)

                    Consts.Errors.INVALID_CIF_PDF -> goToStepWithFields(CifPdfField::class)

                    Consts.Errors.INVALID_MOTHER_LAST_NAME -> goToStepWithFields(MotherLastNameField::class)

                    Consts.Errors.INVALID_PROMO_CODE -> goToStepWithFields(PromoCodeField::class)

                    Consts.Errors.INVALID_CNPJ_NUMBER -> goToStepWithFields(CnpjField::class)

                    Consts.Errors.INVALID_CPF_NUMBER -> goToStepWithFields(CpfField::class)

                    Consts.Errors.INCORRECT_CLABE_NUMBER -> goToStepWithFields(ClabeField::class)

                    Consts.Errors.INVALID_IBAN_NUMBER -> goToStepWithFields(IbanNumberField::class)

                    Consts.Errors.INVALID_PAYSYS_ID -> goToStepWithFields(BicField::class)

                    // The field class depends on the repository's country. For any country other
                    // than RU or IN, return leaves onError without navigating.
                    Consts.Errors.INVALID_BANK_ACCOUNT_NUMBER -> {
                        goToStepWithFields(
                            when (registrationFormProvider.country) {
                                Country.RU -> RussiaBankAccountField::class

                                Country.IN -> IndiaBankAccountNumberField::class

                                else -> return
                            }
                        )
                    }

                    Consts.Errors.INVALID_IFSC_NUMBER -> goToStepWithFields(IndiaIfscField::class)

                    Consts.Errors.COURIER_REGISTRATION_IS_FORBIDDEN -> {
                        // The server's message is used unless it is blank, in which case the
                        // localized fallback string is shown.
                        val errorMessage = result.message.ifBlank {
                            strings.getString(R.string.registration_failed_courier_registration_forbidden)
                        }

                        viewState.displayRegistrationErrorMessage(errorMessage)
                    }

                    Consts.Errors.INVALID_RESIDENTIAL_ADDRESS,
                    Consts.Errors.RESIDENTIAL_ADDRESS_LENGTH_TOO_SHORT,
                    -> goToStepWithFields(VnAddressField::class)

                    // BR maps to BrazilRegistrationPlateField; every other country maps to
                    // VehicleRegistrationPlateField.
                    Consts.Errors.INVALID_VEHICLE_REGISTRATION_PLATE ->
                        goToStepWithFields(
                            when (registrationFormProvider.country) {
                                Country.BR -> BrazilRegistrationPlateField::class
                                else -> VehicleRegistrationPlateField::class
                            }
                        )

                    Consts.Errors.VEHICLE_REGISTRATION_PLATE_DOESNT_MATCH_VEHICLES ->
                        goToStepWithFields(VehicleRegistrationPlateField::class)

                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Reports the page's order plus 2; for example, leaving the page with order 0 tracks step 2.
     */
    private fun trackStepShown(stepPage: FormPage) {
        Analytics.track(RegistrationStepCompletedEvent(stepPage.order + 2))
    }

    /**
     * Validates only the page on screen, showing its first error and staying put. A valid last
     * page submits the form, and any other valid page advances.
     */
    fun onNextClicked() {
        val currentStepError = findFirstValidationError(registrationForm.currentBlock)
        if (currentStepError != null) {
            viewState.displayValidationError(currentStepError)
            return
        }

        if (registrationForm.currentBlock.isLast()) {
            startRegistration()
        } else {
            goToNextStep()
        }
    }

    /**
     * Moves back without validating. On the first page, where previous is null, the router
     * finishes the screen.
     */
    fun onBackPressed() {
        val prevPage = registrationForm.currentBlock.previous
        if (prevPage == null) {
            router.finish()
        } else {
            registrationForm.currentBlock = prevPage
            saveRegistrationForm()
            viewState.displayRegistrationStep(registrationForm.currentBlock, true)
            viewState.hideKeyboard()
        }
    }

    /**
     * After a success the form is not saved again, so the saved copy is not rewritten with the
     * completed form.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!registrationCompleted) {
            saveRegistrationForm()
        }
    }

    /**
     * Refreshes the region provider, then shows whatever page currentBlock holds, which may be one
     * restored from a saved form.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        regionProviderContract.refresh()

        showCurrentStep()
    }
}
