/*
 * Drives a form that reports a failed delivery for one order and address. On first attach it shows
 * the address-and-time section and the collection-amount section only when the check-in issue
 * allows the matching fields. Picker screens opened through the router call back into
 * onAddressChanged and onTimeChanged, and onAmountChanged receives typed amounts. Each of these
 * stores the value in a mutable field, redraws it and clears that field's error. Submitting packs
 * only the allowed values, sends them through the failed-delivery provider and locks input while
 * the request runs; success ends the router chain, and failure shows a dialog or per-field
 * messages built from error codes.
 */
package ru.mibetec.ui.return_options

import android.location.Location
import checkin.FailedDeliveryProvider
import com.github.terrakok.cicerone.Router
import app.core.MainSchedulers
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.util.Date
import org.joda.time.DateTime
import returnaddress.CheckinIssue
import returnaddress.FailDeliveryError
import returnaddress.ReturnAddress
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.base.utils.ProgressTransformer
import ru.mibetec.model.fail_delivery.local.FailDeliveryException
import ru.mibetec.model.fail_delivery.local.ReturnAddressAllowedField
import ru.mibetec.model.shared.AddressSelectionMode

/**
 * Holds the order, address, issue and optional location fixed at construction, plus the user's
 * edits in four nullable fields that start empty; the view is driven only through viewState.
 */
class ReturnOptionsPresenter(
    private val orderId: String,
    private val addressId: String,
    private val checkinIssue: CheckinIssue,
    private val location: Location?,
    private val failedDeliveryProvider: FailedDeliveryProvider,
    private val dateFormatter: DateFormatter2,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val router: Router,
    private val strings: StringResources,
    private val screenFactoryContract: ReturnOptionsPickerProvider
) : BaseMoxyPresenter<ReturnOptionsView>() {
    /**
     * Null until the address picker reports a value; a null address is shown, and given to the
     * picker, as an empty string.
     */
    private var address: String? = null
    /**
     * Start and end of the return interval, always set together by onTimeChanged and null before
     * the first pick; they are passed to the formatter and the range picker as they stand.
     */
    private var startDateTime: DateTime? = null
    private var finishDateTime: DateTime? = null
    /**
     * Amount as last typed; it is shown as an empty string while null and is submitted only when
     * COLLECTION_AMOUNT is allowed.
     */
    private var amount: BigDecimal? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.setTitle(strings.getString(StringKeys.screenTitle))

        // Any one of the three return fields turns on the whole section, so the address and time
        // rows are shown or hidden together.
        if (hasReturnAddressFields()) {
            viewState.showAddressAndTimeSection()
            viewState.setAddressAndTimeSectionTitle(strings.getString(StringKeys.addressAndTimeTitle))
            viewState.setAddressHint(strings.getString(StringKeys.addressHint))
            viewState.setTimeHint(strings.getString(StringKeys.timeHint))

            // On first attach the fields are still null, so this draws empty text; the errors are
            // cleared so no stale message remains.
            showAddress()
            viewState.setAddressError(null)

            showInterval()
            viewState.setTimeError(null)
        } else {
            viewState.hideAddressAndTimeSection()
        }

        if (hasCollectionAmount()) {
            viewState.showTakingSection()
            viewState.setTakingSectionTitle(strings.getString(StringKeys.takingTitle))
            viewState.setTakingHint(strings.getString(StringKeys.takingHint))
            // The view gets the same formatter that showAmount uses for the stored amount.
            viewState.setTakingCurrencyFormat(currencyFormatUtils)

            showAmount()
            viewState.setTakingError(null)
        } else {
            viewState.hideTakingSection()
        }

        viewState.setSubmitButtonTitle(strings.getString(StringKeys.screenTitle))
    }

    /**
     * Passes both ends as stored, nulls included, with the FULL interval format.
     */
    private fun showInterval() {
        viewState.setTime(
            dateFormatter.formatDateTimeInterval(DateFormatter.IntervalFormat.FULL, startDateTime, finishDateTime)
        )
    }

    private fun showAddress() {
        viewState.setAddress(address ?: "")
    }

    private fun showAmount() {
        val takingValue = this.amount?.let {
            currencyFormatUtils.format(it)
        }

        viewState.setTaking(takingValue ?: "")
    }

    /**
     * True when any of the three return fields is allowed; onSubmitClicked uses the same test to
     * decide whether a ReturnAddress is sent.
     */
    private fun hasReturnAddressFields(): Boolean = checkinIssue.allowedFields.contains(ReturnAddressAllowedField.RETURN_ADDRESS) ||
            checkinIssue.allowedFields.contains(ReturnAddressAllowedField.RETURN_START_DATETIME) ||
            checkinIssue.allowedFields.contains(ReturnAddressAllowedField.RETURN_FINISH_DATETIME)

    private fun hasCollectionAmount(): Boolean =
        checkinIssue.allowedFields.contains(ReturnAddressAllowedField.COLLECTION_AMOUNT)

    fun onBackClicked() {
        router.exit()
    }

    /**
     * Opens the text-search address picker seeded with the current address, and the picker reports
     * the choice back through onAddressChanged.
     */
    fun onChangeAddressClicked() {
        router.navigateTo(
            screenFactoryContract.pickAddress(
                strings.getString(StringKeys.addressPickerTitle),
                strings.getString(StringKeys.addressPickerHint),
                AddressSelectionMode.TEXT_SEARCH,
                address ?: "",
                ::onAddressChanged
            )
        )
    }

    /**
     * Seeds the range picker with the current interval converted to java.util.Date, or with nulls
     * before the first pick.
     */
    fun onChangeTimeClicked() {
        router.navigateTo(
            screenFactoryContract.pickDateRange(
                startDateTime?.toDate(),
                finishDateTime?.toDate(),
                ::onTimeChanged
            )
        )
    }

    /**
     * Stores the value and clears its error but does not call showAmount.
     */
    fun onAmountChanged(amount: BigDecimal) {
        this.amount = amount
        viewState.setTakingError(null)
    }

    /**
     * Only FarAwayFromPoint and UnableToPerform errors call router.finishChain() once dismissed. For Unknown and field errors,
     * nothing is done here.
     */
    fun onErrorDismissed(error: FailDeliveryError) {
        if (error == FailDeliveryError.FarAwayFromPoint || error == FailDeliveryError.UnableToPerform) {
            router.finishChain()
        }
    }

    /**
     * Sends null for a section the issue does not allow, even if a value was stored; within an
     * allowed section, values never picked go out as null. Example: with only COLLECTION_AMOUNT
     * allowed and amount 150, returnAddress is null and 150 is sent.
     */
    fun onSubmitClicked() {
        val returnAddress = if (hasReturnAddressFields()) {
            ReturnAddress(
                address,
                startDateTime,
                finishDateTime
            )
        } else {
            null
        }

        val paymentDeliveryAmount = if (hasCollectionAmount()) {
            amount
        } else {
            null
        }

        submitDeliveryReturn(checkinIssue, returnAddress, paymentDeliveryAmount)
    }

    private fun onAddressChanged(address: String, geoLocation: GeoLocation?) {
        this.address = address
        showAddress()
        viewState.setAddressError(null)
    }

    /**
     * Referenced as the picker callback by onChangeTimeClicked; both ends are replaced at once,
     * and only start may be null.
     */
    fun onTimeChanged(start: Date?, end: Date) {
        startDateTime = DateTime(start)
        finishDateTime = DateTime(end)
        showInterval()
        viewState.setTimeError(null)
    }

    /**
     * The subscription is registered with disposeOnDestroy, so it is released along with the
     * presenter.
     */
    private fun submitDeliveryReturn(checkinIssue: CheckinIssue, address: ReturnAddress?, amount: BigDecimal?) {
        // Results are observed on the UI thread, so the view calls in the success, error and
        // finally callbacks run there.
        val disposable = failedDeliveryProvider.failDelivery(
            orderId,
            addressId,
            checkinIssue,
            location,
            address,
            amount
        )
            .observeOn(MainSchedulers.ui)
            .doOnSubscribe { onSubmitStarted(it) }
            .doFinally { onSubmitFinished() }
            .compose(ProgressTransformer<Unit>({
                // Start action for the progress transformer: the button is swapped for a spinner
                // so it cannot be tapped again.
                viewState.hideSubmitButton()
                viewState.showSubmitProgress()
            }, {
                // End action restores the button and removes the spinner.
                viewState.showSubmitButton()
                viewState.hideSubmitProgress()
            }))
            .subscribe({
                onSubmitSucceeded()
            }, {
                onSubmitFailed(it)
            })
        disposable.disposeOnDestroy()
    }

    /**
     * Input stays locked from subscription until doFinally, which RxJava runs after success, error
     * or disposal.
     */
    private fun onSubmitStarted(disposable: Disposable) {
        viewState.lockInput()
    }

    private fun onSubmitFinished() {
        viewState.unlockInput()
    }

    /**
     * Closes the whole chain of screens, not just this one.
     */
    private fun onSubmitSucceeded() {
        router.finishChain()
    }

    private fun onSubmitFailed(e: Throwable) {
        // Any throwable that is not a FailDeliveryException is treated as Unknown and gets the
        // default message.
        val errors = (e as? FailDeliveryException)?.error ?: FailDeliveryError.Unknown

        // All dialogs share one title; only the message depends on the error.
        val title = strings.getString(StringKeys.submitErrorTitle)

        val error = errors

        // The three fixed errors open a dialog. InvalidFields only sets inline field errors, with
        // no dialog, and an error that matches no branch shows nothing.
        when {
            error == FailDeliveryError.Unknown -> {
                viewState.showSubmitError(error,
                    title, strings.getString(
                            StringKeys.defaultErrorMessage
                        ))
            }
            error == FailDeliveryError.FarAwayFromPoint -> {
                viewState.showSubmitError(error, title, strings.getString(
                    StringKeys.pendingErrorMessage
                ))
            }
            error == FailDeliveryError.UnableToPerform -> {
                viewState.showSubmitError(error, title, strings.getString(
                    StringKeys.idleErrorMessage
                ))
            }
            // Each listed field's codes become an inline message, and fields absent from the map
            // keep their current error text.
            error is FailDeliveryError.InvalidFields -> {
                error.invalidFields[ReturnAddressAllowedField.RETURN_ADDRESS]
                    ?.let {
                        if (it.isNotEmpty()) {
                            viewState.setAddressError(buildErrorMessage(it) {
                                when(it) {
                                    ApiParameterErrorCode.REQUIRED -> strings.getString(StringKeys.requiredFieldError)
                                    ApiParameterErrorCode.INVALID_REGION,
                                    ApiParameterErrorCode.ADDRESS_NOT_FOUND,
                                    ApiParameterErrorCode.BUILDING_NUMBER_NOT_FOUND -> strings.getString(
                                        StringKeys.invalidRegionError
                                    )
                                    ApiParameterErrorCode.COORDINATES_OUT_OF_BOUNDS,
                                    ApiParameterErrorCode.POINT_IS_FAR_AWAY_FROM_BASE_POINT,
                                    ApiParameterErrorCode.POINT_NOT_IN_SAME_LOCAL_ZONE,
                                    ApiParameterErrorCode.POINT_NOT_IN_LOCAL_ZONE -> strings.getString(
                                        StringKeys.outOfBoundsError
                                    )
                                    else -> null
                                }
                            })
                        }
                    }

                // Start and end codes are merged because the view has one time row. For example,
                // REQUIRED on start and CANNOT_BE_PAST on end give two messages joined by a comma.
                val timeErrors = listOf(
                    error.invalidFields[ReturnAddressAllowedField.RETURN_START_DATETIME],
                    error.invalidFields[ReturnAddressAllowedField.RETURN_FINISH_DATETIME]
                ).filterNotNull()
                    .flatten()
                if (timeErrors.isNotEmpty()) {
                    viewState.setTimeError(
                        buildErrorMessage(timeErrors) {
                            when(it) {
                                ApiParameterErrorCode.REQUIRED -> strings.getString(StringKeys.requiredFieldError)
                                ApiParameterErrorCode.GEO_ROUTE_MIN_DATE -> strings.getString(StringKeys.minRouteDateError)
                                ApiParameterErrorCode.CANNOT_BE_PAST -> strings.getString(StringKeys.pastDateError)
                                ApiParameterErrorCode.EARLIER_THAN_PREVIOUS_POINT -> strings.getString(StringKeys.previousPointError)
                                else -> null
                            }
                        }
                    )
                }

                error.invalidFields[ReturnAddressAllowedField.COLLECTION_AMOUNT]
                    ?.let {
                        if (it.isNotEmpty()) {
                            viewState.setTakingError(buildErrorMessage(it) {
                                when(it) {
                                    ApiParameterErrorCode.REQUIRED -> strings.getString(StringKeys.requiredFieldError)
                                    ApiParameterErrorCode.MIN_VALUE -> strings.getString(StringKeys.minValueError)
                                    ApiParameterErrorCode.MAX_VALUE -> strings.getString(StringKeys.maxValueError)
                                    else -> null
                                }
                            })
                        }
                    }
            }
        }
    }

    /**
     * Maps each code to text and joins the results with ", ", dropping codes that map to null or
     * blank. For example, [REQUIRED, MIN_VALUE] gives two messages, [REQUIRED, unmapped] gives
     * only the required message, and only unmapped codes give the default message. An empty list
     * returns an empty string, which is why the address and amount callers check isNotEmpty first.
     */
    private fun buildErrorMessage(
        list: List<ApiParameterErrorCode>,
        messageFor: (ApiParameterErrorCode) -> CharSequence?
    ): CharSequence {
        val errors = mutableListOf<CharSequence>()
        var hasNotMappedErrors = false
        list.forEach {
            val message = messageFor(it)
            if (message.isNullOrBlank()) {
                hasNotMappedErrors = true
            } else {
                errors.add(message)
            }
        }
        // Only unmapped codes were reported: show the generic message instead
        if (hasNotMappedErrors && errors.isEmpty()) {
            errors.add(strings.getString(StringKeys.defaultErrorMessage))
        }

        return errors.joinToString(", ")
    }
}
