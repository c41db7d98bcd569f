/*
 * Lets the user edit the addresses of one order, loaded synchronously when the presenter is built,
 * through a mutable draft. Each edit method changes one address draft and calls validateDraft,
 * which sends the draft through saveDraft and stores the returned validation. It then calls
 * updateAddressList, which rebuilds the whole list from the draft, the latest validationResult and
 * the validating flag. validateOrder runs the final check and compares the new payment and points
 * with the original order. It either submits the draft directly or asks the user to accept the
 * changed amounts first.
 */
package ru.mibetec.ui.edit_order

import address_view.AddPointViewItem
import address_view.AddressHeaderViewItem
import app.address_view.AddressViewItem
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.util.Date
import logging.Logger
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.isEqualWithinEpsilon
import ru.mibetec.model.edit_order.EditOrderContract
import ru.mibetec.model.edit_order.local.AddressDraft
import ru.mibetec.model.edit_order.local.EditAddressValidation
import ru.mibetec.model.edit_order.local.EditOrderDraft
import ru.mibetec.model.edit_order.local.EditOrderValidation
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.shared.AddressSelectionMode
import app.core.Schedulers

class EditOrderPresenter(
    private val orderProvider: OrderProviderContract,
    private val editOrderProvider: EditOrderContract,
    private val orderId: String,
    private val phoneFormatUtils: PhoneFormat,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val dateFormatter: DateFormatter2,
    private val router: Router,
    private val strings: StringResources,
    private val screenFactoryContract: EditOrderPickerProvider
) : BaseMoxyPresenter<EditOrderView>() {

    // Disposables and state
    private var validationDisposable: Disposable? = null

    // Draft and validation state
    private val order: Order = orderProvider.getOrder(orderId).blockingGet()
    /**
     * Every edit method mutates this single draft in place, and the save-button visibility and the
     * exit warning read its hasChanges.
     */
    private val draft: EditOrderDraft = editOrderProvider.createDraft(order)
    /**
     * Holds the latest validation from saveDraft and stays null until the first one arrives, so
     * address items show no errors before that.
     */
    private var validationResult: EditOrderValidation? = null
    /**
     * Set when a background validation starts and cleared when it ends with a result or an error;
     * every address item receives it on each rebuild.
     */
    private var validating = false

    // region Private

    override fun onFirstViewAttach() {
        // The title uses orderId when the order has no orderName.
        super.onFirstViewAttach()

        // Initialize the screen
        viewState.setScreenTitle(strings.format(EditOrderStrings.TITLE, order.orderName ?: orderId))
        updateAddressList()
        viewState.setSaveButtonVisible(hasChanges())
    }

    private fun formatInterval(interval: Pair<Date?, Date?>): String =
        dateFormatter.formatDateInterval(
            DateFormatter.IntervalFormat.FULL,
            interval.first,
            interval.second
        )

    // Returns the draft's interval if its time was modified, otherwise the address's original courier interval.
    private fun getCourierInterval(draft: AddressDraft): Pair<Date?, Date?> {
        val order = draft.address
        return if (draft.isTimeModified) {
            Pair(draft.dateStart, draft.dateEnd)
        } else {
            // The local named order holds the address's original data; without one, both ends of
            // the interval are null.
            Pair(order?.courierStartDateTime?.toDate(), order?.courierFinishDateTime?.toDate())
        }
    }

    private fun hasChanges() = draft.hasChanges()

    private fun showSubmitProgress(disposable: Disposable) {
        viewState.showSubmitProgress()
    }

    private fun hideSubmitProgress() {
        viewState.hideSubmitProgress()
    }

    private fun onOrderSubmitted(result: EditOrderValidation) {
        viewState.showEditSuccessDialog()
    }

    /**
     * Only an ApiException that carries error codes shows its own codes; any other failure shows a
     * single UNKNOWN_ERROR.
     */
    private fun handleSubmitError(submitError: Throwable) {
        Logger.error("Failed to save order draft", submitError)
        val errorCodes = (submitError as? ApiException)?.error?.errorCodes
        viewState.showEditErrorDialog(errorCodes ?: setOf(ApiErrorCode.UNKNOWN_ERROR))
    }

    /**
     * Uses the same progress indicator as submission, so the view cannot tell a check from a save.
     */
    private fun showValidateProgress(disposable: Disposable) {
        viewState.showSubmitProgress()
    }

    private fun hideValidateProgress() {
        viewState.hideSubmitProgress()
    }

    /**
     * Stores the result and rebuilds the list before any dialog, so per-address errors are already
     * on screen when the dialog opens.
     */
    private fun handleValidationSuccess(validation: EditOrderValidation) {
        validationResult = validation
        validating = false

        updateAddressList()

        // An invalid draft gets one generic error dialog, and the specific problems appear only on
        // the address items.
        if (!validation.isValid) {
            viewState.showEditErrorDialog(setOf(ApiErrorCode.UNKNOWN_ERROR))
        } else {
            // Verify if the final order sum didn't change -> otherwise notify user.
            val oldEarnings = order.totalCost ?: BigDecimal.ZERO
            val oldPoints = order.pointsToBalance?.amount ?: BigDecimal.ZERO

            // Assumes a valid result always carries orderChanges; a null there throws instead of
            // showing a dialog.
            val orderChangesTotal = validation.orderChanges!!.paymentTotal
            val orderChangesBonus = validation.orderChanges!!.paymentPoints

            // The draft is submitted without asking only when both totals match the original
            // within isEqualWithinEpsilon. For example, old 1500 against new 1500 with points 0
            // and 0 submits at once, but new 1600 opens the dialog.
            if (
                oldEarnings.isEqualWithinEpsilon(orderChangesTotal) &&
                oldPoints.isEqualWithinEpsilon(orderChangesBonus)
            ) {
                submitOrder()
            } else {
                // When points are zero both before and after, the message names only the payment.
                // For example, points going from 0 to 50 selects the message that names both the
                // payment and the points.
                val message = if (oldPoints.isEqualWithinEpsilon(BigDecimal.ZERO) && orderChangesBonus.isEqualWithinEpsilon(BigDecimal.ZERO)) {
                    strings.format(
                        EditOrderStrings.PAYMENT_CHANGED,
                        currencyFormatUtils.format(oldEarnings),
                        currencyFormatUtils.format(orderChangesTotal)
                    )
                } else {
                    strings.format(
                        EditOrderStrings.PAYMENT_AND_POINTS_CHANGED,
                        currencyFormatUtils.format(oldEarnings),
                        currencyFormatUtils.format(orderChangesTotal),
                        currencyFormatUtils.format(oldPoints),
                        currencyFormatUtils.format(orderChangesBonus)
                    )
                }

                // Submission then depends on the view calling submitOrder after the user accepts.
                viewState.showPaymentChangeDialog(message)
            }
        }
    }

    private fun handleValidateError(validationError: Throwable) {
        Logger.error("Failed to check order draft", validationError)
        val errorCodes = (validationError as? ApiException)?.error?.errorCodes
        viewState.showEditErrorDialog(errorCodes ?: setOf(ApiErrorCode.UNKNOWN_ERROR))
    }

    /**
     * Rebuilds the full item list on every call: a header, one item per address draft in draft
     * order, and an optional add-point item.
     */
    private fun updateAddressList() {
        val viewItems = mutableListOf<AdapterItem>()
        viewItems.add(AddressHeaderViewItem())
        draft.addressesDrafts.forEachIndexed { index, addressDraft ->
            val position = index + 1
            val pickup = addressDraft.address
            // Validation entries are matched to drafts by id, and a draft without an entry shows
            // no errors.
            val validation = validationResult?.addressesValidations?.firstOrNull {
                it.addressDraftId == addressDraft.addressDraftId
            }

            val id = addressDraft.addressDraftId
            // Edited draft values win, and a null draft value falls back to the original address,
            // then to an empty string.
            val name = addressDraft.name ?: pickup?.name.orEmpty()
            val time = formatInterval(getCourierInterval(addressDraft))
            val phone = addressDraft.contactPhone ?: pickup?.phone?.raw.orEmpty()
            val isFilled = addressDraft.isNewAddress || addressDraft.hasChanges()
            val isNameEditable = addressDraft.isNameEditable
            val isTimeEditable = addressDraft.isTimeEditable
            val isNewAddress = addressDraft.isNewAddress
            // The phone is editable once it has been modified or when the original number is not
            // masked.
            val phoneEditable =
                addressDraft.isContactPhoneModified || pickup?.phone !is PhoneNumber.Masked
            // Deleting needs more than two address drafts: with three, deleting is allowed, and
            // with two it is not. An address with no original data counts as deletable.
            val deleteAllowed =
                (pickup?.isDeleteAllowed ?: true) && draft.addressesDrafts.size > 2
            // Collecting into a hash set shows an error once even when several fields report it,
            // for example REQUIRED on both name and phone; the order of the messages follows the
            // set's iteration.
            val validationErrorStrings = validation?.let {
                hashSetOf<EditAddressValidation.Error>().apply {
                    addAll(it.dateStartErrors)
                    addAll(it.dateEndErrors)
                    addAll(it.nameErrors)
                    addAll(it.contactPhoneErrors)
                }.toList()
                    .map { error ->
                        when (error) {
                            EditAddressValidation.Error.UNKNOWN_ERROR -> strings.getString(EditOrderStrings.ERROR_UNKNOWN)
                            EditAddressValidation.Error.REQUIRED -> strings.getString(EditOrderStrings.ERROR_REQUIRED)
                            EditAddressValidation.Error.EARLIER_THAN_PREVIOUS_POINT -> strings.getString(EditOrderStrings.ERROR_EARLIER_THAN_PREVIOUS_POINT)
                            EditAddressValidation.Error.START_AFTER_END -> strings.getString(EditOrderStrings.ERROR_START_AFTER_END)
                            EditAddressValidation.Error.MIN_DATE -> strings.getString(EditOrderStrings.ERROR_MIN_DATE)
                            EditAddressValidation.Error.INVALID_REGION -> strings.getString(EditOrderStrings.ERROR_INVALID_REGION)
                            EditAddressValidation.Error.ADDRESS_NOT_FOUND -> strings.getString(EditOrderStrings.ERROR_ADDRESS_NOT_FOUND)
                            EditAddressValidation.Error.INVALID_PHONE -> strings.getString(EditOrderStrings.ERROR_INVALID_PHONE)
                        }
                    }
            }.orEmpty()

            viewItems.add(
                AddressViewItem(
                    id,
                    position,
                    name,
                    time,
                    phone,
                    isFilled,
                    isNameEditable,
                    isTimeEditable,
                    isNewAddress,
                    phoneEditable,
                    deleteAllowed,
                    validationErrorStrings,
                    validating
                )
            )
        }
        // The add-point row appears only when the loaded order allows it.
        if (order.isAddPointAllowed) {
            viewItems.add(AddPointViewItem())
        }
        viewState.showViewItems(viewItems)
    }

    /**
     * Marks validation as pending before the request, so the rebuilds that follow show the pending
     * state.
     */
    private fun validateDraft() {
        validating = true

        // Cancels any validation still in flight, so a result for an older draft state cannot
        // overwrite a newer one.
        validationDisposable?.dispose()
        validationDisposable = editOrderProvider.saveDraft(draft)
            .observeOn(Schedulers.getMainThreadScheduler())
            .subscribe(
                { validation ->
                    handleValidationUpdated(validation)
                },
                { e ->
                    logValidationError(e)
                    // On failure the pending flag is cleared and the previous validationResult is
                    // kept, so the errors shown before stay visible.
                    validating = false
                    updateAddressList()
                }
            ).also { it.disposeOnDestroy() }
    }

    private fun handleValidationUpdated(validation: EditOrderValidation) {
        validationResult = validation
        validating = false
        updateAddressList()
    }

    private fun logValidationError(error: Throwable) {
        Logger.error("Edit order draft validation error", error)
    }

    // endregion

    // region Public

    fun reload() {
        // Appends an address draft through addAddress, then revalidates; the list is rebuilt after
        // validateDraft so the new item appears already marked as validating.
        draft.addAddress()
        validateDraft()
        updateAddressList()
        viewState.setSaveButtonVisible(hasChanges())
    }

    fun changeAddress(addressDraft: AddressDraft, address: String) {
        // The local named order is the address's original data; choosing text equal to its name
        // clears the override, and the item falls back to the original name.
        val order = addressDraft.address
        if (order?.name == address) {
            addressDraft.isNameModified = false
            addressDraft.name = null
        } else {
            addressDraft.isNameModified = true
            addressDraft.name = address
        }
        validateDraft()

        updateAddressList()
        viewState.setSaveButtonVisible(hasChanges())
    }

    fun onDoneClicked() {
        // Unsaved draft changes trigger a warning instead of leaving the screen.
        if (draft.hasChanges()) {
            viewState.showOrderModifiedWarning()
        } else {
            router.exit()
        }
    }

    fun onChangeAddressClicked(addressDraftId: String) {
        // The id must belong to a current address draft, or the non-null assertion throws.
        val addressDraft = draft.addressesDrafts.find { it.addressDraftId == addressDraftId }!!
        val currentValue = (addressDraft.name ?: addressDraft.address?.name).orEmpty()
        // The picker opens with the current effective name, and its callback routes the chosen
        // text back through changeAddress.
        val screen = screenFactoryContract.pickAddress(
            strings.getString(EditOrderStrings.ADDRESS_PICKER_TITLE),
            strings.getString(EditOrderStrings.ADDRESS_PICKER_SUBTITLE),
            AddressSelectionMode.TEXT_SEARCH,
            currentValue
        ) { selectedAddress, _ -> changeAddress(addressDraft, selectedAddress) }
        router.navigateTo(screen)
    }

    fun onChangeTimeClicked(addressDraftId: String) {
        val addressDraft = draft.addressesDrafts.find { it.addressDraftId == addressDraftId }!!
        val currentValue = getCourierInterval(addressDraft)
        // The picker starts from the interval the user currently sees, edited or original, and
        // reports back through changeInterval.
        val screen = screenFactoryContract.pickDateRange(
            currentValue.first,
            currentValue.second
        ) { dateStart, intervalEnd -> changeInterval(addressDraftId, dateStart, intervalEnd) }
        router.navigateTo(screen)
    }

    fun changeContactPhone(addressDraftId: String, newContactPhone: String) {
        val addressDraft = draft.addressesDrafts.find { it.addressDraftId == addressDraftId }!!
        val currentPhone = addressDraft.address?.phone?.raw.orEmpty()

        // Entering the same phone again does nothing, so no extra validation or rebuild happens.
        if (addressDraft.contactPhone != newContactPhone) {
            // A phone equal to the original raw number counts as unmodified, although it is still
            // stored in contactPhone.
            addressDraft.isContactPhoneModified = currentPhone != newContactPhone
            addressDraft.contactPhone = newContactPhone
            // The pending check is cancelled even when the new number fails the format check, and
            // in that case the previous validationResult is kept.
            validationDisposable?.dispose()
            if (phoneFormatUtils.isValid(newContactPhone)) {
                validateDraft()
            } else {
                validating = false
            }
            updateAddressList()
            viewState.setSaveButtonVisible(hasChanges())
        }
    }

    fun changeInterval(addressDraftId: String, start: Date?, end: Date?) {
        val addressDraft = draft.addressesDrafts.find { it.addressDraftId == addressDraftId }!!
        val pickup = addressDraft.address

        // Only an exact match of both Dates with the original times resets the interval; any other
        // pair, including a single null, counts as modified.
        if (start == pickup?.courierStartDateTime?.toDate() &&
            end == pickup?.courierFinishDateTime?.toDate()
        ) {
            addressDraft.isTimeModified = false
            addressDraft.dateStart = null
            addressDraft.dateEnd = null
        } else {
            addressDraft.isTimeModified = true
            addressDraft.dateStart = start
            addressDraft.dateEnd = end
        }

        validateDraft()
        updateAddressList()
        viewState.setSaveButtonVisible(hasChanges())
    }

    /**
     * Opens the delete confirmation for the given draft id; the view is expected to call
     * removeAddressDraft once the user confirms.
     */
    fun showAddressDetails(addressDraftId: String) {
        viewState.showDeleteConfirmation(addressDraftId)
    }

    fun removeAddressDraft(addressDraftId: String) {
        draft.deleteAddress(addressDraftId)
        validateDraft()
        updateAddressList()
        viewState.setSaveButtonVisible(hasChanges())
    }

    fun onCancelClicked() {
        router.exit()
    }

    fun onCloseClicked() {
        router.exit()
    }

    /**
     * This request is not kept in validationDisposable, so validations do not cancel it; the
     * progress shown on subscribe is hidden in doFinally after success or failure.
     */
    fun submitOrder() {
        editOrderProvider.submitDraft(draft)
            .observeOn(Schedulers.getMainThreadScheduler())
            .doOnSubscribe { d -> showSubmitProgress(d) }
            .doFinally { hideSubmitProgress() }
            .subscribe(
                { validation -> onOrderSubmitted(validation) },
                { e -> handleSubmitError(e) }
            ).also { it.disposeOnDestroy() }
    }

    /**
     * Unlike validateDraft, this neither cancels a pending validation nor sets validating, and its
     * result goes to handleValidationSuccess, which may submit the draft.
     */
    fun validateOrder() {
        editOrderProvider.saveDraft(draft)
            .observeOn(Schedulers.getMainThreadScheduler())
            .doOnSubscribe { d -> showValidateProgress(d) }
            .doFinally { hideValidateProgress() }
            .subscribe(
                { validation -> handleValidationSuccess(validation) },
                { e -> handleValidateError(e) }
            ).also { it.disposeOnDestroy() }
    }

    // endregion
}
