/*
 * Drives a form screen for a courier's annual goods and services tax details: it loads a tax
 * report, shows it as a list of adapter items, records the user's edits and saves them back. All
 * screen data lives in one state value. Every assignment to it toggles the failure, list and
 * progress views, and for Content it also rebuilds the whole item list. Edits make new copies of
 * the Content state and its report instead of changing them in place. Saving sends the address,
 * GSTIN, report and any picked certificate together, refreshes the courier data, and then marks
 * the saved report as the new origin.
 */
package com.zenberel.delivery.ui.profile.gst.form

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.ui.profile.gst.form.adapter.caption.CaptionItem
import com.zenberel.delivery.ui.profile.gst.form.adapter.header.HeaderItem
import com.zenberel.delivery.ui.profile.gst.form.adapter.registered.RegisteredItem
import com.zenberel.delivery.ui.profile.gst.form.adapter.requisite.FileRequisiteItem
import com.zenberel.delivery.ui.profile.gst.form.adapter.requisite.TextRequisiteItem
import com.zenberel.delivery.ui.profile.gst.form.adapter.tax_return_copy.TaxReturnFileItem
import com.zenberel.delivery.ui.profile.gst.form.adapter.threshold.ThresholdItem
import gstmodel.GstTaxReport
import taxreport.TaxReportProvider
import com.github.terrakok.cicerone.Router
import app.requisites.IndiaRequisites
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.ioToMain
import ru.mibetec.base.utils.toLocalFile
import ru.mibetec.model.gst.report.local.RegistrationStatus
import ru.mibetec.model.gst.report.local.ThresholdStatus
import vn.mibetec.R
import io.reactivex.Completable
import java.io.File
import java.math.BigDecimal
import kotlin.properties.Delegates

class GoodsAndServicesTaxFormPresenter(
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val dateFormatterContact: DateFormatter2,
    private val manager: AuthorizationManager,
    private val provider: TaxReportProvider,
    private val strings: StringResources,
    private val profileSettingsProviderContract: ProfileSettingsRepository,
    private val router: Router
) : BaseMoxyPresenter<GoodsAndServicesTaxFormView>() {

    /**
     * The screen goes from Initial to Loading, then to Content or Failure. Retry goes back through
     * Loading, and only Content accepts edits.
     */
    private sealed interface State {
        object Initial : State
        object Loading : State
        data class Failure(
            val t: Throwable
        ) : State

        /**
         * address and gstinNumber start from the courier's stored requisites.
         * registrationCertificateFile holds a picked file that has not been uploaded yet; it is
         * null after loading and after a successful save.
         */
        data class Content(
            // The report as it was when Content state was created, used to indicate that the document has unsaved changes
            val origin: GstTaxReport,

            // Can be modified by user interactions (e.g. editing fields in the screen's form)
            val report: GstTaxReport,

            val address: String,
            val gstinNumber: String,
            val registrationCertificateFile: File?
        ) : State
    }

    /**
     * The callback runs after the new value is stored, so code reached from renderStateChange
     * already sees the new state, including hasRegisteredEntry with its default argument. It fires
     * on every assignment, even one that keeps the same value, so every edit, down to a single
     * keystroke, rebuilds the full list.
     */
    private var state: State by Delegates.observable<State>(State.Initial) { _, _, state ->
        viewState.setFailureVisibility(state is State.Failure)
        viewState.setListVisibility(state is State.Content)
        viewState.setProgressVisibility(state is State.Loading)
        renderStateChange(state)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setScreenTitle(strings.getString(R.string.goods_and_services_tax_form_title))
        // Loading starts only on the first view attach, so reattaching a view does not fetch the
        // report again.
        loadReport()
    }

    private fun loadReport() {
        // Set before subscribing so the progress view shows while the request runs.
        state = State.Loading
        val disposable = provider.getTaxReport()
            .ioToMain()
            .subscribe(::onReportLoaded, ::onReportFailed)
        disposable.disposeOnDestroy()
    }

    private fun onReportLoaded(report: GstTaxReport) {
        // A missing courier or requisite value becomes an empty string, so the text fields never
        // receive null.
        val address = manager.currentCourier?.getRequisiteValue(IndiaRequisites.residentialAddress).orEmpty()
        val gstinNumber = manager.currentCourier?.getRequisiteValue(IndiaRequisites.gstinNumber).orEmpty()

        // origin and report start as the same object. Later edits replace report while origin
        // stays as loaded, and onBackPressed compares against origin.
        state = State.Content(
            origin = report,
            report = report,
            address = address,
            gstinNumber = gstinNumber,
            registrationCertificateFile = null
        )
    }

    private fun onReportFailed(throwable: Throwable) {
        state = State.Failure(throwable)
    }

    private fun renderStateChange(state: State) {
        when (state) {
            // No list is set here; the visibility toggles in the observer already cover these
            // states.
            State.Initial, State.Loading -> Unit
            is State.Failure -> viewState.setFailureMessage(strings.getString(R.string.error_unknown))
            is State.Content -> viewState.setFormItems(createItems(state))
        }
    }

    // region [Create Form Items]
    private fun createItems(content: State.Content): List<AdapterItem> {
        // Sections are added in a fixed order: header, address, one registration row per year,
        // GSTIN, certificate, one threshold row per year, and one tax return row per year.
        val list = mutableListOf<AdapterItem>()
        list.add(HeaderItem(title = strings.getString(R.string.goods_and_services_tax_form_header)))
        list.add(
            CaptionItem(title = strings.getString(R.string.goods_and_services_tax_form_caption_place_of_usual_business))
        )

        val addressRequisite = IndiaRequisites.residentialAddress
        // Without a current courier the field is disabled.
        val addressRequisiteEditable = (manager.currentCourier?.isRequisiteEditable(addressRequisite)
            ?: false)

        list.add(
            TextRequisiteItem(
                requisite = addressRequisite,
                hint = strings.getString(addressRequisite.hint),
                value = content.address,
                isEnabled = addressRequisiteEditable
            )
        )

        list.add(
            CaptionItem(title = strings.getString(R.string.goods_and_services_tax_form_caption_registration))
        )

        // The range includes both ends, so startYear 2019 and endYear 2021 give three rows. Rows
        // are looked up by year, so the order of report.years does not affect the display, and a
        // year with no entry shows as not registered.
        val items = (content.report.startYear..content.report.endYear).map { year ->
            val tax = content.report.years.firstOrNull { it.year == year }
            RegisteredItem(
                year = year,
                period = formatPeriod(year, content.report),
                registered = tax?.registrationStatus == RegistrationStatus.REGISTERED
            )
        }
        list += items

        list.add(
            CaptionItem(title = strings.getString(R.string.goods_and_services_tax_form_caption_certificate))
        )

        val gstinRequisite = IndiaRequisites.gstinNumber
        val gstinRequisiteEditable = (manager.currentCourier?.isRequisiteEditable(gstinRequisite)
            ?: false)
        list.add(
            TextRequisiteItem(
                requisite = gstinRequisite,
                hint = strings.getString(gstinRequisite.hint),
                value = content.gstinNumber,
                isEnabled = gstinRequisiteEditable
            )
        )

        val file = content.registrationCertificateFile
        // Empty wins whenever no year is marked registered, even if a certificate is stored or
        // picked. Otherwise, a stored certificate value or a picked but unsent file shows Loaded.
        // Failed means a registered year with no certificate at all.
        val registrationCertificateItem = FileRequisiteItem(
            requisite = IndiaRequisites.gstCertificate,
            text = strings.getString(IndiaRequisites.gstCertificate.title),
            status = when {
                !hasRegisteredEntry() -> FileRequisiteItem.Status.Empty
                manager.currentCourier?.getRequisiteValue(IndiaRequisites.gstCertificate) != null ||
                    file != null -> FileRequisiteItem.Status.Loaded
                else -> FileRequisiteItem.Status.Failed
            },
        )
        list.add(registrationCertificateItem)

        list.add(
            CaptionItem(title = strings.getString(R.string.goods_and_services_tax_form_caption_annual_income_threshold))
        )

        // A year with no amount passes null to the item instead of a formatted zero. exceeded is
        // true only for EXCEEDED, so UNKNOWN and NOT_EXCEEDED look the same.
        val thresholdItems = (content.report.startYear..content.report.endYear).map { year ->
            val tax = content.report.years.firstOrNull { it.year == year }
            ThresholdItem(
                year = year,
                period = formatPeriod(year, content.report),
                amount = tax?.amount?.let { currencyFormatUtils.formatAmount(it) },
                hint = strings.getString(R.string.goods_and_services_tax_form_hint_annual_income_amount),
                exceeded = tax?.thresholdStatus == ThresholdStatus.EXCEEDED
            )
        }
        list += thresholdItems

        list.add(
            CaptionItem(title = strings.getString(R.string.goods_and_services_tax_form_caption_tax_return_files))
        )

        // A year counts as uploaded if either the income tax return or the detailed report file is
        // set, though uploads from this screen only set the income tax return file.
        val taxReturnFileItems = (content.report.startYear..content.report.endYear).map { year ->
            val tax = content.report.years.firstOrNull { it.year == year }
            TaxReturnFileItem(
                year = year,
                title = formatPeriod(year, content.report),
                isUploaded = tax?.incomeTaxReturnFile != null || tax?.gstDetailedReportFile != null
            )
        }
        list += taxReturnFileItems
        return list.toList()
    }

    /**
     * Reads the current state by default. Outside Content it answers false, which blocks
     * certificate upload and forces the Empty status.
     */
    private fun hasRegisteredEntry(state: State = this.state): Boolean {
        if (state !is State.Content) return false
        return state.report.years.any { it.registrationStatus == RegistrationStatus.REGISTERED }
    }

    /**
     * The period runs from the start day and month in the given year to the end day and month in
     * the next year. For example, with start 4/1 and end 3/31, year 2021 gives the formatted dates
     * for 1 April 2021 and 31 March 2022 joined by " - ". A day and month that do not form a valid
     * date make LocalDate throw.
     */
    private fun formatPeriod(year: Int, report: GstTaxReport): String {
        val dateFormat = DateFormatter.Format.DATE_MEDIUM
        return "${
            dateFormatterContact.formatLocalDate(
                dateFormat,
                org.joda.time.LocalDate(year, report.periodStartMonth, report.periodStartDay)
            )
        } - ${
            dateFormatterContact.formatLocalDate(
                dateFormat,
                org.joda.time.LocalDate(year + 1, report.periodEndMonth, report.periodEndDay)
            )
        }"
    }
    // endregion

    // region [Menu and Save actions]
    private fun save(
        content: State.Content,
        onSaveComplete: () -> Unit = {}
    ) {
        // The address and GSTIN are sent on every save, whether or not they changed.
        val addressSave = profileSettingsProviderContract
            .setRequisites(IndiaRequisites.residentialAddress to content.address)

        val gstinNumberSave = profileSettingsProviderContract
            .setRequisites(IndiaRequisites.gstinNumber to content.gstinNumber)

        val reportSave = provider.saveTaxReport(content.report)
        // Without a picked file this part completes at once, so nothing is uploaded for the
        // certificate.
        val certificateFileSave = content.registrationCertificateFile?.let {
            profileSettingsProviderContract.setFileRequisite(IndiaRequisites.gstCertificate, it)
        } ?: Completable.complete()

        // Progress is shown directly on the view without changing state, so the list stays visible
        // underneath.
        viewState.setProgressVisibility(true)

        // mergeArray subscribes to all four saves at once. The first error ends the whole chain
        // and skips manager.update(), which runs only after all four complete.
        val allSaves = Completable
            .mergeArray(
                addressSave,
                gstinNumberSave,
                reportSave,
                certificateFileSave
            )
            .andThen(manager.update())

        // The content captured when the save started is passed on, so the success handler rebuilds
        // state from it and not from whatever state holds when the save finishes.
        val disposable = allSaves
            .ioToMain()
            .subscribe({ onSaveSuccess(content, onSaveComplete) }, ::onSaveError)
        disposable.disposeOnDestroy()
    }

    private fun onSaveSuccess(current: State.Content, onSaveComplete: () -> Unit) {
        viewState.setProgressVisibility(false)
        // Making the saved report the new origin clears the unsaved-changes check, and dropping
        // the file keeps it from being uploaded again. After this, the certificate status depends
        // on the courier value refreshed by manager.update().
        state = current.copy(
            origin = current.report,
            registrationCertificateFile = null
        )
        onSaveComplete()
    }

    private fun onSaveError(throwable: Throwable) {
        viewState.setProgressVisibility(false)

        // Only a LegacyApiException whose error list contains the GSTIN code gets the specific
        // message; every other error, including non-API ones, gets the generic text. State is left
        // as it was, so the user's edits remain for another try.
        val apiError = throwable as? LegacyApiException
        val isGstinError = apiError
            ?.errors
            ?.contains(Consts.Errors.GSTIN_NUMBER_INVALID) == true
        val message = if (isGstinError) {
            strings.getString(R.string.error_invalid_gstin)
        } else {
            strings.getString(R.string.error_unknown)
        }

        viewState.showAlertDialog(message)
    }

    fun onBackPressed() {
        val currentAddress = manager
            .currentCourier
            ?.getRequisiteValue(IndiaRequisites.residentialAddress)

        val content = state as? State.Content
        // Report edits are measured against origin, but the address and GSTIN are measured
        // against the courier's stored values.
        val hasUnsavedChanges = content != null &&
            (content.origin != content.report || content.address != currentAddress ||
                content.gstinNumber != manager.currentCourier
                    ?.getRequisiteValue(IndiaRequisites.gstinNumber).orEmpty())

        // A picked but unsaved certificate also counts as an unsaved change. Outside Content,
        // content is null and the screen closes at once.
        if (hasUnsavedChanges || content?.registrationCertificateFile != null) {
            viewState.showUnsavedWarning(
                strings.getString(R.string.goods_and_services_tax_form_message_save_before_close)
            )
        } else closeScreen()
    }

    fun closeScreen(): Unit = router.exit()
    // endregion

    // region [User Interactions]
    fun onRegistrationCertificateClick(item: FileRequisiteItem) {
        // The picker opens only when some year is marked registered. A help resource id of 0 means
        // the requisite has no help text, so null is passed instead of looking up a string.
        if (hasRegisteredEntry()) {
            viewState.showFileSelector(
                UploadableFileSpec.RegistrationCertificateFile(
                    help = item.requisite.help
                        .takeIf { it != 0 }
                        ?.let { strings.getString(it) },
                    supportedMimeTypes = item.requisite.supportedMimeTypes,
                    maxSizeBytes = item.requisite.maxSizeBytes
                )
            )
        } else viewState.showAlertDialog(
            strings.getString(R.string.goods_and_services_tax_form_registration_certificate_not_uploadable)
        )
    }

    fun onFileSelected(fileDescription: UploadableFileSpec, file: File) {
        // Expects Content; in any other state the cast throws ClassCastException.
        val content = state as State.Content
        // A certificate file is held aside until save. A tax return file goes straight into the
        // report, so it takes part in the comparison with origin.
        state = when (fileDescription) {
            is UploadableFileSpec.RegistrationCertificateFile -> content.copy(
                registrationCertificateFile = file
            )

            is UploadableFileSpec.TaxReturnFile -> {
                // Create updated set of years
                val originalYears = content.report.years
                val targetYears = if (originalYears.none { it.year == fileDescription.year }) {
                    // If target year set not contains the updating year, create it
                    originalYears + GstTaxReport.GstTaxYear(
                        year = fileDescription.year,
                        registrationStatus = RegistrationStatus.UNKNOWN,
                        amount = null,
                        thresholdStatus = ThresholdStatus.UNKNOWN,
                        incomeTaxReturnFile = null,
                        gstDetailedReportFile = null
                    )
                } else originalYears

                // Replace updating year with same year that has the updated file
                val updatedYears = targetYears.map { year ->
                    if (year.year == fileDescription.year) {
                        // Only the income tax return file is replaced; the detailed report file
                        // and the year's other fields are kept. map keeps the years in their
                        // existing order.
                        year.copy(
                            incomeTaxReturnFile = file.toLocalFile()
                        )
                    } else year
                }

                // Form updated report
                val changedReport = content.report.copy(years = updatedYears)

                // Return updated content state
                content.copy(report = changedReport)
            }
        }
    }

    /**
     * Tax return uploads are limited to PDF files of at most 10485760 bytes, which is 10 × 1024 ×
     * 1024.
     */
    fun onTaxReturnFileClick(item: TaxReturnFileItem) = viewState.showFileSelector(
        UploadableFileSpec.TaxReturnFile(
            year = item.year,
            help = strings.getString(R.string.goods_and_services_tax_form_pdf_upload_help),
            supportedMimeTypes = listOf("application/pdf"),
            maxSizeBytes = 10485760 // 10 Mb
        )
    )

    fun onRegisteredChanged(item: RegisteredItem, isRegistered: Boolean) {
        // Outside Content the state is reassigned to itself, which still runs the observer and
        // reapplies the visibility toggles.
        state = state.let { state ->
            if (state !is State.Content) return@let state
            val status = if (isRegistered) {
                RegistrationStatus.REGISTERED
            } else RegistrationStatus.NOT_REGISTERED
            // Get originally stored model or create empty new
            val storedModel =
                state.report.years.firstOrNull { it.year == item.year }
            // A year missing from the report is created with its other fields unknown or empty, so
            // toggling a row for a year the server never sent adds that year to the report.
            val changedModel = storedModel?.copy(registrationStatus = status)
                ?: GstTaxReport.GstTaxYear(
                    year = item.year,
                    registrationStatus = status,
                    amount = null,
                    thresholdStatus = ThresholdStatus.UNKNOWN,
                    incomeTaxReturnFile = null,
                    gstDetailedReportFile = null
                )
            // The edited year is removed and appended at the end, so each edit moves that year
            // last in the list. Rendering looks years up by value, so the order does not show on
            // screen.
            val otherModels = state.report.years.filter { it.year != item.year }
            val changedReport = state.report.copy(years = otherModels + changedModel)
            // The rerender this triggers also recomputes the certificate status, because that
            // status depends on whether any year is registered.
            return@let state.copy(report = changedReport)
        }
    }

    fun onTextRequisiteChanged(item: TextRequisiteItem, text: String) {
        state = state.let { state ->
            if (state !is State.Content) return@let state
            // Only the two requisites added by createItems reach this; any other requisite throws.
            when (item.requisite) {
                IndiaRequisites.residentialAddress -> state.copy(address = text)
                IndiaRequisites.gstinNumber -> state.copy(gstinNumber = text)
                else -> throw IllegalStateException("Unknown text requisite: ${item.requisite.key}")
            }
        }
    }

    fun onThresholdAmountChanged(item: ThresholdItem, amount: BigDecimal) {
        // Data changed
        state = state.let { state ->
            if (state !is State.Content) return@let state
            // Get originally stored model or create empty new
            val storedModel = state.report.years.firstOrNull { it.year == item.year }
            // The amount is stored as given. thresholdStatus is not changed to match it, so the
            // two are set independently.
            val changedModel = storedModel?.copy(amount = amount) ?: GstTaxReport.GstTaxYear(
                year = item.year,
                registrationStatus = RegistrationStatus.UNKNOWN,
                amount = amount,
                thresholdStatus = ThresholdStatus.UNKNOWN,
                incomeTaxReturnFile = null,
                gstDetailedReportFile = null
            )
            val otherModels = state.report.years.filter { it.year != item.year }
            val changedReport = state.report.copy(years = otherModels + changedModel)
            return@let state.copy(report = changedReport)
        }
    }

    fun onThresholdExceededChanged(item: ThresholdItem, isExceeded: Boolean) {
        // Data changed
        state = state.let { state ->
            if (state !is State.Content) return@let state
            // Follows the same pattern as onRegisteredChanged, but for the threshold flag. A new
            // year gets this status with registration UNKNOWN.
            val status = if (isExceeded) ThresholdStatus.EXCEEDED else ThresholdStatus.NOT_EXCEEDED
            // Get originally stored model or create empty new
            val storedModel =
                state.report.years.firstOrNull { it.year == item.year }
            val changedModel = storedModel?.copy(thresholdStatus = status)
                ?: GstTaxReport.GstTaxYear(
                    year = item.year,
                    registrationStatus = RegistrationStatus.UNKNOWN,
                    amount = null,
                    thresholdStatus = status,
                    incomeTaxReturnFile = null,
                    gstDetailedReportFile = null
                )
            val otherModels = state.report.years.filter { it.year != item.year }
            val changedReport = state.report.copy(years = otherModels + changedModel)
            return@let state.copy(report = changedReport)
        }
    }

    fun onRetryClick() {
        // Sets Loading and fetches again. When the result arrives, Content is rebuilt from the
        // fetched report and the courier's stored values.
        loadReport()
    }

    fun onSaveConfirmed() {
        // Does nothing outside Content. After a successful save it shows the confirmation and
        // leaves the screen; a failed save keeps the screen open with the error dialog.
        val content = state as? State.Content ?: return
        save(content, onSaveComplete = {
            viewState.showSavedSuccessfullyMessage(strings.getString(R.string.profile_change_complete))
            router.exit()
        })
    }

    fun onSavePressed() {
        // Runs the same save and the same exit on success as onSaveConfirmed.
        val content = state as? State.Content ?: return
        save(content, onSaveComplete = {
            viewState.showSavedSuccessfullyMessage(strings.getString(R.string.profile_change_complete))
            router.exit()
        })
    }
}
