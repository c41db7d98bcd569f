/*
 * Shows one photo requisite as a field. A tap either opens the camera directly or, when the
 * requisite allows the gallery, first lets the user choose camera or gallery. Results come back
 * through onActivityResult, which passes successful ones to SelectImageUtils with mediaListener.
 * That listener turns a selected photo file into a bitmap and saves it through the waiting-page
 * provider. While started, the fragment observes requisite statuses and marks the field uploaded
 * or not uploaded by matching keys. onViewCreated fills in the title, subtitle and icon from the
 * requisite.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.blocks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.AppSchedulers
import app.core2.ViewIds
import app.requisites.CommonRequisites
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.utils.ImageUtils
import com.zenberel.utils.SelectImageUtils
import requisite.PhotoWaitingRequisite
import requisite.RequisiteStatus
import ru.mibetec.base.utils.photoSourceChoiceDialog
import ru.mibetec.base.ui.views.PhotoField
import ru.mibetec.base.ui.views.SelectField
import ru.mibetec.base.utils.PhotoSource
import vn.mibetec.R
import java.io.File
import java.util.EnumSet

class WaitingPagePhotoRequisiteFragment : WaitingPageRequisiteFragment<PhotoRequisite>() {

    companion object {
        fun newInstance(containerId: Int, requisite: Requisite): WaitingPagePhotoRequisiteFragment {
            val fragment = WaitingPagePhotoRequisiteFragment()
            fragment.arguments = createArguments(containerId, requisite)
            return fragment
        }

        private fun applyUploadStatus(
            fragment: WaitingPagePhotoRequisiteFragment,
            requisites: List<RequisiteStatus<*>>
        ) {
            // The photo field view must exist for this cast to succeed. Statuses only arrive after
            // onStart subscribes, and by then the view has been created.
            val photoField = fragment.findCachedView(ViewIds.photoField) as PhotoField
            // If no status matches the key, or the match has isFilled false, the field shows
            // NOT_UPLOADED.
            val isUploaded = requisites.firstOrNull {
                it.requisite.key == fragment.requisite.key
            }?.isFilled ?: false
            if (isUploaded) {
                photoField.status = SelectField.Status.UPLOADED
            } else {
                photoField.status = SelectField.Status.NOT_UPLOADED
            }
        }

        private fun onFieldClicked(fragment: WaitingPagePhotoRequisiteFragment, view: View) {
            // Without gallery permission on the requisite no chooser is shown, so the camera is
            // the only source.
            if (fragment.requisite.isGalleryAllowed) {
                fragment.showSourceChooser()
            } else {
                fragment.launchCamera()
            }
        }

        fun onCameraSelected(fragment: WaitingPagePhotoRequisiteFragment) {
            fragment.launchCamera()
        }

        fun onGallerySelected(fragment: WaitingPagePhotoRequisiteFragment) {
            fragment.launchGalleryPicker()
        }
    }

    private val mediaListener = object : SelectImageUtils.ResultCallback {
        override fun onMediaSelected(file: File, data: Intent?) {
        }

        // The provider receives a bitmap loaded from the returned file through
        // ImageUtils.loadOrientedBitmap, not the file itself.
        override fun onPhotoSelected(file: File, data: Intent?) {
            waitingPageProvider.saveRequisite(PhotoWaitingRequisite(requisite, ImageUtils.loadOrientedBitmap(file)))
        }
    }

    private fun launchCamera() {
        SelectImageUtils.openCamera(this, requisite)
    }

    private fun launchGalleryPicker() {
        SelectImageUtils.pickFromGallery(this, EnumSet.of(SelectImageUtils.MediaType.PHOTO))
    }

    private fun showSourceChooser() {
        // Any PhotoSource other than CAMERA or GALLERY falls through to the empty branch and
        // launches nothing.
        requireContext().photoSourceChoiceDialog { source ->
            when (source) {
                PhotoSource.CAMERA -> onCameraSelected(this)
                PhotoSource.GALLERY -> onGallerySelected(this)
                else -> { }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are passed on. Cancelled or failed captures and picks are
        // dropped, so nothing is saved and the field status stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            SelectImageUtils.handleFragmentResult(
                this,
                mediaListener,
                false,
                requestCode,
                resultCode,
                data
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.waiting_page_photo_requisite_fragment, container, false)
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
        (findCachedView(ViewIds.photoField) as PhotoField).setOnClickListener { onFieldClicked(this, it) }
        (findCachedView(ViewIds.photoField) as PhotoField).tag = requisite
        (findCachedView(ViewIds.photoField) as PhotoField).title = getString(requisite.title)
        // Resource id 0 marks a missing description, which avoids a throwing getString(0).
        // Otherwise Html.fromHtml renders the markup in the string.
        if (requisite.description == 0) {
            (findCachedView(ViewIds.photoField) as PhotoField).subtitle = null
        } else {
            (findCachedView(ViewIds.photoField) as PhotoField).subtitle = Html.fromHtml(getString(requisite.description))
        }
        // The requisite is compared by equals with the shared face-photo requisite. A match gets
        // the face icon, and any other requisite gets the generic photo icon.
        if (requisite == CommonRequisites.facePhoto) {
            (findCachedView(ViewIds.photoField) as PhotoField).setIcon(R.drawable.ic_face_photo)
        } else {
            (findCachedView(ViewIds.photoField) as PhotoField).setIcon(R.drawable.ic_requisite_photo)
        }
    }

    override fun clearViews() {
        viewCache.clear()
    }
}
