/*
 * Runs one photo step of registration. It fills the view's titles, hints and buttons from the
 * step's form page and chooses between camera and gallery. Returned bitmaps are stored on the
 * page's first field, and the coordinator is told when to move on or back. A step holds either a
 * single image field or an image pair; a pair is taken as two camera shots in a row, with
 * expectingPhoto telling the first result from the second. goNext and goBack only toggle the
 * action button's progress state.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.photo

import android.graphics.Bitmap
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import com.zenberel.delivery.ui.authorization.registration_v2.steps.RegistrationV2StepCallbacks
import registrationflow.RegistrationStepListener
import app.registration.fields.FormItemGroup
import app.registration.fields.FormPage
import app.registration.fields.ImagePairRegistrationField
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.StringValue
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.RegistrationFormOpenedEvent
import vn.mibetec.R

class RegistrationV2PhotoStepPresenter(
    private val registrationForm: RegistrationForm,
    private val registrationStep: FormPage,
    private val coordinator: RegistrationStepListener,
    private val strings: StringResources
) :
    BaseMoxyPresenter<RegistrationV2PhotoStepView>(), RegistrationV2StepCallbacks {

    /**
     * Only the first block of the page is handled; an empty page throws here, and a first block
     * that is not a FormItemGroup fails the cast.
     */
    private val currentField = registrationStep.blocks.first() as FormItemGroup
    /**
     * Set when the first shot of an image pair is requested and cleared when it arrives, so the
     * next result goes to the second bitmap.
     */
    private var expectingPhoto: Boolean = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.setScreenTitle(strings.getString(registrationStep.size))

        // Steps are shown counting from one: a page with order 2 in a form of 5 blocks gets
        // current_step 3 and total_steps 5.
        viewState.setStepTitle(
            strings.formatWithPairs(
                R.string.registration_step_title,
                "current_step" to (registrationStep.order + 1).toString(),
                "total_steps" to registrationForm.blocks.size.toString(),
            )
        )
        // A resource id of 0 means the field has no description, so nothing is set.
        if (currentField.descriptionRes != 0) {
            viewState.setPhotoDescription(strings.getString(currentField.descriptionRes))
        }
        viewState.setRetakeButtonTitle(strings.getString(R.string.registration_retake_photo_button))
        viewState.setRetakeDescription(strings.getString(R.string.registration_retake_photo_description))
        if (currentField.explanationLayoutRes != 0) {
            viewState.setExplanationLayout(currentField.explanationLayoutRes)
        }
        updateButtons()
        Analytics.track(RegistrationFormOpenedEvent(registrationStep.order))
    }

    /**
     * With a photo already stored, the button advances; without one, the same button starts taking
     * the photo.
     */
    fun onContinue() {
        if (currentField.isFilled) {
            coordinator.onNextClicked(registrationStep.order)
        } else {
            requestPhotoSource()
        }
    }

    /**
     * On the last step a filled field shows the register label instead of continue.
     */
    private fun updateButtons() {
        if (currentField.isFilled) {
            viewState.showRetakeButton()
            if (registrationStep.isLast()) {
                viewState.setActionButtonTitle(strings.getString(R.string.registration_register))
            } else {
                viewState.setActionButtonTitle(strings.getString(R.string.registration_continue))
            }
        } else {
            viewState.hideRetakeButton()
            viewState.setActionButtonTitle(strings.getString(R.string.registration_upload_photo))
        }
    }

    fun onSkip() {
        coordinator.onBackClicked(registrationStep.order)
    }

    /**
     * After a complete photo the step advances by itself, except on the last step, where the user
     * must press the register button, which goes through onContinue.
     */
    fun onPhotoSelected(photo: Bitmap) {
        val field = currentField
        when (field) {
            is RegistrationSingleImageField -> {
                field.bitmap = photo
                if (!registrationStep.isLast()) {
                    coordinator.onNextClicked(registrationStep.order)
                }
            }

            is ImagePairRegistrationField -> {
                if (expectingPhoto) {
                    expectingPhoto = false
                    field.firstBitmap = photo
                    // The second camera shot is started right away, so the pair is taken without
                    // returning to the screen.
                    viewState.takePhoto(field.secondPhoto)
                } else {
                    field.secondBitmap = photo
                    if (!registrationStep.isLast()) {
                        coordinator.onNextClicked(registrationStep.order)
                    }
                }
            }

        }
        // Runs after every result so the retake button and action label follow isFilled.
        updateButtons()
    }

    fun launchPhotoSource() {
        val field = currentField
        when (field) {
            is RegistrationSingleImageField -> {
                viewState.takePhoto(field.getPhotoType())
            }

            is ImagePairRegistrationField -> {
                expectingPhoto = true
                viewState.takePhoto(field.firstPhoto)
            }

        }
    }

    fun openGalleryPicker() {
        viewState.selectImageFromGallery()
    }

    fun onRetakeClicked() {
        requestPhotoSource()
    }

    override fun goBack() {
        viewState.hideActionButtonProgress()
    }

    override fun goNext() {
        viewState.showActionButtonProgress()
    }

    private fun requestPhotoSource() {
        val field = currentField
        // The camera-or-gallery dialog is offered only for a required single image; optional
        // single images and image pairs go straight to the camera.
        if (field is RegistrationSingleImageField && field.isRequired) {
            viewState.showImageSourceDialog(
                strings.getString(R.string.photo_source_title),
                listOf(
                    SingleChoiceLayout.SingleChoiceItem(text = StringValue.Raw(strings.getString(R.string.photo_source_camera))),
                    SingleChoiceLayout.SingleChoiceItem(text = StringValue.Raw(strings.getString(R.string.photo_source_gallery)))
                )
            )
        } else {
            launchPhotoSource()
        }
    }

    fun onSourceSelected(sourceIndex: Int) {
        // Any index other than 0 or 1 is ignored.
        when (sourceIndex) {
            0 -> launchPhotoSource()
            1 -> openGalleryPicker()
        }
    }
}
