/*
 * Tracks upload state for one PhotoRequisite and drives the upload button through setCropParams.
 * uploadPhoto sends the bitmap to ProfileSettingsRepository, keeps progress in isUploading and the
 * outcome in lastError, and calls refresh at each step. refresh also runs when a view attaches,
 * and on each completed CourierWrapper update while the listener is registered between attach and
 * detach. chooseSource picks between the source dialog, the camera directly, or the not-editable
 * alert.
 */
package com.zenberel.delivery.ui.util.upload.photo

import android.graphics.Bitmap
import app.core.AppSchedulers
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BasePresenter
import vn.mibetec.R

class UploadPhotoPresenter(
    private val profileSettingsProvider: ProfileSettingsRepository,
    private val strings: StringResources,
    private val requisite: PhotoRequisite,
    private val wrapper: CourierWrapper
) : BasePresenter<UploadPhotoView>() {

    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {
        }

        override fun onUpdateComplete2(updatable: Updatable) {
            refresh()
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
        }
    }

    private var isUploading: Boolean = false
    private var lastError: Throwable? = null

    private fun onUploadFinished() {
        isUploading = false
        refresh()
    }

    private fun onUploadSucceeded() {
        view?.showMessage(strings.getString(R.string.profile_upload_complete))
    }

    private fun onUploadFailed(error: Throwable) {
        lastError = error
        view?.showError(strings.getString(R.string.upload_photo_failure))
        refresh()
    }

    fun uploadPhoto(bitmap: Bitmap) {
        // A second call while an upload is running is dropped, so only one request is in flight.
        if (isUploading) return
        isUploading = true
        lastError = null
        refresh()
        // doFinally runs after the success or error callback. On failure, the alert and a refresh
        // with the button still disabled come first; then isUploading is cleared and refresh runs
        // again.
        val disposable = profileSettingsProvider.setPhotoRequisite(requisite, bitmap)
            .observeOn(AppSchedulers.mainThreadScheduler)
            .doFinally { onUploadFinished() }
            .subscribe({ onUploadSucceeded() }, { onUploadFailed(it) })
        addDisposable(disposable)
    }

    private fun refresh() {
        // Example: with a stored value and an editable requisite, the button shows a checkmark at
        // the start and a chevron at the end. With no value, it shows only a camera at the end.
        val hasRequisiteValue = wrapper.getRequisiteValue(requisite) != null
        val isRequisiteEditable = wrapper.isRequisiteEditable(requisite)
        view?.setCropParams(
            if (hasRequisiteValue) R.drawable.ic_checkmark_circle else 0,
            when {
                !hasRequisiteValue -> R.drawable.ic_camera_outlined
                isRequisiteEditable -> R.drawable.ic_chevron_right
                else -> 0
            },
            !isUploading,
            lastError != null
        )
    }

    override fun onViewAttached(view: UploadPhotoView) {
        wrapper.addOnUpdateListener(updateListener)
        refresh()
    }

    override fun onViewDetached() {
        wrapper.removeOnUpdateListener(updateListener)
    }

    fun chooseSource() {
        // view!! throws if no view is attached when this runs.
        if (wrapper.isRequisiteEditable(requisite)) {
            if (requisite.isGalleryAllowed) {
                view!!.showImageSourceSelector()
            } else {
                view!!.showProgress()
            }
        } else {
            view!!.hideProgress()
        }
    }
}
