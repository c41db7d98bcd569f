/*
 * Shows one photo step of registration and forwards each user action to its presenter, which
 * drives this view back through the view interface. Button clicks, the back press and the source
 * dialog choice go to the presenter. The presenter asks the view to open the camera or gallery;
 * the result returns through onActivityResult, is decoded into a bitmap and is handed back to the
 * presenter. Titles, button states and the explanation layout are set by the presenter, not chosen
 * here.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.photo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.RegistrationV2PhotoStepFragmentBinding
import com.zenberel.delivery.ui.authorization.registration_v2.steps.RegistrationV2StepFragment
import com.zenberel.utils.ImageUtils
import com.zenberel.utils.SelectImageUtils
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.utils.showSingleChoiceDialog
import ru.mibetec.base.ui.base.BaseLinearLayout
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.AlertStyle
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.courier.local.models.Photo
import java.io.File
import java.util.EnumSet

class RegistrationV2PhotoStepFragment : RegistrationV2StepFragment<RegistrationV2PhotoStepPresenter>(), RegistrationV2PhotoStepView {
    /**
     * The presenter comes from presenterProvider and is cast to the photo step type; the tag built
     * from the class name is the key Moxy stores it under.
     */
    override val presenter: RegistrationV2PhotoStepPresenter by MoxyKtxDelegate(
        mvpDelegate, "${RegistrationV2PhotoStepPresenter::class.java.name}.presenter"
    ) { presenterProvider.get() as RegistrationV2PhotoStepPresenter }

    private val binding by viewBinding(RegistrationV2PhotoStepFragmentBinding::inflate)

    companion object {
        // The index goes into the fragment arguments under "stepIndex", so it survives fragment
        // recreation; the factory uses the fragment's stepIndex to pick the form page.
        fun newInstance(stepIndex: Int): RegistrationV2PhotoStepFragment {
            return RegistrationV2PhotoStepFragment().apply {
                arguments = Bundle().apply {
                    putInt("stepIndex", stepIndex)
                }
            }
        }
    }

    /**
     * Decodes the captured or picked file with its orientation applied before the presenter sees
     * it; video results do nothing on this step.
     */
    private val imageCallback = object : SelectImageUtils.ResultCallback {
        override fun onPhotoSelected(image: File, intent: Intent?) {
            val photo = ImageUtils.loadOrientedBitmap(image)
            presenter.onPhotoSelected(photo)
        }

        override fun onMediaSelected(video: File, intent: Intent?) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): BaseLinearLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar back button counts as skipping, which the presenter reports to the
        // coordinator as going back.
        binding.toolbar.backButton.setOnClickListener { onSkipClick(it) }
        binding.actionButton.setOnClickListener { onContinueClick(it) }
        binding.reuploadButton.setOnClickListener { onRetakeButtonClick(it) }
    }

    override fun hideRetakeButton() {
        binding.reuploadButton.visibility = View.GONE
        binding.reuploadHint.visibility = View.GONE
    }

    override fun showRetakeButton() {
        binding.reuploadButton.visibility = View.VISIBLE
        binding.reuploadHint.visibility = View.VISIBLE
    }

    override fun setScreenTitle(title: String) {
        binding.toolbar.titleView.text = title
    }

    override fun setStepTitle(title: String) {
        binding.toolbar.stepView.text = title
    }

    override fun setPhotoDescription(description: String) {
        binding.hintView.text = description
    }

    override fun setRetakeDescription(description: String) {
        binding.reuploadHint.text = description
    }

    override fun setActionButtonTitle(title: String) {
        binding.actionButton.text = title
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while the
     * progress bar shows in its place.
     */
    override fun showActionButtonProgress() {
        binding.actionButton.visibility = View.INVISIBLE
        binding.actionButtonProgressBar.visibility = View.VISIBLE
    }

    override fun hideActionButtonProgress() {
        binding.actionButton.visibility = View.VISIBLE
        binding.actionButtonProgressBar.visibility = View.INVISIBLE
    }

    override fun setRetakeButtonTitle(title: String) {
        binding.reuploadButton.text = title
    }

    /**
     * Returning true consumes the back press, so going back is left to the coordinator via the
     * presenter.
     */
    override fun onBackPressed(): Boolean {
        presenter.onSkip()
        return true
    }

    private fun onSkipClick(view: View) {
        presenter.onSkip()
    }

    private fun onContinueClick(view: View) {
        presenter.onContinue()
    }

    private fun onRetakeButtonClick(view: View) {
        presenter.onRetakeClicked()
    }

    /**
     * Clearing the container first makes a repeated call replace the explanation instead of
     * stacking a second one.
     */
    override fun setExplanationLayout(layoutRes: Int) {
        binding.explanationContainer.removeAllViews()
        layoutInflater.inflate(layoutRes, binding.explanationContainer, true)
    }

    override fun takePhoto(photoType: Photo.Type) {
        SelectImageUtils.openCameraForType(this, photoType)
    }

    override fun selectImageFromGallery() {
        SelectImageUtils.pickFromGallery(this, EnumSet.of(SelectImageUtils.MediaType.PHOTO))
    }

    /**
     * Only successful results are passed on; a cancelled camera or gallery leaves the presenter's
     * state as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            SelectImageUtils.handleFragmentResult(
                this, imageCallback,
                false, requestCode,
                resultCode, data
            )
        }
    }

    /**
     * The chosen position is passed on unchanged; the presenter reads 0 as camera and 1 as
     * gallery, matching the order in which it built the items.
     */
    override fun showImageSourceDialog(title: String, items: List<SingleChoiceLayout.SingleChoiceItem>) {
        requireContext().showSingleChoiceDialog(
            style = AlertStyle.BOTTOM_SHEET_DIALOG,
            title = title,
            items = items
        ) { selectedIndex -> presenter.onSourceSelected(selectedIndex) }
    }
}
