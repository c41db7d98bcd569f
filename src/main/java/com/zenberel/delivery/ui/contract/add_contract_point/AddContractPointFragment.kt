/*
 * Shows the screen that adds a contract point for one address. It has a confirmation panel, a
 * progress bar, a "point added" panel and an error panel, and the presenter switches each of them
 * through AddContractPointView. The address and its optional location arrive as fragment arguments
 * and are read lazily on first access. Button clicks and a successful camera result are forwarded
 * to the presenter.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.ui.camera.CameraActivity
import com.zenberel.delivery.ui.camera.PhotoType
import com.zenberel.utils.ImageUtils
import com.zenberel.utils.SelectImageUtils
import kotlinx.android.synthetic.main.add_contract_point_fragment.*
import moxy.ktx.moxyPresenter
import moxy.viewstate.strategy.alias.OneExecution
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.base.utils.setHtmlTextOrHide
import vn.mibetec.R

class AddContractPointFragment : BaseMoxyFragment<AddContractPointPresenter>(), AddContractPointView {

    companion object {
        fun newInstance(address: String, addressLocation: GeoLocation?): AddContractPointFragment {
            val fragment = AddContractPointFragment()
            val args = Bundle()
            // Stored as Serializable and read back with the same key in the address property.
            args.putSerializable("address", address)
            // With no location the key is left out, so the later getParcelable returns null and
            // addressLocation is null.
            if (addressLocation != null) {
                args.putParcelable("address_location", addressLocation)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override val presenter: AddContractPointPresenter by moxyPresenter { presenterProvider.get() }

    val address: String by lazy {
        // requireArguments throws if the fragment was created without the arguments that
        // newInstance sets.
        requireArguments().getSerializable("address") as String
    }

    val addressLocation: GeoLocation? by lazy {
        // `as?` gives null, not an exception, when the stored parcelable is not a GeoLocation.
        requireArguments().getParcelable<Parcelable>("address_location") as? GeoLocation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.add_contract_point_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        confirmButton.setOnClickListener {presenter.onCancelClicked() }
        // The back button and the error panel's button both end the screen through the same
        // presenter call.
        backToViewButton.setOnClickListener { presenter.close() }
        closeWithErrorButton.setOnClickListener { presenter.close() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Any RESULT_OK, whatever the request code, is taken as the camera photo. The photo is
        // loaded from the temp image file with its orientation applied, then passed to the
        // presenter.
        if (resultCode == Activity.RESULT_OK) {
            val bitmap = ImageUtils.loadOrientedBitmap(SelectImageUtils.getTempImageFile(requireContext()))
            presenter.onPhotoTaken(bitmap)
        } else {
            // Other results go to the default handling.
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun setConfirmationTitle(title: String) {
        confirmTitle.text = title
    }

    override fun setPointAddedTitle(title: String) {
        pointAddedTitle.text = title
    }

    override fun setCloseWithErrorButtonTitle(title: String) {
        closeWithErrorButton.text = title
    }

    override fun hideProgressBar() {
        // INVISIBLE keeps the bar's layout space, so the surrounding views do not shift.
        progressBar.visibility = View.INVISIBLE
    }

    override fun hideConfirmationContainer() {
        confirmContainer.visibility = View.INVISIBLE
    }

    override fun setCancelButtonTitle(title: String) {
        backToViewButton.text = title
    }

    override fun showPointAddedContainer() {
        pointAddedContainer.visibility = View.VISIBLE
    }

    override fun showErrorContainer() {
        errorContainer.visibility = View.VISIBLE
    }

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hidePointAddedGreatImage() {
        // GONE, unlike the INVISIBLE used by the other hide methods, removes the image from layout
        // entirely.
        greatImage.visibility = View.GONE
    }

    override fun setErrorMessage(message: String) {
        errorMessage.text = message
    }

    override fun setConfirmationMessage(message: String) {
        confirmDescription.text = message
    }

    /**
     * OneExecution makes Moxy run this command once instead of replaying it when a view
     * reattaches, so the camera does not reopen after recreation.
     */
    @OneExecution
    override fun openCamera() {
        CameraActivity.startFromFragment(
            this,
            1112,
            null,
            PhotoType.ADD_CONTRACT_POINT,
            null
        )
    }

    override fun setConfirmButtonTitle(title: String) {
        confirmButton.text = title
    }

    override fun showPointAddedGreatImage() {
        greatImage.visibility = View.VISIBLE
    }

    override fun setPointAddedWarning(warning: String?) {
        pointAddedWarningView.setHtmlTextOrHide(warning)
    }

    override fun hideErrorContainer() {
        errorContainer.visibility = View.INVISIBLE
    }

    override fun hidePointAddedContainer() {
        pointAddedContainer.visibility = View.INVISIBLE
    }

    override fun showConfirmationContainer() {
        confirmContainer.visibility = View.VISIBLE
    }
}
