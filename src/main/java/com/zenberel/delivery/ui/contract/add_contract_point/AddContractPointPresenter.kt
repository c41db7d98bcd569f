/*
 * Drives the add-contract-point screen: on first attach it checks for a last known courier
 * location and then validates the address against it, showing either a confirmation or an error.
 * Validation and photo upload both resolve the address coordinates first, reusing a cached
 * location when there is one, and then call the PhotoUploader. A successful upload shows the
 * added-point panel and asks the flow coordinator to schedule its finish, while close cancels the
 * flow.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import android.graphics.Bitmap
import daltatro.PhotoUploader
import app.core.AppSchedulers
import app.location.Locator
import flow.FlowCoordinator
import zensaro.model.EarlyCheckinResult
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import geocoding.AddressRepository
import geocoding.GeocoderResult
import org.joda.time.Duration
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.base.utils.ProgressTransformer
import ru.mibetec.base.utils.RetryWithDelay
import ru.mibetec.model.add_contract_point.local.InvalidAddressException
import vn.mibetec.R

class AddContractPointPresenter(
    private val addContractPointProvider: PhotoUploader,
    private val geocoderProvider: AddressRepository,
    private val locator: Locator,
    private val address: String,
    initialAddressLocation: GeoLocation?,
    private val coordinator: FlowCoordinator,
    private val strings: StringResources
) : BaseMoxyPresenter<AddContractPointView>() {
    /**
     * Starts as the location passed in and is filled by the first geocode, so later calls skip
     * geocoding.
     */
    private var addressLocation: GeoLocation? = initialAddressLocation
    private var contractPointAdded = false

    // Uses the known address location, otherwise geocodes the address and caches the result
    private fun resolveAddressLocation(): Single<GeoLocation> {
        return addressLocation?.let { Single.just(it) } ?:
            geocoderProvider.geocode(address).map { cacheAddressLocation(it) }
    }

    private fun cacheAddressLocation(it: GeocoderResult): GeoLocation {
        return GeoLocation(it.latitude, it.longitude).also { addressLocation = it }
    }

    private fun getCourierLocation(): GeoLocation {
        // Throws a NullPointerException when the locator has no last location; onFirstViewAttach
        // checks for that before it starts validation.
        val location = locator.getLastLocation()!!
        return GeoLocation(location.latitude, location.longitude)
    }

    private fun addContractPoint(
        courierLocation: GeoLocation,
        photo: Bitmap,
        addressLocation: GeoLocation
    ): SingleSource<EarlyCheckinResult> {
        return addContractPointProvider
            .addContractPoint(courierLocation, addressLocation, address, photo)
    }

    private fun onContractPointAdded(result: EarlyCheckinResult) {
        contractPointAdded = true
        // Both branches set the same title and show the panel. An early check-in hides the great
        // image and adds the too-early warning; otherwise the image is shown and the warning is
        // cleared.
        if(result.isEarlyCheckin) {
            viewState.hidePointAddedGreatImage()
            viewState.setPointAddedTitle(strings.getString(R.string.contract_add_address_point_added))
            viewState.setPointAddedWarning(strings.getString(
                R.string.contract_add_address_point_added_too_early))
            viewState.showPointAddedContainer()
        } else {
            viewState.showPointAddedGreatImage()
            viewState.setPointAddedTitle(strings.getString(R.string.contract_add_address_point_added))
            viewState.setPointAddedWarning(null)
            viewState.showPointAddedContainer()
        }
        // The coordinator gets the same early-check-in flag that chose the panel contents above.
        coordinator.scheduleFinish(result.isEarlyCheckin)
    }

    private fun onAddContractPointError(e: Throwable) {
        showError(strings.getString(R.string.generic_unknown_error))
    }

    /**
     * Puts the screen into its error state: the confirmation panel and progress bar are hidden
     * before the error container, message and close-button title are set.
     */
    private fun showError(message: String) {
        viewState.hideConfirmationContainer()
        viewState.hideProgressBar()
        viewState.showErrorContainer()
        viewState.setErrorMessage(message)
        viewState.setCloseWithErrorButtonTitle(
            strings.getString(R.string.contract_add_address_close_with_error)
        )
    }

    private fun validateAddress() {
        val courierLocation = getCourierLocation()
        // The courier location is read before subscribing, then the resolved address location and
        // the courier location go to the uploader's validateAddress. observeOn moves the result
        // callbacks to the main thread, and the two lambdas toggle the progress bar around the
        // call.
        val disposable = resolveAddressLocation()
            .flatMapCompletable { checkAddress(courierLocation, it) }
            .observeOn(AppSchedulers.mainThreadScheduler)
            .compose(ProgressTransformer<Unit>(
                { viewState.showProgressBar() },
                { viewState.hideProgressBar() }
            ))
            .subscribe({ onValidationComplete() }, { onValidationError(it) })
        disposable.disposeOnDestroy()
    }

    private fun checkAddress(
        courierLocation: GeoLocation,
        addressLocation: GeoLocation
    ): CompletableSource {
        return addContractPointProvider
            .validateAddress(courierLocation, addressLocation, address)
    }

    private fun onValidationComplete() {
        viewState.showConfirmationContainer()
    }

    private fun onValidationError(e: Throwable) {
        if(e is InvalidAddressException) {
            // Each raw code is matched to an ApiParameterErrorCode name ignoring case, so
            // "address_not_found" becomes ADDRESS_NOT_FOUND and an unmatched string becomes
            // UNKNOWN.
            val codes = e.rawCodes.map { rawCode ->
                ApiParameterErrorCode.values().firstOrNull { it.name.equals(rawCode, true) }
                    ?: ApiParameterErrorCode.UNKNOWN
            }
            // Only the first code picks the message: region, address or building problems give the
            // not-found text, distance and zone problems give the too-far text, and anything else
            // gives the generic error.
            showError(when(codes.first()) {
                ApiParameterErrorCode.INVALID_REGION,
                ApiParameterErrorCode.ADDRESS_NOT_FOUND,
                ApiParameterErrorCode.BUILDING_NUMBER_NOT_FOUND ->
                    strings.getString(R.string.contract_add_address_address_not_found)
                ApiParameterErrorCode.COORDINATES_OUT_OF_BOUNDS,
                ApiParameterErrorCode.POINT_IS_FAR_AWAY_FROM_BASE_POINT,
                ApiParameterErrorCode.POINT_NOT_IN_SAME_LOCAL_ZONE,
                ApiParameterErrorCode.POINT_NOT_IN_LOCAL_ZONE ->
                    strings.getString(R.string.contract_add_address_address_too_far)
                else -> strings.getString(R.string.generic_unknown_error)
            })
        } else {
            showError(strings.getString(R.string.generic_unknown_error))
        }
    }

    fun close() {
        coordinator.onCancel()
    }

    fun onCancelClicked() {
        viewState.openCamera()
    }

    fun onPhotoTaken(photo: Bitmap) {
        // Both the confirmation and error panels are hidden before uploading, so a new attempt
        // after an error starts with neither panel visible.
        viewState.hideConfirmationContainer()
        viewState.hideErrorContainer()
        val courierLocation = getCourierLocation()
        // If validation already resolved the address, the cached location is reused here. The
        // progress callbacks and a zero delay are passed to RetryWithDelay.
        val disposable = resolveAddressLocation()
            .flatMap { addContractPoint(courierLocation, photo, it) }
            .observeOn(AppSchedulers.mainThreadScheduler)
            .compose(RetryWithDelay(
                { viewState.showProgressBar() },
                { viewState.hideProgressBar() },
                Duration.ZERO
            ))
            .subscribe({ onContractPointAdded(it) }, { onAddContractPointError(it) })
        disposable.disposeOnDestroy()
    }

    override fun onFirstViewAttach() {
        viewState.setConfirmationTitle(strings.formatWithMap(
            R.string.contract_add_address_confirmation_title,
            mapOf("address" to address)
        ))
        viewState.setConfirmationMessage(
            strings.getString(R.string.contract_add_address_confirmation_message)
        )
        viewState.setConfirmButtonTitle(
            strings.getString(R.string.contract_add_address_confirm_button)
        )
        viewState.setCancelButtonTitle(
            strings.getString(R.string.contract_add_address_cancel_button)
        )
        // All four panels start hidden; the branch below decides whether the error panel or the
        // validation request comes next.
        viewState.hideConfirmationContainer()
        viewState.hideErrorContainer()
        viewState.hideProgressBar()
        viewState.hidePointAddedContainer()
        // Without a last known location there is nothing to validate against, so the error is
        // shown and no request is made.
        if(locator.getLastLocation() == null) {
            showError(strings.getString(R.string.contract_add_address_cannot_determine_courier_location))
        } else {
            validateAddress()
        }
    }
}
