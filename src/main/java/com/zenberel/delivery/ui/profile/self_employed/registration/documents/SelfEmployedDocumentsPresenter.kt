/*
 * Drives the self-employed documents screen: it works out which inputs (INN, INN photo, bank ID,
 * bank account) the courier still has to fill from the provider's missing documents, shows their
 * current values, checks them and sends them as a profile change followed by registration
 * confirmation. Values live in three places: the courier model holds saved data, modifiedFields
 * holds unsent edits, and photoStatuses overrides the photo field's shown status while an upload
 * runs or after it fails. onFirstViewAttach registers a courier update listener, so each completed
 * profile update re-runs loadMissingFields and then updateNextStepState, and onDestroy removes it.
 * The pending verification and multiple-INN states show a fixed layout and do not rebuild the
 * field list.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents

import android.graphics.Bitmap
import android.text.TextUtils
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.self_employed.local.MissingDocument
import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsField.BANK_ACCOUNT
import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsField.BANK_ID
import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsField.INN
import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsField.INN_PHOTO
import app.core.Schedulers
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.disposables.Disposable
import app.profile.ProfileUpdateTask.ProfileField
import app.requisites.RussiaRequisites
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.ui.views.SelectField
import ru.mibetec.base.ui.views.SelectField.Status.ERROR
import ru.mibetec.base.ui.views.SelectField.Status.NOT_UPLOADED
import ru.mibetec.base.ui.views.SelectField.Status.UPLOADED
import ru.mibetec.base.ui.views.SelectField.Status.UPLOADING
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.model.courier.local.models.Photo
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus.PENDING
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus.PENDING_MULTIPLE_INN_FOUND
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus.PENDING_SEARCH_BY_INN
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus.PENDING_SEARCH_BY_PASSPORT
import selfemployed.SelfEmployedProvider
import vn.mibetec.R

class SelfEmployedDocumentsPresenter(
    private val manager: AuthorizationManager,
    private val profileSettingsProviderContract: ProfileSettingsRepository,
    private val selfEmployedProvider: SelfEmployedProvider,
    private val strings: StringResources
) : BaseMoxyPresenter<SelfEmployedDocumentsView>() {

    // Текущие обязательные для заполнения поля
    private var fields: List<SelfEmployedDocumentsField> = emptyList()

    // Новые введённые значения полей, не отправленные на сервер
    private val modifiedFields = HashMap<SelfEmployedDocumentsField, String>()
    /*
    Если для photo у поля в map есть какой-то статус, то отображаем его.
    Иначе, если для fileUrl у поля в fields пустое значение, то отображаем NOT_UPLOADED, иначе отображаем UPLOADED
     */
    private val photoStatuses = HashMap<Photo.Type, SelectField.Status>()

    /**
     * Uses the non-null assertion, so it throws if the manager has no current courier; it is
     * re-read on every access, so each method sees whatever wrapper the manager holds at that
     * moment.
     */
    private val currentCourierWrapper: CourierWrapper
        get() = manager.currentCourierWrapper!!

    private val profileUpdateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {}
        // Fields are reloaded before the button state is refreshed, because updateNextStepState
        // loops over the freshly built fields list.
        override fun onUpdateComplete2(updatable: Updatable) {
            loadMissingFields()
            updateNextStepState()
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {}
    }

    /**
     * Gives the value saved in the courier model for a field; null becomes an empty string, so
     * later equality, blank and length checks treat a missing value as empty.
     */
    private fun currentFieldValue(field: SelfEmployedDocumentsField): String {
        val value: String? =
            when (field) {
                INN -> currentCourierWrapper.model.inn
                INN_PHOTO -> currentCourierWrapper.model.findPhotoUrl(Photo.Type.INN)
                BANK_ID -> currentCourierWrapper.model.bankId
                BANK_ACCOUNT -> currentCourierWrapper.model.bankAccount
            }
        return value.orEmpty()
    }

    /**
     * Проверяет, найдено ли несколько ИНН, когда ИНН уже указан или его нельзя редактировать
     */
    private fun isInnInputRequired(): Boolean {
        // The multiple-INN status only counts when the INN can no longer be edited or is already
        // filled; with that status, an editable and blank INN gives false and the normal form is
        // built.
        return currentCourierWrapper.model.russianSelfEmployedStatus ==
            PENDING_MULTIPLE_INN_FOUND && (
            !currentCourierWrapper.isRequisiteEditable(RussiaRequisites.inn) ||
                !currentCourierWrapper.model.inn.isNullOrBlank()
            )
    }

    /**
     * Проверяет, находится ли пользователь в ожидании ответа сервера для верификации ИНН
     */
    private fun isPendingVerification(): Boolean {
        return currentCourierWrapper.model.russianSelfEmployedStatus == PENDING_SEARCH_BY_INN ||
            currentCourierWrapper.model.russianSelfEmployedStatus == PENDING_SEARCH_BY_PASSPORT ||
            currentCourierWrapper.model.russianSelfEmployedStatus == PENDING
    }

    /**
     * Error text is picked in priority order: INVALID_INN first, formatted with the edited INN or
     * else the saved one, then any of the three payment-system codes, then a generic server
     * message for other codes and for non-API throwables. It handles every failure of the submit
     * chain, including registration confirmation.
     */
    private fun onInnError(innField: SelfEmployedDocumentsField, e: Throwable) {
        val errorText =
            if (e is LegacyApiException && e.errors.contains(Consts.Errors.INVALID_INN)) {
                val value = modifiedFields[innField] ?: currentFieldValue(innField)
                strings.format(R.string.profile_inn_invalid, value)
            } else if (e is LegacyApiException) {
                if (e.errors.contains(Consts.Errors.PAYSYS_INVALID) ||
                    e.errors.contains(Consts.Errors.INVALID_BANK_ACCOUNT_NUMBER) ||
                    e.errors.contains(Consts.Errors.INVALID_PAYSYS_ID)
                ) {
                    strings.getString(R.string.profile_bank_id_or_account_invalid)
                } else {
                    strings.getString(R.string.self_employed_registration_server_error)
                }
            } else {
                strings.getString(R.string.self_employed_registration_server_error)
            }
        viewState.displayNextStepError(errorText)
    }

    /**
     * Turns the callback-based changeProfile into a Completable; the error list is wrapped in
     * LegacyApiException so onInnError can check the codes.
     */
    private fun createProfileUpdate(
        fieldsToChange: ArrayList<ProfileField>,
        emitter: CompletableEmitter
    ) {
        currentCourierWrapper.changeProfile(
            fieldsToChange,
            object : CourierWrapper.ChangeProfileListener {
                override fun onSuccess() {
                    emitter.onComplete()
                }

                override fun onError(errors: List<Consts.Errors>) {
                    emitter.onError(LegacyApiException(errors))
                }
            }
        )
    }

    // Работа экрана перед и после отправки данных на сервер
    private fun onSubscribeLoading(disposable: Disposable) {
        // Fields stay disabled until onUpdateDone runs updateNextStepState, which re-enables them
        // only outside the two verification states.
        viewState.showNextStepProgress()
        for (field in fields) {
            viewState.setFieldEnabled(field, false)
        }
    }

    /**
     * Called from doFinally, so it runs after success, after failure and on disposal alike.
     */
    private fun onUpdateDone() {
        viewState.hideNextStepProgress()
        updateNextStepState()
    }

    /**
     * Removing the override lets later redraws fall back to the courier model's photo URL.
     */
    private fun onPhotoUploaded(type: Photo.Type) {
        photoStatuses.remove(type)
        viewState.displayPhotoFieldStatus(
            INN_PHOTO,
            UPLOADED
        )
    }

    /**
     * The ERROR status is kept, so later redraws keep showing the error until the next upload
     * attempt replaces it.
     */
    private fun onPhotoUploadError(type: Photo.Type, e: Throwable) {
        photoStatuses[type] = ERROR
        viewState.displayPhotoFieldError(
            INN_PHOTO,
            strings.getString(R.string.generic_photo_field_error)
        )
    }

    /**
     * Pending verification locks all fields; the multiple-INN state leaves them as they are;
     * otherwise fields are unlocked and the next-step button sends them.
     */
    private fun updateNextStepState() {
        if (isPendingVerification()) {
            for (field in fields) {
                viewState.setFieldEnabled(field, false)
            }
            viewState.showNextStepButton()
            viewState.hideExtendedWait()
        } else if (isInnInputRequired()) {
            // The extended wait indicator is shown only in this branch; field enablement is not
            // touched here, so fields keep whatever state an earlier call left.
            viewState.showExtendedWait()
            viewState.showNextStepButton()
        } else {
            for (field in fields) {
                viewState.setFieldEnabled(field, true)
            }
            viewState.showNextStepButton()
            viewState.hideExtendedWait()
        }
    }

    // Устанавливает у полей те значения, которые лежат в курьере или перезаписаны нами на текущий момент
    private fun updateFieldValues() {
        for (field in fields) {
            if (field.type == SelfEmployedDocumentsField.Type.TEXT) {
                // Unsent edits take priority over saved values, so a courier update does not wipe
                // what the user typed.
                viewState.displayTextFieldValue(
                    field,
                    modifiedFields[field] ?: currentFieldValue(field)
                )
            } else if (field.type == SelfEmployedDocumentsField.Type.PHOTO) {
                var status = when {
                    currentFieldValue(field).isBlank() -> NOT_UPLOADED
                    else -> UPLOADED
                }
                photoStatuses[field.photoType]?.let {
                    status = it
                }
                viewState.displayPhotoFieldStatus(field, status)
            }
        }
    }

    private fun loadMissingFields() {
        // Both verification states return early and leave fields as it was, so validation and
        // submission keep using the previous list.
        if (isPendingVerification()) {
            viewState.showInnConflict()
            viewState.showMissingFields()
            return
        }

        if (isInnInputRequired()) {
            viewState.showInnConflict()
            viewState.showMissingFields()
            return
        }

        // Поля, которые нужно заполнить для недостающих документов
        fields = selfEmployedProvider.getMissingDocuments().flatMap {
            // Each missing document expands to a pair of fields; for example [INN,
            // BANK_REQUISITES] gives [INN, INN_PHOTO, BANK_ID, BANK_ACCOUNT], and an empty list
            // gives no fields.
            when (it) {
                MissingDocument.INN -> listOf(INN, INN_PHOTO)
                MissingDocument.BANK_REQUISITES -> listOf(BANK_ID, BANK_ACCOUNT)
            }
        }
        viewState.showInnConflict()
        viewState.showMissingFieldsList(fields)
        updateFieldValues()
    }

    fun onFieldChanged(field: SelfEmployedDocumentsField, newValue: String) {
        // Dashes and spaces are stripped, so "1234 5678-90" is stored as "1234567890".
        val sanitizedNewValue =
            newValue
                .replace("-", "")
                .replace(" ", "")

        // An edit equal to the saved value is dropped, so modifiedFields only holds real
        // differences.
        if (sanitizedNewValue == currentFieldValue(field)) {
            modifiedFields.remove(field)
        } else {
            modifiedFields[field] = sanitizedNewValue
        }
    }

    /**
     * Every required field is checked before returning, so all errors are shown in one pass; only
     * fields that pass are added to the profile change.
     */
    fun onNextStepClicked() {
        val fieldsToChange = ArrayList<ProfileField>()
        var allFieldsValid = true

        val innField = INN
        if (fields.contains(innField)) {
            val innFieldValue = modifiedFields[innField] ?: currentFieldValue(innField)
            // isDigitsOnly accepts an empty string, so the length check is what rejects a blank
            // INN; exactly 12 digits are needed.
            if (!TextUtils.isDigitsOnly(innFieldValue) || innFieldValue.length != 12) {
                viewState.displayTextFieldError(innField, strings.getString(R.string.profile_inn_invalid_short))
                allFieldsValid = false
            } else {
                fieldsToChange.add(ProfileField(innField.key, innFieldValue))
            }
        }

        val photoField = INN_PHOTO
        if (fields.contains(photoField)) {
            // The photo is read from the courier model, not photoStatuses, so a photo still
            // uploading counts as missing.
            val photoUrl = currentCourierWrapper.model.findPhotoUrl(Photo.Type.INN).orEmpty()
            if (photoUrl.isBlank()) {
                viewState.displayPhotoFieldError(photoField, strings.getString(R.string.self_employed_registration_inn_photo_required))
                allFieldsValid = false
            }
        }

        val bankIdField = BANK_ID
        if (fields.contains(bankIdField)) {
            val bankIdFieldValue =
                modifiedFields[bankIdField] ?: currentFieldValue(bankIdField)
            // The bank ID needs exactly 9 digits.
            if (!TextUtils.isDigitsOnly(bankIdFieldValue) || bankIdFieldValue.length != 9) {
                viewState.displayTextFieldError(bankIdField, strings.getString(R.string.profile_bank_id_invalid_short))
                allFieldsValid = false
            } else {
                fieldsToChange.add(ProfileField(bankIdField.key, bankIdFieldValue))
            }
        }

        val bankAccountField = BANK_ACCOUNT
        if (fields.contains(bankAccountField)) {
            val accountFieldValue =
                modifiedFields[bankAccountField] ?: currentFieldValue(bankAccountField)
            // The account number needs exactly 20 digits.
            if (!TextUtils.isDigitsOnly(accountFieldValue) || accountFieldValue.length != 20) {
                viewState.displayTextFieldError(
                    bankAccountField,
                    strings.getString(R.string.profile_bank_account_invalid_short)
                )
                allFieldsValid = false
            } else {
                fieldsToChange.add(ProfileField(bankAccountField.key, accountFieldValue))
            }
        }

        if (!allFieldsValid) return

        if (fields.contains(innField)) {
            // The clarified flag is set before the request and is not reset if the request fails.
            selfEmployedProvider.setInnClarified(true)
        }

        // The profile change is subscribed on the main thread; once it completes,
        // confirmRegistration is subscribed on the thread pool, and results return to the main
        // thread for the view calls.
        val disposable = Completable.create { emitter ->
            createProfileUpdate(fieldsToChange, emitter)
        }
            .subscribeOn(Schedulers.getMainThreadScheduler())
            .observeOn(Schedulers.getThreadPoolScheduler())
            .andThen(selfEmployedProvider.confirmRegistration())
            .observeOn(Schedulers.getMainThreadScheduler())
            .doOnSubscribe { onSubscribeLoading(it) }
            .doFinally { onUpdateDone() }
            .subscribe({}) { onInnError(innField, it) }
        // Ties the request to the presenter's lifetime, so it is disposed when the presenter is
        // destroyed.
        disposable.disposeOnDestroy()
    }

    fun uploadPhoto(type: Photo.Type, photo: Bitmap) {
        // A second upload of the same type while one is running is ignored.
        if (photoStatuses[type] == UPLOADING) return
        photoStatuses[type] = UPLOADING
        // The status is always shown on the INN_PHOTO field, whatever type is passed.
        viewState.displayPhotoFieldStatus(INN_PHOTO, UPLOADING)
        val disposable =
            profileSettingsProviderContract
                .setPhoto(type, photo)
                .applySchedulers()
                .subscribe({ onPhotoUploaded(type) }) { onPhotoUploadError(type, it) }
        disposable.disposeOnDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        currentCourierWrapper.removeOnUpdateListener(profileUpdateListener)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The listener is registered before the first load, so later profile updates redraw the
        // screen.
        currentCourierWrapper.addOnUpdateListener(profileUpdateListener)
        selfEmployedProvider.setDocumentsClarificationRequested(true)
        loadMissingFields()
        updateNextStepState()
    }
}
