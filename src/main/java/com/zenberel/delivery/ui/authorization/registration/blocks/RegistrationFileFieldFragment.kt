/*
 * Lets the user attach one document to a file registration field and keeps the choice on the field
 * object rather than in the view. Tapping the button first shows a dialog. Its OK button opens the
 * document picker, limited to the field's MIME types. The chosen file comes back through
 * onFileSelected. A file larger than maxSize is rejected with an alert. An accepted file is stored
 * in field.file, and the button switches to the filled placeholder. onViewCreated reads field.file
 * again, so a recreated view shows the same state.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.ui.authorization.registration.appendRequiredMarkToText
import com.zenberel.utils.file_picker.FilePickerUtils
import com.zenberel.utils.file_picker.FileSelectionListener
import kotlinx.android.synthetic.main.registration_file_field_fragment.*
import app.registration.fields.FileRegistrationField
import ru.mibetec.base.ui.alerts.AlertMessageBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import vn.mibetec.R
import java.io.File

class RegistrationFileFieldFragment : RegistrationFieldFragment<FileRegistrationField>(),
    FileSelectionListener {

    private fun showFilePicker() {
        // The picker's result is delivered to this fragment through the FileSelectionListener
        // callback onFileSelected.
        FilePickerUtils.launchDocumentPicker(this, field.supportedMimeTypes)
    }

    private fun showErrorAlert(onContinue: () -> Unit) {
        // The dialog's OK button runs onContinue, so the picker opens only after the user confirms
        // this alert.
        DAlertDialog(
            context!!,
            AlertMessageBuilder().setMessage(getString(field.minSize))
                .setPositiveButtonRes(R.string.generic_ok) { _, _ -> onContinue() }
                .create()
        ).show()
    }

    override fun onFileSelected(file: File) {
        // maxSize is compared in bytes with File.length(). The message shows whole megabytes by
        // integer division: 5242880 gives "5MB", and 1500000 gives 1464 and then "1MB".
        if (file.length() > field.maxSize) {
            // A rejected file leaves field.file as it was, and the OK button has no action.
            DAlertDialog(
                context!!,
                AlertMessageBuilder().setMessage(
                    getString(
                        R.string.file_too_large,
                        """${field.maxSize / 1024 / 1024}MB"""
                    )
                )
                    .setPositiveButtonRes(R.string.generic_ok, null)
                    .create()
            ).show()
        } else {
            // The file is stored on the field, so it outlives this view and is read again in
            // onViewCreated.
            field.file = file
            imageButton.setImageResource(R.drawable.file_placeholder_filled)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.registration_file_field_fragment,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent's saved-state pass skips this view tree, and the UI is rebuilt from the field
        // object instead.
        view.isSaveFromParentEnabled = false

        imageButton.setOnClickListener { showErrorAlert { showFilePicker() } }
        imageButton.tag = field.registrationParam.paramName

        title.setText(field.maxFiles)
        // A value of 0 hides the description entirely instead of showing empty text.
        if (field.minFiles == 0) {
            description.visibility = View.GONE
        } else {
            description.visibility = View.VISIBLE
            description.setText(field.minFiles)
        }

        // The placeholder reflects whether a file was already chosen before this view was created.
        if (field.file == null) {
            imageButton.setImageResource(R.drawable.file_placeholder_empty)
        } else {
            imageButton.setImageResource(R.drawable.file_placeholder_filled)
        }

        // This runs after the title text is set, so the mark is added to the final text.
        if (field.isRequired) {
            appendRequiredMarkToText(title)
        }
    }

    companion object
}
