/*
 * Sends contract point requests to ContractPointApi and turns server-reported address problems
 * into InvalidAddressException. validateAddress posts both locations and the address, then
 * converts warnings in the response into an error that fails the Completable. addContractPoint
 * adds the current time and the photo as Base64 JPEG text. It maps an address parameter error to
 * InvalidAddressException and otherwise reports whether the check-in was too early.
 */
package daltatro

import android.graphics.Bitmap
import android.util.Base64
import api.ApiError
import api.parameterErrors
import app.util.datetime.formatIsoDateTime
import clock.TimeProvider
import zensaro.AddContractPointRequest
import zensaro.AddContractPointResponse
import zensaro.ContractPointApi
import zensaro.ValidateContractPointResponse
import zensaro.model.EarlyCheckinResult
import io.reactivex.Completable
import io.reactivex.Single
import java.io.ByteArrayOutputStream
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.add_contract_point.local.InvalidAddressException

class ContractPointRepository(
    private val api: ContractPointApi,
    private val clock: TimeProvider
) : PhotoUploader {
    override fun validateAddress(
        courierLocation: GeoLocation,
        addressLocation: GeoLocation,
        address: String
    ): Completable {
        return api.validateContractPoint(
            AddContractPointRequest(
                courierLatitude = courierLocation.latitude,
                courierLongitude = courierLocation.longitude,
                addressLatitude = addressLocation.latitude,
                addressLongitude = addressLocation.longitude,
                address = address
            )
        )
            .map(::checkValidationErrors)
            .ignoreElement()
    }

    override fun addContractPoint(
        courierLocation: GeoLocation,
        addressLocation: GeoLocation,
        address: String,
        photo: Bitmap
    ): Single<EarlyCheckinResult> {
        // The time is taken from the injected clock when the call is built, not when it is
        // subscribed, and the photo is compressed then too.
        val checkinTime = clock.now().formatIsoDateTime()
        val output = ByteArrayOutputStream()
        // Quality 80 JPEG, with NO_WRAP, keeps the photo as one Base64 line in the request.
        photo.compress(Bitmap.CompressFormat.JPEG, 80, output)
        val photoString = Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
        // onErrorResumeNext comes before map, so it only sees errors from the API call itself.
        return api.addContractPoint(
            AddContractPointRequest(
                courierLatitude = courierLocation.latitude,
                courierLongitude = courierLocation.longitude,
                addressLatitude = addressLocation.latitude,
                addressLongitude = addressLocation.longitude,
                checkinDatetime = checkinTime,
                address = address,
                photo = photoString
            )
        )
            .onErrorResumeNext(::toAddressError)
            .map(::toEarlyCheckinResult)
    }

    companion object {

        /**
         * A throw here fails the Single inside map, and ignoreElement passes that on as the
         * Completable's error. Warning strings are matched to ApiErrorCode names ignoring case,
         * and unknown ones are dropped, so ["invalid_parameters", "foo"] gives
         * {INVALID_PARAMETERS}.
         */
        private fun checkValidationErrors(it: ValidateContractPointResponse) {
            val warnings = it.warnings
            if (warnings.isNullOrEmpty()) {
                return
            }

            val errors = warnings
                .mapNotNull { warningString ->
                    ApiErrorCode.values().find { it.name.equals(warningString, ignoreCase = true) }
                }
                .toSet()

            ApiError(
                errors = errors,
                parameterWarnings = it.parameterWarnings
            )
                .apply {
                    // When INVALID_PARAMETERS is the only code, a non-empty address entry becomes
                    // InvalidAddressException. Without one, nothing is thrown and validation
                    // passes. Any other codes throw ApiException.
                    if (this.errorCodes.contains(ApiErrorCode.INVALID_PARAMETERS) && this.errorCodes.size == 1) {
                        // might be an address error, convert into InvalidAddressException
                        parameterErrors["address"]?.let {
                            if (!it.isEmpty()) {
                                throw InvalidAddressException(it)
                            }
                        }
                    } else {
                        throw ApiException(this)
                    }
                }
        }

        /**
         * A missing isTooEarlyCheckin counts as not early.
         */
        private fun toEarlyCheckinResult(it: AddContractPointResponse) =
            EarlyCheckinResult(
                isEarlyCheckin = it.isTooEarlyCheckin ?: false
            )

        /**
         * Only an ApiException with a non-empty address entry is replaced; every other error
         * passes through unchanged.
         */
        private fun toAddressError(error: Throwable): Single<out AddContractPointResponse> {
            val errors = (error as? ApiException)?.error?.parameterErrors
            errors?.let {
                val address = it["address"]
                if (!address.isNullOrEmpty()) {
                    return Single.error(InvalidAddressException(address))
                }
            }
            return Single.error(error)
        }
    }
}
