/*
 * Turns an Order into an editable draft, sends the draft's points to the server's validate or
 * submit endpoint, and maps the reply into per-point validation errors plus optional
 * server-computed changes. Both request paths build the same JSON body with buildSubmitBody. Every
 * result goes through computeOrderValidation, which decides whether error codes count as field
 * validation or as a hard ApiException. A successful submit also saves the draft's order locally
 * with a bumped version, after clearing its version history. The companion holds the step
 * functions each Rx chain calls, taking the provider explicitly, and a preferences flag records
 * whether the introduction was shown.
 */
package ru.mibetec.model.edit_order

import android.content.SharedPreferences

import api.ApiError

import clock.ServerClock

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import app.util.datetime.toIsoDateTimeString

import order.edit.EditOrderApi
import order.edit.EditOrderChangesDto
import order.edit.SubmitEditResponse
import order.edit.ValidationErrorPayload
import order.edit.ValidationResponse

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import app.core.Schedulers

import app.network.ApiBuilder

import orderversion.OrderVersionHistoryProvider

import phone.PhoneNumberConverter

import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.model.edit_order.local.AddressDraft
import ru.mibetec.model.edit_order.local.EditAddressValidation
import ru.mibetec.model.edit_order.local.EditOrderDraft
import ru.mibetec.model.edit_order.local.EditOrderValidation
import ru.mibetec.model.edit_order.local.OrderChanges
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.Order

class EditOrderProvider(
    apiBuilder: ApiBuilder,
    private val orderProvider: OrderProviderContract,
    private val orderVersionHistoryProvider: OrderVersionHistoryProvider,
    private val phoneNumberConverter: PhoneNumberConverter,
    private val preferences: SharedPreferences
) : EditOrderContract {

    companion object {
        /**
         * Absent means false, and only writeIntroductionDisplayed sets it, always to true, so
         * nothing in this class clears it.
         */
        private const val KEY_INTRODUCTION_DISPLAYED = "introduction_displayed"

        private fun readIntroductionDisplayed(provider: EditOrderProvider): Boolean {
            return provider.preferences.getBoolean(KEY_INTRODUCTION_DISPLAYED, false)
        }

        private fun writeIntroductionDisplayed(provider: EditOrderProvider) {
            provider.preferences
                .edit()
                .putBoolean(KEY_INTRODUCTION_DISPLAYED, true)
                .apply()
        }

        /**
         * Runs as a side effect of a successful submit; the response is unused, and saving blocks
         * the thread the submit result arrives on.
         */
        private fun applyEditedOrder(
            provider: EditOrderProvider,
            draft: EditOrderDraft,
            response: SubmitEditResponse
        ) {
            provider.saveLocalOrderVersion(draft.order)
        }

        /**
         * Passing no error codes gives every point empty error lists and leaves changes null.
         */
        private fun validateAfterSubmit(
            provider: EditOrderProvider,
            draft: EditOrderDraft,
            response: SubmitEditResponse
        ): EditOrderValidation {
            return provider.computeOrderValidation(draft, emptySet(), null, null)
        }


        /**
         * Resolves error code; invalid parameter error should be handled as regular edit order validation. If no
         * valid parameter error then repassing the error.
         *
         * @return Invalid parameter error would be replaced with Single.just(EditOrderValidation), error would be
         *         repassed as is
         */
        private fun mapSubmitError(
            provider: EditOrderProvider,
            draft: EditOrderDraft,
            error: Throwable
        ): Single<EditOrderValidation> {
            if (error is ApiException) {
                if (error.error.errorCodes == setOf(ApiErrorCode.INVALID_PARAMETERS)) {
                    // If parsing throws inside onErrorResumeNext, RxJava reports a
                    // CompositeException of the original error and the parse failure.
                    val payload: ValidationErrorPayload = GsonBuilder().create().fromJson(
                        error.error.parameterWarnings,
                        ValidationErrorPayload::class.java
                    )

                    return Single.just(
                        provider.computeOrderValidation(draft, error.error.errorCodes, payload, null)
                    )
                }
            }

            return Single.error(error)
        }


        /**
         * Computes the validation with error code Unknown, which makes computeOrderValidation throw ApiException.
         */
        private fun validateFallback(
            provider: EditOrderProvider,
            draft: EditOrderDraft,
            error: Throwable
        ): EditOrderValidation {
            return provider.computeOrderValidation(draft, setOf(ApiErrorCode.UNKNOWN_ERROR), null, null)
        }


        private fun requestRemoteValidation(
            provider: EditOrderProvider,
            draft: EditOrderDraft
        ): SingleSource<ValidationResponse> {
            // short pause before the validation request
            Thread.sleep(200)
            // The body is built inside the deferred callable, so a time-modified point without an
            // end date fails the Single rather than the caller.
            return provider.api.validateEditOrder(provider.buildSubmitBody(draft))
        }

        private fun mapValidationResponse(
            provider: EditOrderProvider,
            draft: EditOrderDraft,
            response: ValidationResponse
        ): EditOrderValidation {
            // A missing errorCodes or changes field throws here via !!, and saveDraft's
            // onErrorReturn then sends that failure to validateFallback.
            val errorCodes = response.errorCodes!!.map(ApiErrorCode.Companion::fromName).toSet()
            val payload: ValidationErrorPayload? = response.errorPayload
            val changes = response.changes!!

            return provider.computeOrderValidation(draft, errorCodes, payload, changes)
        }
    }

    /**
     * Built once per provider with the NEW_2_x API type and a Gson that serializes nulls.
     */
    private val api: EditOrderApi = apiBuilder.createApi(
        EditOrderApi::class.java,
        ApiType.NEW_2_x,
        GsonBuilder().serializeNulls(),
        "EditOrderApi"
    )

    private fun computeOrderValidation(
        draft: EditOrderDraft,
        errorCodes: Set<ApiErrorCode>,
        errorPayload: ValidationErrorPayload?,
        changes: EditOrderChangesDto?
    ): EditOrderValidation {
        // Only an empty set or exactly {INVALID_PARAMETERS} counts as validation; for example
        // {INVALID_PARAMETERS, UNKNOWN_ERROR} throws, so the caller's error handling takes over.
        if (errorCodes.isNotEmpty() && errorCodes != setOf(ApiErrorCode.INVALID_PARAMETERS)) {
            throw ApiException(ApiError())
        }

        // names that match no known error become UNKNOWN_ERROR
        val mapAddressError: (String) -> EditAddressValidation.Error = {
            EditAddressValidation.Error.values().find { value -> value.name.equals(it, true) } ?:
            EditAddressValidation.Error.UNKNOWN_ERROR
        }


        // Payload points are looked up by the draft's position, so reply point i must describe
        // addressesDrafts[i]; a missing payload or point gives empty lists.
        val addressValidations = draft.addressesDrafts.mapIndexed { addressIndex, addressDraft ->
            val errorSet = errorPayload?.points?.get(addressIndex)
            EditAddressValidation(
                addressDraftId = addressDraft.addressDraftId,
                dateStartErrors = errorSet?.timeErrors?.map(mapAddressError) ?: emptyList(),
                dateEndErrors = errorSet?.addressErrors?.map(mapAddressError) ?: emptyList(),
                nameErrors = errorSet?.contactNameErrors?.map(mapAddressError) ?: emptyList(),
                contactPhoneErrors = errorSet?.contactPhoneErrors?.map(mapAddressError) ?: emptyList()
            )
        }

        // Changes are wrapped in OrderChanges only when the server sent them; otherwise null.
        return EditOrderValidation(
            draft.order.id,
            addressValidations,
            changes?.let(::OrderChanges)
        )
    }


    private fun buildSubmitBody(draft: EditOrderDraft): JsonObject {
        val root = JsonObject()
        root.addProperty("order_id", draft.order.id.toLong())

        val addresses = JsonArray()
        // One JSON object per draft, in draft order, the same order the validation payload's
        // points are indexed by.
        for (addressDraft in draft.addressesDrafts) {
            val address = JsonObject().apply {
                // point_id is written only when the draft has an address.
                addressDraft.address?.run {
                    addProperty("point_id", id.toLong())
                }

                // Both time fields go together: a missing start falls back to the current
                // server-clock time, while a missing end throws NullPointerException.
                if (addressDraft.isTimeModified) {
                    val (dateStart, dateEnd) = addressDraft.run {
                        Pair(dateStart ?: ServerClock.now().toDate(), dateEnd!!)
                    }

                    addProperty("courier_start_datetime", dateStart.toIsoDateTimeString())
                    addProperty("courier_finish_datetime", dateEnd.toIsoDateTimeString())
                }

                // Only modified fields are added; an unmodified name or phone is left out of the
                // object entirely.
                if (addressDraft.isNameModified) {
                    addProperty("address", addressDraft.name)
                }

                if (addressDraft.isContactPhoneModified) {
                    // The phone is passed through the converter before it is sent.
                    val phone = phoneNumberConverter.convert(addressDraft.contactPhone)
                    addProperty("contact_phone", phone)
                }
            }

            addresses.add(address)
        }

        root.add("points", addresses)
        return root
    }


    private fun saveLocalOrderVersion(order: Order) {
        // History is purged before the save, and each step blocks, so the calling thread waits for
        // both.
        orderVersionHistoryProvider.purgeOrder(order.id).blockingAwait()

        // Mutates the draft's own Order instance, so the draft sees the new version too; for
        // example, version 3 is saved as 4.
        order.version += 1

        orderProvider.saveOrders(listOf(order), OrderProviderContract.ChangeOrigin.LOCAL)
            .blockingAwait()
    }


    override fun observeIsEditable(): Single<Boolean> {
        // False until a subscription to getDraftState has completed.
        return Single.fromCallable { readIntroductionDisplayed(this) }
            .subscribeOn(Schedulers.getIoScheduler())
    }


    override fun getDraftState(): Completable {
        // Runs on the subscribing thread; apply() updates the in-memory value at once and writes
        // to disk asynchronously.
        return Completable.fromAction { writeIntroductionDisplayed(this) }
    }


    override fun createDraft(order: Order): EditOrderDraft {
        // Each order address becomes an AddressDraft in the same order, keeping draft indexes
        // aligned with the submit body and the payload points.
        return EditOrderDraft(order, order.addresses.map(::AddressDraft).toMutableList())
    }


    /**
     * Sends all delivery points of the draft to the server via the validate endpoint.
     */
    override fun saveDraft(draft: EditOrderDraft): Single<EditOrderValidation> {
        // Defer moves the pause, body building and request to subscription time on the second IO
        // scheduler. Any failure, including an ApiException from the map step, reaches
        // validateFallback, which throws, so RxJava delivers a CompositeException of the original
        // error and the new ApiException.
        return Single.defer { requestRemoteValidation(this, draft) }
            .subscribeOn(app.core.Schedulers.getSecondIoScheduler())
            .map { response -> mapValidationResponse(this, draft, response) }
            .onErrorReturn { error -> validateFallback(this, draft, error) }
    }


    override fun submitDraft(draft: EditOrderDraft): Single<EditOrderValidation> {

        // Unlike in saveDraft, the body is built when submitDraft is called, so a missing end date
        // throws from this call itself. No scheduler is set here. Errors, including any thrown
        // while saving the local version, go to mapSubmitError.
        return api.submitEdit(buildSubmitBody(draft))
            .doOnSuccess { response -> applyEditedOrder(this, draft, response) }
            .map { response -> validateAfterSubmit(this, draft, response) }
            .onErrorResumeNext { error -> mapSubmitError(this, draft, error) }
    }

}
