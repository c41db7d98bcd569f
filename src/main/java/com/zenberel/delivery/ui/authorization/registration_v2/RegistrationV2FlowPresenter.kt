/*
 * Runs a multi-page registration wizard: it loads a saved form, shows each page as a screen on the
 * inner router, checks the current page before moving on, and finally sends every visible field to
 * the server. The form's currentBlock holds the position; each navigation step sets it, calls
 * updateSteps so the screen stack matches, and calls saveForm to persist it. Server errors are
 * shown to the user and then mapped to field classes, so the wizard jumps to the page that holds
 * the field at fault. The click handlers read the lateinit form, so they depend on the initial
 * load having succeeded.
 */
package com.zenberel.delivery.ui.authorization.registration_v2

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
import com.zenberel.delivery.model.registration.form.items.fields.IdCardFrontPhotoField2
import com.zenberel.delivery.model.registration.form.items.fields.IdCardFrontPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.IdCardNumberField
import com.zenberel.delivery.model.registration.form.items.fields.IndiaBankAccountNumberField
import com.zenberel.delivery.model.registration.form.items.fields.IndiaIfscField
import com.zenberel.delivery.model.registration.form.items.fields.MotherLastNameField
import com.zenberel.delivery.model.registration.form.items.fields.PassportField
import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import com.zenberel.delivery.model.registration.form.items.fields.RegionField
import com.zenberel.delivery.model.registration.form.items.fields.RussiaBankAccountField
import com.zenberel.delivery.model.registration.form.items.fields.TaxIdNumberField
import com.zenberel.delivery.model.registration.form.items.fields.VehicleRegistrationPlateField
import com.zenberel.delivery.model.registration.form.items.fields.VnAddressField
import com.zenberel.delivery.model.registration.form.items.fields.VoterIdCardFrontPhotoField
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.registration.form.structure.RegistrationField.ValidationError
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import app.registration.fields.FormItemGroup
import app.registration.fields.FormPage
import app.core.AppSchedulers
import kotlin.reflect.KClass
import logging.Logger
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.Router
import registration.RegistrationRequestBuilder
import coordinators.OrdersCoordinator
import registrationflow.RegistrationStepListener
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.utils.ProgressTransformer
import ru.mibetec.base.utils.toLowerUs
import ru.mibetec.base.utils.ErrorMessageMapper
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.InDocBankAccountCompletedEvent
import ru.mibetec.model.analytics.events.InDocBankIfscCompletedEvent
import ru.mibetec.model.analytics.events.PromoCodeActivationEvent
import ru.mibetec.model.analytics.events.RegisteredEvent
import ru.mibetec.model.analytics.events.RegistrationErrorDisplayedEvent
import ru.mibetec.model.analytics.events.RegistrationStartEvent
import ru.mibetec.model.analytics.events.RegistrationStepCompletedEvent
import ru.mibetec.model.shared.registration.VerificationSpec
import vn.mibetec.R

class RegistrationV2FlowPresenter(
    innerRouter: Router,
    val coordinator: OrdersCoordinator,
    val registrationFormProvider: RegistrationFormRepository,
    private val authorizationManager: AuthorizationManager,
    private val phoneFormatUtils: PhoneFormat,
    val router: Router,
    val spec: VerificationSpec,
    val screenFactoryContract: RegistrationV2Repository,
    val strings: StringResources
) :
    BaseMoxyFlowPresenter<RegistrationV2View>(innerRouter), RegistrationStepListener {

    /**
     * Blocks a second quickRegister while one is in flight; both callback branches clear it.
     */
    private var isSubmitting = false
    /**
     * Set only on successful registration, so onDestroy does not save a form the server has
     * already accepted.
     */
    private var isFlowCompleted = false
    /**
     * Assigned only in the load success callback; onDestroy checks isInitialized because a failed
     * or unfinished load leaves it unset.
     */
    private lateinit var registrationForm: RegistrationForm
    /**
     * Last page synced to the inner router; while it is null, updateSteps builds the whole root
     * chain instead of comparing positions.
     */
    private var currentSection: FormPage? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        Analytics.track(RegistrationStartEvent(spec))

        // Load form
        registrationFormProvider
            .getRegistrationFormSingle(RegistrationForm.Version.V2)
            .observeOn(AppSchedulers.mainThreadScheduler)
            .compose(
                ProgressTransformer(
                    { viewState.showInitialLoadingProgress() },
                    { viewState.hideInitialLoadingProgress() })
            )
            .subscribe(
                {
                    // currentSection is still null here, so updateSteps builds screens from page 0
                    // up to the saved page, and a resumed form shows its earlier steps beneath the
                    // current one.
                    registrationForm = it
                    updateSteps(registrationForm.currentBlock)
                },
                {
                    // The form stays unassigned on this path, so onDestroy skips saving.
                    Logger.error("Failed to load registration form", it)
                    viewState.displayRegistrationError(
                        strings.getString(R.string.error),
                        strings.getString(R.string.error_unknown)
                    )
                }
            )
            .disposeOnDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saves progress when the flow is left part-way; skipped after success or when the form
        // never loaded.
        if (!isFlowCompleted && ::registrationForm.isInitialized) {
            saveForm()
        }
    }

    /**
     * Only the current page is checked here; startRegistration checks every page again before it
     * sends anything.
     */
    override fun onNextClicked(fragmentPosition: Int) {
        // Verify
        val error = findSectionError(registrationForm.currentBlock)
        if (error != null) {
            viewState.displayRegistrationError(strings.getString(R.string.error), getErrorMessage(error))
        } else { // OK, continue
            // On the last page, Next submits instead of advancing.
            if (registrationForm.currentBlock.isLast()) {
                startRegistration()
            } else {
                advanceSection()
            }
        }
    }

    override fun onBackClicked(fragmentPosition: Int) {
        // On the first page previous is null, so Back leaves the whole flow through the outer
        // router instead of the inner one.
        val prev = registrationForm.currentBlock.previous
        if (prev != null) {
            // Set the position and persist it, then let updateSteps pop the inner stack back to
            // prev's screen.
            registrationForm.currentBlock = prev
            saveForm()
            updateSteps(registrationForm.currentBlock)
            viewState.hideKeyboard()
        } else {
            router.exit()
        }
    }

    private fun advanceSection() {
        // Tracked before currentBlock moves, so the event reports the page just completed.
        trackSectionView(registrationForm.currentBlock)
        // The !! relies on onNextClicked having already sent the last page to startRegistration
        // through isLast.
        registrationForm.currentBlock = registrationForm.currentBlock.next!!
        saveForm()
        updateSteps(registrationForm.currentBlock)
        viewState.hideKeyboard()
    }

    /**
     * Tries the classes in the given order and returns the first page holding a block whose exact
     * class matches; KClass equality means subclasses don't count. For example, with
     * (IdCardNumberField, PassportField), a form without IdCardNumberField falls through to the
     * page with PassportField. Throws IllegalStateException when no page has any of them.
     */
    private fun findSectionWithFields(vararg fields: KClass<out RegistrationField>): FormPage {
        return fields.firstNotNullOfOrNull { field ->
            registrationForm.blocks.firstOrNull { block -> block.blocks.any { it::class == field } }
        }
            ?: error("Registration form doesn't contain fields of classes ${fields.map { it.simpleName }.joinToString()}")
    }

    /**
     * Jumps straight to any page, earlier or later; updateSteps pushes or pops the inner screens
     * to match, then the new position is saved.
     */
    private fun focusSection(vararg fields: KClass<out RegistrationField>) {
        val section = findSectionWithFields(*fields)
        registrationForm.currentBlock = section
        updateSteps(section)
        saveForm()
    }

    /**
     * An exhaustive when over ValidationError with no else branch, so a new enum value won't
     * compile until it gets a message here.
     */
    private fun getErrorMessage(error: ValidationError) = when (error) {
        ValidationError.REQUIRED_FIELD_EMPTY -> R.string.fields_marked_with_asterisk_area_mandatory
        ValidationError.INVALID_EMAIL -> R.string.error_email
        ValidationError.INVALID_PHONE_NUMBER -> R.string.error_phone
        ValidationError.TOO_YOUNG -> R.string.error_passport_birth_too_young
        ValidationError.INVALID_PROMO_CODE -> R.string.input_promo_code_error_invalid
        ValidationError.MUST_BE_LEGAL_ENTITY -> R.string.is_legal_entity_error_required
        ValidationError.CURP_NUMBER_TOO_SHORT -> R.string.registration_failed_invalid_curp
    }.let { strings.getString(it) }

    /**
     * Returns the first error among visible fields in block order; hidden fields and blocks that
     * are not RegistrationField are skipped, and null means the page passes. The return inside the
     * inline forEach exits this function, not just the lambda.
     */
    private fun findSectionError(section: FormPage): ValidationError? {
        section.blocks.forEach {
            if (it is RegistrationField && it.isVisible) {
                it.validationError?.let { return it }
            }
        }
        return null
    }

    /**
     * Pages are scanned in form order, so the earliest invalid page wins and is returned with its
     * error.
     */
    private fun findFirstInvalidSection(): Pair<FormPage, ValidationError>? {
        registrationForm.blocks.forEach { section ->
            findSectionError(section)?.let { return section to it }
        }
        return null
    }

    /**
     * Keeps the inner stack equal to screens for pages 0..newSection.order, assuming blocks are
     * indexed by their order. The first call builds the chain, a forward move pushes each page in
     * between, a backward move pops to the target, and the same order changes nothing.
     */
    private fun updateSteps(newSection: FormPage) {
        if (currentSection == null) { // First time
            // Example: resuming at a page with order 3 creates a root chain of screens for pages
            // 0, 1, 2 and 3.
            val newSteps = (0..newSection.order).map {
                toFlowItem(registrationForm.blocks[it])
            }

            innerRouter.newRootChain(*newSteps.toTypedArray())
        } else if (currentSection!!.order != newSection.order) {
            if (currentSection!!.order < newSection.order) {
                // Add new steps in range (currentPosition, fragmentPosition]
                ((currentSection?.order ?: -1) + 1..newSection.order).forEach {
                    innerRouter.navigateTo(toFlowItem(registrationForm.blocks[it]))
                }
            } else if (currentSection!!.order > newSection.order) {
                // Cicerone's backTo finds the screen by its key, so this relies on toFlowItem
                // producing the same key for the same page as when it was pushed.
                val key = toFlowItem(newSection)
                innerRouter.backTo(key)
            }
        }

        // Recorded last, so the next call compares against the page now shown.
        currentSection = newSection
    }

    /**
     * Background reload after a successful registration; onErrorComplete drops any error, so
     * nothing reaches the user.
     */
    private fun loadForm() {
        registrationFormProvider
            .loadRegistrationForm(RegistrationForm.Version.V2)
            .onErrorComplete()
            .subscribe()
            .disposeOnDestroy()
    }

    /**
     * Persists the whole form, including currentBlock. The result is only logged, so navigation
     * never waits for a save or reacts when one fails.
     */
    private fun saveForm() {
        registrationFormProvider
            .submitRegistrationForm(registrationForm)
            .subscribe(
                { Logger.debug("Registration form saved") },
                { Logger.error("Failed to save registration form", it) },
            )
            .disposeOnDestroy()
    }

    /**
     * Checks every page, gathers all visible fields into one RegistrationRequestBuilder, and calls
     * quickRegister; the same builder is read back in onSuccess.
     */
    private fun startRegistration() {
        // Ignores repeat taps, and a rerun from the verification callback, while a request is
        // pending.
        if (isSubmitting) {
            return
        }

        val errorSection = findFirstInvalidSection()
        if (errorSection != null) {
            // Sends the user to the earliest failing page, saves that position, shows the reason
            // and logs its name; no request is sent.
            registrationForm.currentBlock = errorSection.first
            updateSteps(registrationForm.currentBlock)
            saveForm()
            viewState.displayRegistrationError(
                strings.getString(R.string.error),
                getErrorMessage(errorSection.second)
            )
            Analytics.track(RegistrationErrorDisplayedEvent(errorSection.second.name.toLowerUs()))
            return
        }

        val registrationRequestBuilder = RegistrationRequestBuilder()
        // Each visible field writes its own params into the builder, page by page in block order.
        registrationForm.blocks.forEach { section ->
            section.blocks
                .filterIsInstance<RegistrationField>()
                .filter { it.isVisible }
                .forEach { it.writeTo(registrationRequestBuilder) }
        }

        // The form's header is sent as PHONE after phoneFormatUtils.convert, and its footer is
        // sent as CODE.
        registrationRequestBuilder.addParam(
            RegistrationParam.PHONE,
            phoneFormatUtils.convert(registrationForm.header)
        )
        registrationRequestBuilder.addParam(RegistrationParam.CODE, registrationForm.footer)

        viewState.hideKeyboard()
        viewState.showRegistrationProgress()
        // Set just before the call, and reset in both onError and onSuccess.
        isSubmitting = true

        authorizationManager.quickRegister(
            registrationRequestBuilder,
            object : AuthorizationManager.AuthCallback {
                override fun onError(result: AuthorizationManager.RegistrationResult) {
                    isSubmitting = false
                    viewState.hideRegistrationProgress()

                    // This when chooses the message; the second when below chooses the page to
                    // jump to, so one error can do both.
                    when (result.error) {
                        // A captcha requirement shows nothing and moves nowhere; only the progress
                        // is hidden and the flag cleared.
                        Consts.Errors.REQUIRED_CAPTCHA -> {
                        }
                        Consts.Errors.INVALID_CODE -> {
                            // Opens verification for the phone in header, which the !! requires to
                            // be present. Its completion lambda calls startRegistration again,
                            // which checks the form again and sends a new request.
                            router.navigateTo(
                                screenFactoryContract.startVerification(
                                    RegistrationForm.Version.V2,
                                    registrationForm.header!!,
                                    spec
                                ) {
                                    startRegistration()
                                }
                            )
                        }
                        Consts.Errors.COURIER_REGISTRATION_IS_FORBIDDEN -> {
                            // Uses the server's message and falls back to the local string only
                            // when it is blank.
                            val message = result.message.ifBlank {
                                strings.getString(R.string.registration_failed_courier_registration_forbidden)
                            }
                            viewState.displayRegistrationError(
                                strings.getString(R.string.error),
                                message
                            )
                        }

                        else -> {
                            // Maps the server error to a string resource, falling back to
                            // error_unknown, and logs the error name in lowercase as an analytics
                            // event.
                            viewState.displayRegistrationError(
                                strings.getString(R.string.error),
                                strings.getString(ErrorMessageMapper.toStringResId(result.error, R.string.error_unknown))
                            )
                            Analytics.track(RegistrationErrorDisplayedEvent(result.error.name.toLowerUs()))
                        }
                    }

                    // Each branch passes the field classes to look for, in priority order;
                    // focusSection moves the wizard to the page and saves the form.
                    when (result.error) {
                        Consts.Errors.INVALID_EMAIL, Consts.Errors.EMAIL_DUPLICATE -> focusSection(
                            EmailField::class
                        )
                        Consts.Errors.INVALID_ID_CARD -> focusSection(
                            IdCardNumberField::class,
                            IdCardFrontPhotoField::class
                        )
                        Consts.Errors.PASSPORT_INVALID, Consts.Errors.PASSPORT_ALREADY_EXISTS -> focusSection(
                            IdCardNumberField::class,
                            PassportField::class
                        )
                        Consts.Errors.INCORRECT_DRIVING_LICENSE_NUMBER -> focusSection(
                            DrivingLicenseFrontPhotoField::class
                        )
                        Consts.Errors.INVALID_ID_CARD_FRONT_PHOTO -> focusSection(
                            IdCardFrontPhotoField2::class
                        )
                        Consts.Errors.INVALID_TIN -> focusSection(TaxIdNumberField::class)
                        Consts.Errors.MX_INCORRECT_CURP -> focusSection(PassportField::class)
                        Consts.Errors.MX_INCORRECT_VOTER_PHOTO_FACE -> focusSection(
                            VoterIdCardFrontPhotoField::class
                        )
                        Consts.Errors.INVALID_CIF_PDF -> focusSection(CifPdfField::class)
                        Consts.Errors.INVALID_MOTHER_LAST_NAME -> focusSection(MotherLastNameField::class)
                        Consts.Errors.INVALID_PROMO_CODE -> focusSection(PromoCodeField::class)
                        Consts.Errors.INVALID_CNPJ_NUMBER -> focusSection(CnpjField::class)
                        Consts.Errors.INVALID_CPF_NUMBER -> focusSection(CpfField::class)
                        Consts.Errors.INCORRECT_CLABE_NUMBER -> focusSection(ClabeField::class)
                        Consts.Errors.INVALID_IBAN_NUMBER -> focusSection(IbanNumberField::class)
                        Consts.Errors.INVALID_PAYSYS_ID -> focusSection(BicField::class)
                        // The field class depends on the market: RU and IN each have their own
                        // bank-account field, and other countries get no page jump.
                        Consts.Errors.INVALID_BANK_ACCOUNT_NUMBER -> when (registrationFormProvider.country) {
                            Country.RU -> focusSection(RussiaBankAccountField::class)
                            Country.IN -> focusSection(IndiaBankAccountNumberField::class)
                            else -> {
                            }
                        }
                        Consts.Errors.INVALID_IFSC_NUMBER -> focusSection(IndiaIfscField::class)
                        // No page jump; the message shown above is the whole response.
                        Consts.Errors.COURIER_REGISTRATION_IS_FORBIDDEN -> Unit
                        Consts.Errors.INVALID_RESIDENTIAL_ADDRESS,
                        Consts.Errors.RESIDENTIAL_ADDRESS_LENGTH_TOO_SHORT -> {
                            focusSection(VnAddressField::class)
                        }
                        Consts.Errors.INVALID_VEHICLE_REGISTRATION_PLATE -> when (registrationFormProvider.country) {
                            // Brazil uses its own plate field, and every other country uses the
                            // generic one.
                            Country.BR -> focusSection(BrazilRegistrationPlateField::class)
                            else -> focusSection(VehicleRegistrationPlateField::class)
                        }
                        Consts.Errors.VEHICLE_REGISTRATION_PLATE_DOESNT_MATCH_VEHICLES -> focusSection(
                            VehicleRegistrationPlateField::class
                        )
                        else -> {}
                    }
                }

                override fun onSuccess() {
                    // Set before coordinator.onOrdersRequested, so a destroy triggered by leaving the
                    // flow does not save the form again.
                    isFlowCompleted = true
                    isSubmitting = false
                    // The optional events read back what the builder sent, and each fires only
                    // when its param is present and not blank.
                    Analytics.track(RegisteredEvent(spec))
                    (registrationRequestBuilder.params[RegistrationParam.PROMO_CODE] as String?)?.let { promo ->
                        if (promo.isNotBlank()) {
                            Analytics.track(PromoCodeActivationEvent(promo.toString()))
                        }
                    }

                    (registrationRequestBuilder.params[RegistrationParam.IN_BANK_ACCOUNT_NUMBER] as String?)?.let { acc ->
                        if (acc.isNotBlank()) {
                            Analytics.track(InDocBankAccountCompletedEvent.instance)
                        }
                    }

                    (registrationRequestBuilder.params[RegistrationParam.IN_IFSC_NUMBER] as String?)?.let { ifsc ->
                        if (ifsc.isNotBlank()) {
                            Analytics.track(InDocBankIfscCompletedEvent.instance)
                        }
                    }

                    // Refreshes the stored form in the background once registration succeeds.
                    loadForm()

                    viewState.hideRegistrationProgress()
                    // Hands control on to the coordinator last, after the progress indicator is
                    // hidden.
                    coordinator.onOrdersRequested()
                }
            }
        )
    }

    /**
     * Chooses the screen kind from the page's first block: a title for RegionField, a hint for a
     * FormItemGroup, and an icon otherwise, each built from the page order. first() throws on a
     * page with no blocks.
     */
    private fun toFlowItem(section: FormPage): Screen {
        val firstField = section.blocks.first()

        return when (firstField) {
            is RegionField -> screenFactoryContract.getStepTitle(section.order)
            is FormItemGroup -> screenFactoryContract.getStepHint(section.order)
            else -> screenFactoryContract.getStepIcon(section.order)
        }
    }

    /**
     * Page orders start at 0, so leaving page 0 sends step 2 and leaving page 3 sends step 5.
     */
    private fun trackSectionView(section: FormPage) {
        // Track as 2+
        Analytics.track(RegistrationStepCompletedEvent(section.order + 2))
    }
}
