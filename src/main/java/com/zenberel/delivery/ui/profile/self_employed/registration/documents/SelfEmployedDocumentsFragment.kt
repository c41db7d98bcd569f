/*
 * The documents-check step of self-employed registration: text edits and photo captures go to a
 * Moxy presenter, which in turn drives which progress, wait, conflict, missing-field and per-field
 * error views are shown. fieldViews links each SelfEmployedDocumentsField to its view. It is
 * filled in onViewCreated and emptied in onDestroyView, so the field setters only work while the
 * view exists. A photo's type travels in an intent extra through the camera helper and comes back
 * to imageCallback, which decodes the image and posts the upload to the presenter on the main
 * thread.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationBaseFragment
import com.zenberel.utils.ImageUtils
import com.zenberel.utils.SelectImageUtils
import io.intercom.android.sdk.utilities.KeyboardUtils
import java.io.File
import kotlinx.android.synthetic.main.self_employed_documents_fragment.*
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.views.PhotoField
import ru.mibetec.base.ui.views.SelectField
import ru.mibetec.base.ui.views.TextField
import ru.mibetec.base.utils.tintProgressBar
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

class SelfEmployedDocumentsFragment :
    SelfEmployedRegistrationBaseFragment<SelfEmployedDocumentsPresenter>(), SelfEmployedDocumentsView {

    /**
     * The presenter comes from presenterProvider and is cast to SelfEmployedDocumentsPresenter, so
     * the provider must supply that type.
     */
    override val presenter by moxyPresenter {
        presenterProvider.get() as SelfEmployedDocumentsPresenter
    }

    /**
     * Reports DOCUMENTS_CHECK as this fragment's registration step.
     */
    override fun getStep(): SelfEmployedRegistrationStep = SelfEmployedRegistrationStep.DOCUMENTS_CHECK

    /**
     * This map is empty outside the view's lifetime, so any getValue lookup made then throws
     * NoSuchElementException.
     */
    private var fieldViews: Map<SelfEmployedDocumentsField, View> = emptyMap()

    companion object {
        fun newInstance(): SelfEmployedDocumentsFragment = SelfEmployedDocumentsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.self_employed_documents_fragment, container, false)
    }

    /**
     * INVISIBLE keeps the button's layout space while the progress indicator stands in for it.
     */
    override fun showNextStepProgress() {
        nextStepProgress.visibility = View.VISIBLE
        nextStepButton.visibility = View.INVISIBLE
    }

    override fun hideNextStepProgress() {
        nextStepProgress.visibility = View.GONE
        nextStepButton.visibility = View.VISIBLE
    }

    /**
     * These methods toggle the whole nextStepFrame, separately from the progress and button swap
     * above.
     */
    override fun showNextStepButton() {
        nextStepFrame.visibility = View.VISIBLE
    }

    override fun hideNextStepButton() {
        nextStepFrame.visibility = View.GONE
    }

    override fun showExtendedWait() {
        extendedWaitView.visibility = View.VISIBLE
    }

    override fun hideExtendedWait() {
        extendedWaitView.visibility = View.GONE
    }

    override fun showInnConflict() {
        innConflictView.visibility = View.VISIBLE
    }

    override fun hideInnConflict() {
        innConflictView.visibility = View.GONE
    }

    override fun showMissingFields() {
        missingInfoList.visibility = View.GONE
    }

    /**
     * All four markers are hidden first, so each call reflects only the given list; for example,
     * [INN_PHOTO] leaves only innEmpty visible.
     */
    override fun showMissingFieldsList(fields: List<SelfEmployedDocumentsField>) {
        missingInfoList.visibility = View.VISIBLE
        innEmpty.visibility = View.GONE
        innPhotoEmpty.visibility = View.GONE
        bankAccountEmpty.visibility = View.GONE
        bankIdEmpty.visibility = View.GONE

        // INN and INN_PHOTO share the single innEmpty marker.
        if (fields.contains(SelfEmployedDocumentsField.INN) ||
            fields.contains(SelfEmployedDocumentsField.INN_PHOTO)
        ) {
            innEmpty.visibility = View.VISIBLE
        }

        if (fields.contains(SelfEmployedDocumentsField.BANK_ACCOUNT) ||
            fields.contains(SelfEmployedDocumentsField.BANK_ID)
        ) {
            innPhotoEmpty.visibility = View.VISIBLE
            bankAccountEmpty.visibility = View.VISIBLE
            bankIdEmpty.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stepsView.setActiveStep(step)
        longWaitProgress.tintProgressBar(R.color.gray_0)

        // The masks are 12 characters for INN, 9 for the bank id, and a 3-2-3-1-4-7 grouping for
        // the bank account.
        innField.mask = "000000000000"
        bankAccountField.mask = "000-00-000-0-0000-0000000"
        bankIdField.mask = "000000000"

        fieldViews = mapOf(
            SelfEmployedDocumentsField.INN to innField,
            SelfEmployedDocumentsField.INN_PHOTO to innPhotoField,
            SelfEmployedDocumentsField.BANK_ID to bankIdField,
            SelfEmployedDocumentsField.BANK_ACCOUNT to bankAccountField
        )

        // Text fields report every edit to the presenter, and photo fields open the camera for
        // their photo type when clicked.
        fieldViews.entries.forEach { (field, view) ->
            when (field.type) {
                SelfEmployedDocumentsField.Type.TEXT -> {
                    (view as TextField).setOnTextChangedListener {
                        presenter.onFieldChanged(field, it.toString())
                    }
                }
                SelfEmployedDocumentsField.Type.PHOTO -> {
                    // photoType is read outside the listener, so a PHOTO field without one fails
                    // when the view is built, not on click.
                    val photoType = field.photoType!!
                    (view as PhotoField).setOnClickListener {
                        pickPhoto(photoType)
                    }
                }
            }
        }

        // The keyboard is hidden before the presenter handles the next-step click.
        nextStepButton.setOnClickListener {
            KeyboardUtils.hideKeyboard(view)
            presenter.onNextStepClicked()
        }
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is also hidden whenever the fragment pauses.
        KeyboardUtils.hideKeyboard(requireView())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the map releases the destroyed views; after this, the field setters throw until
        // the view is created again.
        fieldViews = emptyMap()
    }

    /**
     * For TEXT fields this toggles input, and for PHOTO fields only clickability, which stops the
     * camera listener from firing.
     */
    override fun setFieldEnabled(field: SelfEmployedDocumentsField, enabled: Boolean) {
        when (field.type) {
            SelfEmployedDocumentsField.Type.TEXT -> {
                (fieldViews.getValue(field) as TextField).setInputEnabled(enabled)
            }
            SelfEmployedDocumentsField.Type.PHOTO -> {
                (fieldViews.getValue(field) as PhotoField).setClickable(enabled)
            }
        }
    }

    override fun displayTextFieldValue(
        field: SelfEmployedDocumentsField,
        value: String
    ) {
        (fieldViews.getValue(field) as TextField).apply {
            text = value
        }
    }

    override fun displayTextFieldError(
        field: SelfEmployedDocumentsField,
        error: String
    ) {
        (fieldViews.getValue(field) as TextField).apply {
            this.error = error
        }
    }

    /**
     * An error always forces the ERROR status before the text is set.
     */
    override fun displayPhotoFieldError(
        field: SelfEmployedDocumentsField,
        error: String
    ) {
        (fieldViews.getValue(field) as PhotoField).apply {
            status = SelectField.Status.ERROR
            errorText = error
        }
    }

    override fun displayPhotoFieldStatus(
        field: SelfEmployedDocumentsField,
        status: SelectField.Status
    ) {
        (fieldViews.getValue(field) as PhotoField).apply {
            this.status = status
        }
    }

    override fun displayNextStepError(error: String) {
        showAlert(icon = AlertIcon.Error, message = error)
    }

    /**
     * The type is passed as the "photo_type" extra and comes back as precheckResultIntent in
     * imageCallback.
     */
    private fun pickPhoto(type: Photo.Type) {
        val intent = Intent().apply {
            putExtra("photo_type", type)
        }
        SelectImageUtils.openCameraForTypeWithIntent(this, type, intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are dropped before SelectImageUtils sees them.
        if (resultCode != Activity.RESULT_OK) return

        SelectImageUtils.handleFragmentResult(
            this,
            imageCallback,
            false,
            requestCode,
            resultCode,
            data
        )
    }

    // Loads the picked image and hands it to the presenter on the main thread
    private val imageCallback = object : SelectImageUtils.ResultCallback {
        override fun onPhotoSelected(image: File, precheckResultIntent: Intent?) {
            // The type read back here is the one pickPhoto stored, so the upload is tagged with
            // the field that started the capture.
            val type = precheckResultIntent?.getSerializableExtra("photo_type") as Photo.Type
            val bitmap = ImageUtils.loadOrientedBitmap(image)

            // The bitmap is decoded before posting, and only the presenter call is moved to the
            // main looper.
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                presenter.uploadPhoto(type, bitmap)
            }
        }

        // Non-photo media is ignored, so only photos reach the presenter.
        override fun onMediaSelected(media: File, precheckResultIntent: Intent?) {
        }
    }
}
