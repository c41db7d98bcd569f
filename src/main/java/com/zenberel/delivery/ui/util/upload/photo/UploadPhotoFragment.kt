/*
 * Screen that lets the user take or pick one photo for a PhotoRequisite and passes the resulting
 * bitmap to UploadPhotoPresenter. newInstance puts the title resource and the requisite into the
 * arguments, and the requisite is read back through SerializableArgumentDelegate. A click on the
 * button asks the presenter to choose a source. The presenter then calls back into this view:
 * showProgress opens the camera, the source dialog can open the gallery, and hideProgress shows a
 * "cannot change" alert. Images return through onActivityResult or the selection callback and are
 * loaded with orientation applied before upload.
 */
package com.zenberel.delivery.ui.util.upload.photo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.ui.camera.CameraActivity
import com.zenberel.utils.SelectImageUtils
import com.zenberel.utils.ImageUtils
import java.io.File
import java.util.EnumSet
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.utils.photoSourceChoiceDialog
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.showSnackbar
import ru.mibetec.base.utils.PhotoSource
import vn.mibetec.R

class UploadPhotoFragment :
    BasePresenterScreenFragment<UploadPhotoView, UploadPhotoPresenter>(),
    UploadPhotoView {

    /**
     * Read from the arguments Bundle on each access, so it works only after newInstance has set
     * the arguments.
     */
    internal val requisite: PhotoRequisite by SerializableArgumentDelegate(KEY_REQUISITE)

    /**
     * Receives gallery results forwarded by SelectImageUtils.handleFragmentResult; only photos are
     * uploaded, and other media do nothing.
     */
    private val imageSelectionCallback = object : SelectImageUtils.ResultCallback {
        override fun onPhotoSelected(image: File, data: Intent?) {
            val bitmap = ImageUtils.loadOrientedBitmap(image)
            presenter.uploadPhoto(bitmap)
        }

        override fun onMediaSelected(video: File, data: Intent?) {
            // not implemented
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.upload_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val photoView = requireView().findViewById<TextView>(R.id.uploadButton)
        // The title is a string resource id stored by newInstance.
        photoView.setText(requireArguments().getInt(KEY_TITLE))
        photoView.setOnClickListener {
            presenter.chooseSource()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only successful results are handled here; cancelled or failed results of any request go
        // to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                // Camera results are read from SelectImageUtils' temp image file, not from the
                // returned Intent.
                val bitmap = ImageUtils.loadOrientedBitmap(SelectImageUtils.getTempImageFile(requireContext()))
                presenter.uploadPhoto(bitmap)
            } else {
                // Any other OK result, such as a gallery pick, goes to SelectImageUtils, which
                // reports photos through imageSelectionCallback.
                SelectImageUtils.handleFragmentResult(
                    this, imageSelectionCallback, false, requestCode, resultCode, data
                )
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showImageSourceSelector() {
        requireContext().photoSourceChoiceDialog {
            // Sources other than camera and gallery are ignored.
            when (it) {
                PhotoSource.CAMERA -> showProgress()
                PhotoSource.GALLERY -> launchPhotoPicker()
                else -> {}
            }
        }
    }

    /**
     * Called from the presenter's refresh: start and end are drawable ids, or 0 for none. enabled
     * is false while an upload runs, and activated marks a failed last upload.
     */
    override fun setCropParams(start: Int, end: Int, enabled: Boolean, activated: Boolean) {
        val photoView = requireView().findViewById<TextView>(R.id.uploadButton)
        photoView.isActivated = activated
        photoView.isEnabled = enabled
        photoView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, 0, end, 0)
    }

    override fun showError(message: CharSequence) {
        showAlert(message = message)
    }

    override fun showProgress() {
        // Opens the camera screen for this requisite; its result comes back to onActivityResult
        // under REQUEST_CODE_CAMERA.
        CameraActivity.startFromFragment(this, REQUEST_CODE_CAMERA, null, requisite, null)
    }

    override fun hideProgress() {
        // Used by the presenter when the requisite is not editable, to tell the user the value
        // cannot be changed.
        val msg = AlertDialogBuilder()
            .setMessageRes(R.string.profile_cannot_change)
            .build()
        DAlertDialog(requireContext(), msg).show()
    }

    override fun showMessage(message: CharSequence) {
        showSnackbar(message, SnackbarPlus.Style.SUCCESS)
    }

    companion object {
        private const val KEY_TITLE = "args.title"
        private const val KEY_REQUISITE = "args.requisite"
        private const val REQUEST_CODE_CAMERA = 1

        fun newInstance(@StringRes titleResId: Int, requisite: PhotoRequisite): UploadPhotoFragment {
            val fragment = UploadPhotoFragment()
            // Throws IllegalArgumentException for 0 or below, so the id later passed to setText is
            // positive.
            require(titleResId > 0) { "argument 'titleResId should be greater than zero" }
            fragment.arguments = Bundle().also {
                it.putInt(KEY_TITLE, titleResId)
                it.putSerializable(KEY_REQUISITE, requisite)
            }
            return fragment
        }
    }

    private fun launchPhotoPicker() {
        SelectImageUtils.pickFromGallery(this, EnumSet.of(SelectImageUtils.MediaType.PHOTO))
    }
}
