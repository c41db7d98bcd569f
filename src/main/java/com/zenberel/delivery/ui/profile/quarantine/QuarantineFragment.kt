/*
 * Shows a courier's quarantine profile card (name, ID, city, phone, INN, face photo, service
 * contacts, description) and a list of quarantine documents, and handles uploading, downloading
 * and showing those documents. When the courier is updated, the header fields are filled in and
 * the document rows are rebuilt. Tapping a row either starts a file pick directly or opens a
 * bottom-sheet menu of document actions. A picked file reaches onFileSelected, is converted to a
 * one-page PDF if it is not already one, and is uploaded as a file requisite. Downloads go through
 * a single guarded Rx job that can fall back to a cached PDF.
 */
package com.zenberel.delivery.ui.profile.quarantine

import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.print.PrintAttributes
import android.print.pdf.PrintedPdfDocument
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import appconfig.AppConfigRepository
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.quarantine.data.local.QuarantineDocumentRequisitesException
import com.zenberel.delivery.ui.profile.BaseProfileFragment
import com.zenberel.delivery.ui.profile.ProfileFlowView
import com.zenberel.delivery.ui.profile.ProfileScreen
import com.zenberel.utils.CircleTransformation
import com.zenberel.utils.ImageUtils
import com.zenberel.utils.PicassoFactory
import com.zenberel.utils.file_picker.FilePickerUtils
import com.zenberel.utils.file_picker.FileSelectionListener
import io.reactivex.Completable
import io.reactivex.Single
import app.core.MainSchedulers.mainThreadScheduler
import io.reactivex.disposables.Disposable
import app.core.MainSchedulers.database as secondIoScheduler
import translations.TranslationsProvider
import logging.Logger
import org.json.JSONObject
import app.quarantine.QuarantineDocumentRepository
import app.region.RegionProvider
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringsFactory
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.utils.showSingleChoiceDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.AlertStyle
import ru.mibetec.base.utils.ProgressDialogSingleTransformer
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.cleanUpFile
import ru.mibetec.model.analytics.screens.ProfileIdCardScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.courier.local.models.Photo
import ru.mibetec.model.courier.local.models.Quarantine
import vn.mibetec.R
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

/**
 * The parent flow view is taken as a constructor argument and is used only to switch to the
 * settings screen from the download-error dialog.
 */
class QuarantineFragment(
    private val profileScreenParent: ProfileFlowView,
) : BaseProfileFragment(),
    FileSelectionListener {
    override val profileScreen: ProfileScreen = ProfileScreen.COURIER_INFO
    val addsToBackStack: Boolean = true
    /**
     * Lazy because it needs requireContext() and the injected country and translations, so it must
     * not be read before the fragment is attached and injected.
     */
    private val strings by lazy {
        StringsFactory.create(requireContext(), country, translations)
    }

    @Inject
    lateinit var profileSettingsProviderContract: ProfileSettingsRepository

    @Inject
    lateinit var appConfigProviderContract: AppConfigRepository

    @Inject
    lateinit var quarantineDocumentsProvider: QuarantineDocumentRepository

    @Inject
    lateinit var regionProvider: RegionProvider

    @Inject
    lateinit var country: Country

    @Inject
    lateinit var phoneUtils: PhoneFormat

    @Inject
    lateinit var translations: TranslationsProvider

    /**
     * The upload target chosen before the file picker opens; it is saved in onSaveInstanceState so
     * a picker result that arrives after recreation still knows which document to upload.
     */
    private var pendingUploadDocument: Quarantine.Document.Upload? = null
    /**
     * Non-null while a download is running; downloadDocument uses it to refuse a second download,
     * and doFinally resets it to null on success, error or disposal.
     */
    private var downloadJob: Disposable? = null

    override val screen: Screen
        get() = ProfileIdCardScreen.INSTANCE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater.inflate(
            R.layout.quarantine_fragment,
            container,
            false,
        )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val pendingUploadDocumentJson =
            savedInstanceState?.getString(ARG_DOCUMENT)

        // Only Upload documents are restored: a parsed Simple document fails the as? cast and
        // leaves the field null, and a missing saved string also gives null.
        pendingUploadDocument =
            pendingUploadDocumentJson
                ?.let { Quarantine.Document.fromJson(JSONObject(it)) }
                ?.let { it as? Quarantine.Document.Upload }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores null when no upload is pending, so a restore after a completed or cancelled pick
        // leaves nothing to upload.
        outState.putString(
            ARG_DOCUMENT,
            pendingUploadDocument?.toJson()?.toString(),
        )
    }

    override fun onLoadRequested() {
        super.onLoadRequested()
        // Nothing happens when there is no courier yet.
        courier?.update()
    }

    override fun onCourierUpdated() {
        // Every view update below needs the courier, so a missing courier leaves the screen as it
        // is.
        val courierWrapper = courier ?: return

        // For the RU country, the non-null parts are joined in surname, name, middle name order;
        // for example, surname "A", name "B" and a null middle name give "A B". Other countries
        // use getFullName.
        requireView().findViewById<TextView>(R.id.cip_title_textview).text =
            if (country == Country.RU) {
                listOfNotNull(
                    courierWrapper.model.surname,
                    courierWrapper.model.name,
                    courierWrapper.model.middleName,
                ).joinToString(" ")
            } else {
                courierWrapper.getFullName()
            }

        requireView().findViewById<TextView>(R.id.cip_id_textview).text =
            "ID-${courierWrapper.model.id}"

        requireView().findViewById<TextView>(R.id.cip_city_val_textview).text =
            regionProvider.currentRegion.name

        requireView().findViewById<TextView>(R.id.cip_phone_val_textview).text =
            phoneUtils.formatNumber(courierWrapper.model.phone)

        // The service phone and email labels are only overwritten when the resource string is not
        // blank; otherwise the layout's own text stays.
        requireContext()
            .getString(R.string.quarantine_service_phone_value)
            .takeIf { it.isNotBlank() }
            ?.let { phone ->
                requireView().findViewById<TextView>(R.id.q_service_phone_textview).text =
                    phone
            }

        requireContext()
            .getString(R.string.quarantine_service_email_value)
            .takeIf { it.isNotBlank() }
            ?.let { email ->
                requireView().findViewById<TextView>(R.id.q_service_email_textview).text =
                    email
            }

        courierWrapper.model
            .inn
            .let { inn ->
                var formatted = inn

                // Only a 10-character INN is split after its fourth character, so "1234567890" is
                // shown as "1234 567890". Any other length, or null, is passed to the TextView
                // unchanged.
                if (inn != null && inn.length == 10) {
                    formatted = inn.substring(0, 4) + " " + inn.substring(4)
                }

                requireView().findViewById<TextView>(R.id.cip_inn_val_textview).text =
                    formatted
            }

        // The face image is only loaded when a FACE photo URL exists, so a courier without one
        // keeps the layout's default image.
        if (courierWrapper.model
                .findPhotoUrl(Photo.Type.FACE) != null
        ) {
            PicassoFactory
                .createPicasso(requireContext())
                .load(
                    Uri.parse(
                        courierWrapper.model.findPhotoUrl(
                            Photo.Type.FACE,
                        ),
                    ),
                ).transform(CircleTransformation())
                .into(requireView().findViewById<ImageView>(R.id.cip_face_imageview))
        }

        // Falls back to the generic quarantine explanation when there is no quarantine object or
        // its description is null.
        requireView().findViewById<TextView>(R.id.q_description_textview).text =
            courierWrapper.model
                .quarantine
                ?.description
                ?: requireContext().getString(R.string.quarantine_explanation)

        showDocuments(
            courierWrapper.model.quarantineDocuments.orEmpty(),
        )
    }

    override fun onStop() {
        super.onStop()
        // Disposing the download also runs its doFinally, which clears downloadJob so a new
        // download can start after the fragment is shown again.
        downloadJob?.dispose()
    }

    override fun onFileSelected(selectedFile: File) {
        // Returns silently if no upload target was chosen; this local copy shadows the field, so
        // the code below keeps the target even after the field is cleared.
        val pendingUploadDocument = this.pendingUploadDocument ?: return

        // A file whose extension is exactly "pdf" is uploaded as is. Any other file is first
        // turned into a PDF named after the document's fileName inside cacheDir.
        val uploadCompletable =
            if (selectedFile.extension == "pdf") {
                buildUploadCompletable(
                    document = pendingUploadDocument,
                    file = selectedFile,
                )
            } else {
                // The image decoding and PDF writing run on secondIoScheduler through
                // fromCallable, so an exception from the conversion arrives in the error callback
                // below.
                Single
                    .fromCallable {
                        convertImageToPdf(
                            document = pendingUploadDocument,
                            targetDirectory = requireContext().cacheDir,
                            imageFile = selectedFile,
                        )
                    }.subscribeOn(secondIoScheduler)
                    .flatMapCompletable { pdfFile ->
                        buildUploadCompletable(
                            document = pendingUploadDocument,
                            file = pdfFile,
                        )
                    }.doFinally {
                        // Removes the temporary PDF that convertImageToPdf wrote to cacheDir under
                        // the same fileName, after either success or failure; the original picked
                        // file is not touched.
                        File(
                            requireContext().cacheDir,
                            pendingUploadDocument.fileName,
                        ).delete()
                    }
            }

        val progressDialog =
            DProgressDialog
                .create(requireContext())

        // Clears the field before subscribing, so another file result without a new pick is
        // ignored by the guard at the top.
        this.pendingUploadDocument = null

        // Results are observed on the main thread because both callbacks show dialogs; the
        // progress dialog is dismissed on success, error or disposal.
        uploadCompletable
            .observeOn(mainThreadScheduler)
            .doFinally { progressDialog.dismiss() }
            .subscribe(
                {
                    showAlert(
                        title = getString(R.string.profile_upload_complete),
                    )
                },
                {
                    showAlert(
                        title = getString(R.string.upload_photo_failure),
                    )
                    // This logs the local document captured above, not the field, which is already
                    // null at this point.
                    Logger.error(TAG, "upload of $pendingUploadDocument failed", it)
                },
            ).disposeOnStop()
    }

    private fun showDocuments(documents: List<Quarantine.Document>) {
        // Clears the old rows first, because onCourierUpdated may run more than once and would
        // otherwise append duplicate rows.
        requireView().findViewById<LinearLayout>(R.id.q_document_list_container).removeAllViews()

        documents.forEach { document ->
            val action =
                when (document) {
                    is Quarantine.Document.Upload -> {
                        // An Upload document whose requisite already has a value on the courier
                        // gets the contextual menu; one without a value gets a direct upload
                        // button.
                        val requisite =
                            courier
                                ?.model
                                ?.getRequisiteValue(document.requisiteName)

                        if (requisite != null) {
                            DocViewAction.ShowContextualMenu(document)
                        } else {
                            DocViewAction.UploadDocument(document)
                        }
                    }

                    is Quarantine.Document.Simple -> {
                        // Simple documents cannot be uploaded, so they always open the menu.
                        DocViewAction.ShowContextualMenu(document)
                    }
                }

            // The row style follows the chosen action: a "more" icon for the menu, or an upload
            // icon with the upload label for a direct upload.
            QuarantineDocumentView(
                context = requireContext(),
                title = document.title,
                style =
                    when (action) {
                        is DocViewAction.ShowContextualMenu -> {
                            QuarantineDocumentView.Style.Icon(
                                iconResId = R.drawable.ic_more,
                            )
                        }

                        is DocViewAction.UploadDocument -> {
                            QuarantineDocumentView.Style.Text(
                                iconResId = R.drawable.ic_quarantine_upload_shaped,
                                title = strings.getString(R.string.quarantine_document_action_upload),
                            )
                        }
                    },
            ).apply {
                // Each row's listener captures the action computed for it, so the row keeps that
                // behaviour until the list is rebuilt.
                this.setOnClickListener {
                    handleDocViewAction(action)
                }
            }.also {
                requireView().findViewById<LinearLayout>(R.id.q_document_list_container).addView(
                    /* child = */
                    it,
                    /* width = */
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    /* height = */
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                )
            }
        }
    }

    /**
     * Decides what tapping a document row does, while DocumentAction describes the entries inside
     * the contextual menu.
     */
    private sealed class DocViewAction {
        data class ShowContextualMenu(
            val document: Quarantine.Document,
        ) : DocViewAction()

        data class UploadDocument(
            val document: Quarantine.Document.Upload,
        ) : DocViewAction()
    }

    /**
     * Each menu entry carries a title, an icon and a colour; colour defaults to text_primary, and
     * only CancelAction overrides it, with the error colour.
     */
    private sealed class DocumentAction(
        val titleRes: Int,
        val iconRes: Int,
        val colorRes: Int = R.color.text_primary,
    ) {
        data class Upload(
            val document: Quarantine.Document.Upload,
        ) : DocumentAction(
                titleRes = R.string.quarantine_document_action_upload_again,
                iconRes = R.drawable.ic_quarantine_upload,
            )

        object DownloadAction : DocumentAction(
            titleRes = R.string.quarantine_document_action_download,
            iconRes = R.drawable.ic_quarantine_download,
        )

        object ShowAction : DocumentAction(
            titleRes = R.string.quarantine_document_action_show,
            iconRes = R.drawable.ic_quarantine_open,
        )

        object CancelAction : DocumentAction(
            titleRes = R.string.cancel,
            iconRes = R.drawable.ic_shape_stub,
            colorRes = R.color.error,
        )
    }

    /**
     * A direct upload still goes through pickFileForUpload, which does nothing if the courier's
     * field is not editable.
     */
    private fun handleDocViewAction(action: DocViewAction) {
        when (action) {
            is DocViewAction.ShowContextualMenu -> {
                showContextMenu(
                    document = action.document,
                    actions = buildMenuActions(action.document))
            }
            is DocViewAction.UploadDocument -> {
                pickFileForUpload(action.document)
            }
        }
    }

    private fun showContextMenu(
        document: Quarantine.Document,
        actions: List<DocumentAction>,
    ) {
        // The selected index maps straight back into the actions list, so the dialog's items must
        // stay in the same order as that list.
        requireContext().showSingleChoiceDialog(
            style = AlertStyle.BOTTOM_SHEET_DIALOG,
            title = document.title,
            items = actions.map(::toChoiceItem),
            onItemSelected = { index ->
                onContextualAction(document, actions[index])
            },
        )
    }

    /** The base dialog's items carry a label only, so the action's icon and colour are not shown. */
    private fun toChoiceItem(documentAction: DocumentAction): SingleChoiceLayout.SingleChoiceItem =
        SingleChoiceLayout.SingleChoiceItem(StringValue.Raw(strings.getString(documentAction.titleRes)))

    /**
     * The "upload again" entry is offered only for an Upload document whose requisite the courier
     * may edit; every document gets download, show and cancel.
     */
    private fun buildMenuActions(document: Quarantine.Document): List<DocumentAction> {
        if (document is Quarantine.Document.Upload &&
            courier
                ?.model
                ?.isEditableField(document.requisiteName) == true
        ) {
            return listOf(
                DocumentAction.Upload(document),
                DocumentAction.DownloadAction,
                DocumentAction.ShowAction,
                DocumentAction.CancelAction,
            )
        }

        return listOf(
            DocumentAction.DownloadAction,
            DocumentAction.ShowAction,
            DocumentAction.CancelAction,
        )
    }

    private fun onContextualAction(
        document: Quarantine.Document,
        action: DocumentAction,
    ) {
        // Cancel does nothing here.
        when (action) {
            is DocumentAction.CancelAction -> {
            }

            is DocumentAction.Upload -> {
                pickFileForUpload(action.document)
            }

            is DocumentAction.DownloadAction -> {
                // Opens the downloaded PDF in a DownloadDocumentFragment placed over
                // quarantineFragmentRoot and added to the back stack, so Back removes it and
                // returns to the list.
                downloadDocument(document) { pdfFile ->
                    childFragmentManager
                        .beginTransaction()
                        .add(
                            R.id.quarantineFragmentRoot,
                            DownloadDocumentFragment.newInstance(pdfFile),
                        ).addToBackStack(null)
                        .commit()
                }
            }

            is DocumentAction.ShowAction -> {
                // Downloads the document and passes the resulting file to cleanUpFile.
                downloadDocument(document) { pdfFile ->
                    cleanUpFile(
                        file = pdfFile,
                    )
                }
            }
        }
    }

    /**
     * Returns without opening the picker when there is no courier or the requisite is not
     * editable, and in that case the pending document is left unchanged.
     */
    private fun pickFileForUpload(document: Quarantine.Document.Upload) {
        courier
            ?.model
            ?.takeIf { it.isEditableField(document.requisiteName) } ?: return

        pendingUploadDocument = document

        // Images are allowed only when the client config enables image-to-PDF conversion;
        // otherwise the picker accepts PDF only.
        val mimeTypes =
            if (appConfigProviderContract.getClientConfig().isImageToPdfConverterEnabled) {
                allowedMimeTypes
            } else {
                listOf("application/pdf")
            }

        FilePickerUtils.launchDocumentPicker(
            fragment = this,
            fileTypes = mimeTypes,
        )
    }

    private fun downloadDocument(
        document: Quarantine.Document,
        onReady: (File) -> Unit,
    ) {
        // Only one download may run at a time; taps that arrive while one is in progress are
        // dropped.
        if (downloadJob != null) {
            return
        }

        // The download is observed on the main thread and wrapped in
        // ProgressDialogSingleTransformer with the current context before it is subscribed.
        downloadJob =
            quarantineDocumentsProvider
                .downloadDocument(document)
                .observeOn(mainThreadScheduler)
                .compose(
                    ProgressDialogSingleTransformer(
                        /* context = */
                        requireContext(),
                    ),
                ).doFinally {
                    downloadJob = null
                }.subscribe(
                    { pdfFile ->
                        onReady(pdfFile)
                    },
                    { error ->
                        // If the download failed but the pdf is already cached, use it.
                        quarantineDocumentsProvider
                            .getDocumentFile(document)
                            .takeIf {
                                // The cached file counts only if it exists and is not empty;
                                // otherwise the error dialog for the original error is shown.
                                it.exists() && it.length() > 0L
                            }?.let { pdfFile ->
                                onReady(pdfFile)
                            } ?: showDownloadError(error)
                    },
                )
    }

    /**
     * The upload is described as a file requisite keyed by the document's requisiteName that
     * accepts only PDF. This is why image files are converted before they reach this method.
     */
    private fun buildUploadCompletable(
        document: Quarantine.Document.Upload,
        file: File,
    ): Completable =
        FileRequisite(
            /* key = */
            document.requisiteName,
            /* maxFileSize = */
            0,
            /* maxImageWidth = */
            0,
            /* maxImageHeight = */
            0,
            /* allowedMime = */
            listOf("application/pdf"),
        ).let {
            profileSettingsProviderContract.setFileRequisite(it, file)
        }

    /**
     * Builds a single-page PDF from the image and returns the written file; it runs on a
     * background scheduler and throws on any decoding or I/O failure.
     */
    private fun convertImageToPdf(
        document: Quarantine.Document,
        targetDirectory: File,
        imageFile: File,
    ): File {
        val bitmap = ImageUtils.loadOrientedBitmap(imageFile)
        // The media size takes the bitmap's width and height, uses the document code as its id,
        // and has no margins, so the page follows the image's proportions.
        val attrs =
            PrintAttributes.Builder()
                .setMediaSize(
                    PrintAttributes.MediaSize(
                        document.code,
                        "android",
                        bitmap.width,
                        bitmap.height,
                    ),
                ).setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build()

        val pdfDocument = PrintedPdfDocument(requireContext(), attrs)

        // Only page 0 is created, so the resulting PDF always has exactly one page.
        val page = pdfDocument.startPage(0)

        val paint = Paint()
        paint.isAntiAlias = true

        // A null source rect draws the whole bitmap, scaled into a rect that covers the full page
        // canvas.
        page
            .canvas
            .drawBitmap(
                bitmap,
                null,
                Rect(
                    0,
                    0,
                    page.canvas.width,
                    page.canvas.height,
                ),
                paint,
            )

        pdfDocument.finishPage(page)

        // The output name comes from the document, so an earlier file with the same name in the
        // target directory is overwritten; onFileSelected deletes this same path afterwards.
        val outputFile = File(targetDirectory, document.fileName)
        FileOutputStream(outputFile).use { outputStream ->
            pdfDocument.writeTo(outputStream)
        }

        // The document is closed only after writeTo returns; if writing throws, the exception
        // propagates before this line runs.
        pdfDocument.close()

        return outputFile
    }

    /**
     * Every error gets the generic download-failed message with an OK button; requisites errors
     * replace that message and may replace the button.
     */
    private fun showDownloadError(error: Throwable) {
        val dialogContent =
            AlertDialogBuilder().apply {
                setContent(AlertIcon.Error)
                setMessageRes(R.string.quarantine_download_failed)
                setPositiveButtonRes(R.string.ok, null)

                // Missing requisites take priority: if any are missing, they are listed one per
                // line and the button leads to the settings screen to fill them in.
                if (error is QuarantineDocumentRequisitesException) {
                    val missingRequisites = error.missingRequisites

                    if (missingRequisites.isNotEmpty()) {
                        val requisiteNames =
                            missingRequisites.joinToString("\n") {
                                strings.getString(it.readableDescription)
                            }

                        setMessage(
                            strings.formatWithMap(
                                R.string.quarantine_requisites_required,
                                mapOf("requisites" to requisiteNames),
                            ),
                        )
                        setPositiveButton(
                            strings.getString(R.string.quarantine_requisites_fill_in_button),
                            { _, _ ->
                                profileScreenParent.showScreen(ProfileScreen.SETTINGS)
                            },
                        )
                    } else {
                        // With no missing requisites, the unapproved ones are listed one per line
                        // under a waiting-for-approval message, and the plain OK button is kept.
                        val unapprovedRequisites =
                            error.unapprovedRequisites
                                .joinToString("\n") {
                                    strings.getString(it.readableDescription)
                                }
                        setMessage(
                            strings.formatWithMap(
                                R.string.quarantine_requisites_waiting_for_approval,
                                mapOf("requisites" to unapprovedRequisites),
                            ),
                        )
                    }
                }
            }.build()

        DAlertDialog(requireContext(), dialogContent).show()
    }

    companion object Factory {
        private const val TAG = "QuarantineFragment"
        private const val ARG_DOCUMENT = "args.document"

        /**
         * Used only when image conversion is enabled; PDF stays in the list so either kind of file
         * can be picked.
         */
        private val allowedMimeTypes =
            listOf(
                "image/jpeg",
                "image/jpg",
                "image/png",
                "application/pdf",
            )

        /**
         * Builds the fragment with the parent flow view it needs for navigation from the error
         * dialog.
         */
        fun create(profileScreenParent: ProfileFlowView) = QuarantineFragment(profileScreenParent)
    }
}
