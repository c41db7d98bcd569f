/*
 * Drives the upload screen from two pieces of state, whether an upload is running and the last
 * upload error, combined with the wrapper's stored value and editability for the requisite. Every
 * state change ends in refreshView, which turns all of these into the button's icons and flags.
 * While a view is attached, wrapper updates also trigger a refresh. An upload checks the size,
 * blocks a second concurrent upload, clears the old error, and reports the result on the main
 * thread.
 */
package requisite2

import app.core.AppSchedulers
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import java.io.File
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import vn.mibetec.R

class RequisiteUploadPresenter(
    private val profileSettingsProvider: ProfileSettingsRepository,
    private val strings: StringResources,
    private val requisite: FileRequisite,
    private val wrapper: CourierWrapper,
) : BaseViewPresenter<RequisiteUploadView>() {

    /**
     * Stays true from the start of an upload until doFinally runs. While true, it disables the
     * button and makes uploadFile ignore new files.
     */
    private var uploading = false
    /**
     * Cleared when a new upload starts. While set, the button is shown as activated.
     */
    private var lastError: Throwable? = null

    /**
     * Only completed updates refresh the view; start and failure events are ignored.
     */
    private val updateListener = object : Updatable.UpdateListener {

        override fun onUpdateStarted(updatable: Updatable) {
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
        }

        override fun onUpdateComplete2(updatable: Updatable) {
            refreshView()
        }
    }

    /**
     * Runs from doFinally, after either the success or the failure callback, so the button is
     * enabled again in both cases.
     */
    private fun onUploadFinished() {
        uploading = false
        refreshView()
    }

    private fun onUploadSucceeded() {
        view?.showSuccess(strings.getString(R.string.profile_upload_complete))
    }

    private fun onUploadFailed(error: Throwable) {
        lastError = error
        view?.showError(strings.getString(R.string.profile_cannot_upload))
        refreshView()
    }

    /**
     * With no stored value, there is no start icon and the end icon is the PDF icon. With a value
     * that is editable, the icons are a checkmark and a chevron. With a value that is not
     * editable, only the checkmark shows.
     */
    private fun refreshView() {
        val value = wrapper.getRequisiteValue(requisite)
        val hasFile = value != null
        val editable = wrapper.isRequisiteEditable(requisite)
        view?.updateIcons(
            if (hasFile) R.drawable.ic_checkmark_circle else 0,
            if (hasFile) {
                if (editable) {
                    R.drawable.ic_chevron_right
                } else {
                    0
                }
            } else {
                R.drawable.ic_file_pdf_outlined
            },
            !uploading,
            lastError != null,
        )
    }

    override fun onViewAttached(view: RequisiteUploadView) {
        wrapper.addOnUpdateListener(updateListener)
        refreshView()
    }

    override fun onViewDetached() {
        wrapper.removeOnUpdateListener(updateListener)
    }

    /**
     * The !! throws if no view is attached.
     */
    internal fun onEditClicked() {
        view!!.let { view ->
            if (wrapper.isRequisiteEditable(requisite)) {
                view.openFilePicker()
            } else {
                view.showEditDisabledAlert()
            }
        }
    }

    internal fun uploadFile(file: File) {
        // The size check runs before the uploading guard, so a file over the limit gets the alert
        // even while an upload is running. With a limit of 1,048,576 bytes, a file of exactly that
        // size passes, while 1,048,577 bytes is rejected.
        if (file.length() > requisite.maxSizeBytes) {
            view!!.showFileTooLargeAlert()
            return
        }

        if (uploading) {
            return
        }
        uploading = true
        lastError = null
        refreshView()
        // Results are observed on the main thread because every callback touches the view.
        profileSettingsProvider.setFileRequisite(requisite, file)
            .observeOn(AppSchedulers.mainThreadScheduler)
            .doFinally { onUploadFinished() }
            .subscribe({ onUploadSucceeded() }, { onUploadFailed(it) })
            .addDisposable()
    }
}
