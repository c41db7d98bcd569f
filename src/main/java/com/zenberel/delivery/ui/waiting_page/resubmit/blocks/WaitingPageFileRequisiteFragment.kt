/*
 * Shows one file requisite as a tappable field. A tap first shows a help dialog and then opens a
 * document picker limited to the requisite's supported MIME types. onFileSelected, from
 * FileSelectionListener, receives a chosen file: a file over the requisite's byte limit produces
 * an error dialog, and any other file is saved through the waiting-page provider. While started,
 * the fragment observes requisite statuses and switches the field between uploaded and not
 * uploaded by matching keys. Every field access goes through findCachedView, so it needs the
 * fragment's view to exist.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.blocks

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.AppSchedulers
import app.core2.ViewIds
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.utils.file_picker.FilePickerUtils
import com.zenberel.utils.file_picker.FileSelectionListener
import html.HtmlFormatter
import requisite.FileWaitingRequisite
import requisite.RequisiteStatus
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.views.FileField
import ru.mibetec.base.ui.views.SelectField
import vn.mibetec.R
import java.io.File

class WaitingPageFileRequisiteFragment : WaitingPageRequisiteFragment<FileRequisite>(), FileSelectionListener {

    companion object {
        fun newInstance(containerId: Int, requisite: Requisite): WaitingPageFileRequisiteFragment {
            val fragment = WaitingPageFileRequisiteFragment()
            fragment.arguments = createArguments(containerId, requisite)
            return fragment
        }

        private fun applyUploadStatus(
            fragment: WaitingPageFileRequisiteFragment,
            requisites: List<RequisiteStatus<*>>
        ) {
            // The field view must exist, because a null from findCachedView would make this cast
            // throw. Statuses only arrive after onStart subscribes, and by then the view has been
            // created.
            val photoField = fragment.findCachedView(ViewIds.fileField) as FileField
            // A missing status counts as not uploaded; only a matching status with isFilled true
            // gives UPLOADED.
            val isUploaded = requisites.firstOrNull {
                it.requisite.key == fragment.requisite.key
            }?.isFilled ?: false
            if (isUploaded) {
                photoField.status = SelectField.Status.UPLOADED
            } else {
                photoField.status = SelectField.Status.NOT_UPLOADED
            }
        }

        private fun onFieldClicked(fragment: WaitingPageFileRequisiteFragment, view: View) {
            // The picker opens only from the help dialog's OK button. Dismissing the dialog any
            // other way never calls onContinue, so no picker appears.
            fragment.showHelpThen(onContinue = { openFilePicker(fragment) })
        }

        fun openFilePicker(fragment: WaitingPageFileRequisiteFragment) {
            fragment.launchFilePicker()
        }

        /**
         * The dialog and button index are ignored; only the continuation matters.
         */
        private fun onHelpConfirmed(onContinue: () -> Unit, dialog: DialogInterface?, which: Int) {
            onContinue()
        }
    }

    override fun onFileSelected(file: File) {
        // This compares the file's length in bytes with the limit, so a file exactly at the limit
        // is accepted. The message shows the limit divided by 1024 twice; for example, 5242880
        // bytes becomes 5.
        if (file.length() > requisite.maxSizeBytes) {
            DAlertDialog(
                context = requireContext(),
                alertMessage = AlertDialogBuilder(context!!)
                    .setMessage(getString(R.string.file_too_large, "${requisite.maxSizeBytes / 1024 / 1024}MB"))
                    .setPositiveButtonRes(R.string.generic_ok, null)
                    .build()
            ).show()
        } else {
            waitingPageProvider.saveRequisite(FileWaitingRequisite(requisite, file))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.waiting_page_file_requisite_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        waitingPageProvider.observeRequisites()
            .observeOn(AppSchedulers.mainThread())
            .subscribe { applyUploadStatus(this, it) }
            .disposeOnStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.isSaveFromParentEnabled = false
        (findCachedView(ViewIds.fileField) as FileField).setOnClickListener { onFieldClicked(this, it) }
        (findCachedView(ViewIds.fileField) as FileField).tag = requisite.key
        (findCachedView(ViewIds.fileField) as FileField).title = getString(requisite.title)
        // Resource id 0 marks a missing description. The subtitle is cleared instead of calling
        // getString(0), which would throw.
        if (requisite.description == 0) {
            (findCachedView(ViewIds.fileField) as FileField).subtitle = null
        } else {
            (findCachedView(ViewIds.fileField) as FileField).subtitle = HtmlFormatter.format(getString(requisite.description))
        }
        (findCachedView(ViewIds.fileField) as FileField).setIcon(R.drawable.ic_requisite_pdf)
    }

    override fun clearViews() {
        viewCache.clear()
    }

    private fun launchFilePicker() {
        FilePickerUtils.launchDocumentPicker(this, requisite.supportedMimeTypes)
    }

    /**
     * The dialog text comes from the requisite's help string resource. onContinue is run from the
     * positive button through onHelpConfirmed.
     */
    private fun showHelpThen(onContinue: () -> Unit) {
        DAlertDialog(
            context = requireContext(),
            alertMessage = AlertDialogBuilder(requireContext())
                .setMessage(getString(requisite.help))
                .setPositiveButtonRes(R.string.generic_ok) { dialog, which -> onHelpConfirmed(onContinue, dialog, which) }
                .build()
        ).show()
    }
}
