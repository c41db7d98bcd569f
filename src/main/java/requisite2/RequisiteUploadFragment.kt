/*
 * Shows one upload button for a file requisite and forwards button clicks and picked files to its
 * presenter. The presenter calls back through the view interface to open the picker, update the
 * button, and show alerts or snackbars. The requisite and the title live in the arguments bundle
 * written by newInstance, so the fragment must be created through that factory. The usual path is:
 * click, then the presenter's edit check, then the document picker, then onFileSelected, then the
 * presenter's upload, then view callbacks with the result.
 */
package requisite2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core2.ViewIds
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.utils.file_picker.FilePickerUtils
import com.zenberel.utils.file_picker.FileSelectionListener
import java.io.File
import java.io.Serializable
import app.kotlin.delegates.ReadWriteDelegate
import kotlin.reflect.KProperty
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.showSnackbar
import vn.mibetec.R

class RequisiteUploadFragment :
    BasePresenterScreenFragment<RequisiteUploadView, RequisiteUploadPresenter>(), RequisiteUploadView,
    FileSelectionListener {

    /**
     * Reads the requisite from the arguments on every access rather than caching it, so it is
     * available wherever the arguments are; it throws if the key is absent.
     */
    internal val requisite by RequisiteArgumentDelegate("args.requisite")

    companion object Factory {
        // Rejects a zero or negative title id before storing it. The title becomes the button text
        // in onViewCreated.
        fun newInstance(titleResId: Int, requisite: FileRequisite): RequisiteUploadFragment {
            return RequisiteUploadFragment().apply {
                require(titleResId > 0) { "argument 'titleResId should be greater than zero" }
                arguments = Bundle().apply {
                    putInt("args.title", titleResId)
                    putSerializable("args.requisite", requisite)
                }
            }
        }
    }

    /**
     * setValue writes into the same bundle and key that getValue reads, so an assignment is seen
     * by later reads.
     */
    private class RequisiteArgumentDelegate(private val key: String) : ReadWriteDelegate<Fragment, FileRequisite> {

        override fun getValue(thisRef: Fragment, property: KProperty<*>): FileRequisite {
            return (thisRef.requireArguments().getSerializable(key) as FileRequisite)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: FileRequisite) {
            thisRef.requireArguments().putSerializable(key, value as Serializable)
        }
    }

    /**
     * The presenter decides between opening the picker and showing the edit-disabled alert.
     */
    private fun onUploadClicked(view: View) {
        presenter.onEditClicked()
    }

    /**
     * The picker is limited to the requisite's MIME types and size limit, and a chosen file comes
     * back through onFileSelected.
     */
    override fun openFilePicker() {
        FilePickerUtils.launchDocumentPicker(
            fragment = this,
            fileTypes = requisite.supportedMimeTypes,
            maxSizeBytes = requisite.maxSizeBytes.toLong(),
        )
    }

    /**
     * A drawable id of 0 leaves that side empty. The presenter passes activated as true while its
     * last upload error is set, and enabled as false during an upload.
     */
    override fun updateIcons(startIcon: Int, endIcon: Int, enabled: Boolean, activated: Boolean) {
        val menu = requireView().findViewById<TextView>(ViewIds.uploadButton)
        with(menu) {
            isActivated = activated
            isEnabled = enabled
            setCompoundDrawablesRelativeWithIntrinsicBounds(startIcon, 0, endIcon, 0)
        }
    }

    /**
     * The presenter checks the size again, so a file over the limit still gets the too-large
     * alert.
     */
    override fun onFileSelected(file: File) {
        presenter.uploadFile(file)
    }

    override fun showError(message: CharSequence) {
        showAlert(message = message)
    }

    override fun showEditDisabledAlert() {
        val msg = AlertDialogBuilder().setMessageRes(R.string.profile_cannot_change)
            .build()
        DAlertDialog(requireContext(), msg).show()
    }

    override fun showSuccess(message: CharSequence) {
        showSnackbar(message, style = SnackbarPlus.Style.SUCCESS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.upload_fragment, container, false)
    }

    /**
     * The title is the resource id that newInstance checked to be positive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val menu = requireView().findViewById<TextView>(ViewIds.uploadButton)
        menu.setText(requireArguments().getInt("args.title"))
        menu.setOnClickListener(::onUploadClicked)
    }

    /**
     * The limit is shown in whole megabytes using integer division. For example, 5,500,000 bytes
     * becomes 5,500,000 / 1024 = 5371, then 5371 / 1024 = 5, which shows as "5MB".
     */
    @SuppressLint("StringFormatInvalid")
    override fun showFileTooLargeAlert() {
        val msg = AlertDialogBuilder()
            .setMessage(
                getString(
                    R.string.file_too_large,
                    "${requisite.maxSizeBytes / 1024 / 1024}MB",
                ),
            )
            .setPositiveButtonRes(R.string.generic_ok, null)
            .build()
        DAlertDialog(requireContext(), msg).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
