/*
 * Decides whether a courier must see a waiting page, which state that page shows, and which
 * declined documents must be sent again, and submits them. A requisite list is fixed per country
 * at construction, and the entries whose verification status is FAIL become the resubmit list.
 * Drafts are kept in a key-value storage through saveRequisite and read back as RequisiteStatus
 * items. Two preference flags and an in-memory dismissed flag feed the blocking decisions. The
 * manager follows the authorization manager's current courier wrapper, and observers get new
 * values whenever that wrapper finishes an update. submitRequisites sends text fields, uploads and
 * boolean fields in turn, then forces a courier update and clears the drafts on success.
 */
package app.waitingpage

import app.requisites.CommonRequisites
import app.requisites.DocumentRequisites
import app.requisites.IdCardRequisites
import app.requisites.IndiaRequisites
import app.requisites.IndonesiaRequisites
import app.requisites.MexicoRequisites
import app.requisites.PhilippinesRequisites
import app.requisites.RussiaRequisites
import app.requisites.ThirdPartyBankRequisites
import app.requisites.TurkeyRequisites
import app.requisites.BrazilRequisites

import app.keyvalue.BitmapKeyValue
import app.keyvalue.BooleanKeyValue
import app.keyvalue.FileKeyValue
import app.keyvalue.TextKeyValue

import android.content.SharedPreferences

import app.profile.ProfileUpdateTask

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.key_value.KeyValueStorage2
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState

import requisite.WaitingPageBooleanRequisite
import requisite.FileWaitingRequisite
import requisite.PhotoWaitingRequisite
import requisite.TextWaitingRequisite
import requisite.RequisiteStatus

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.Subject
import io.reactivex.subjects.UnicastSubject

import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.utils.Base64Utils
import ru.mibetec.base.utils.toPngBytes
import ru.mibetec.model.courier.local.models.CourierEntity
import ru.mibetec.model.courier.local.models.DeviceStatus

import appconfig.AppConfigRepository

import app.files.FilePayload
import files.UploadRequisiteFileApi

/**
 * The country argument only chooses the requisite list and is not kept as a property.
 */
class CourierWaitingPageManager(
    private val keyValueStorage: KeyValueStorage2,
    private val preferences: SharedPreferences,
    private val appConfigProviderContract: AppConfigRepository,
    private val manager: AuthorizationManager,
    private val uploadRequisiteFileApi: UploadRequisiteFileApi,
    country: Country
) : WaitingPageProvider {

    companion object {
        /**
         * Both flags are reset to false by reset, and displayed is set by
         * markWaitingPageDisplayed. shouldBlockApp blocks while displayed is true and completed is
         * false.
         */
        private const val PREF_WAITING_PAGE_COMPLETED = "WAITING_PAGE_COMPLETED"
        private const val PREF_WAITING_PAGE_DISPLAYED = "WAITING_PAGE_DISPLAYED"
    }

    /**
     * Requisites checked for each country, in display order, and every branch starts with the face
     * photo. This order carries through getRequisiteItems into the lists that observers receive.
     */
    private val requisites: List<Requisite> = when (country) {
        Country.RU -> arrayListOf(
            CommonRequisites.facePhoto,

            RussiaRequisites.passportFirstPage,
            RussiaRequisites.inn,
            RussiaRequisites.snilsPhoto,
            RussiaRequisites.innPhoto,
            RussiaRequisites.paysysId,
            RussiaRequisites.paysysAccount
        )
        Country.IN -> arrayListOf(
            CommonRequisites.facePhoto,

            IndiaRequisites.panCardPhoto,
            IndiaRequisites.addressConfirmationFrontPhoto,
            IndiaRequisites.addressConfirmationBackPhoto
        )
        Country.KR -> arrayListOf(
            CommonRequisites.facePhoto,

            IdCardRequisites.idCardFrontPhoto,
            IdCardRequisites.idCardBackPhoto
        )
        Country.TR -> arrayListOf(
                CommonRequisites.facePhoto,

                TurkeyRequisites.criminalRecordPdf,
                TurkeyRequisites.residentialAddressPdf,
                TurkeyRequisites.drivingLicensePhoto
        )
        Country.BR -> arrayListOf(
            CommonRequisites.facePhoto,

            BrazilRequisites.idCardFrontPhoto,
            BrazilRequisites.idCardBackPhoto,
            BrazilRequisites.addressConfirmationPhoto,
            BrazilRequisites.legalCertificatePhoto,
            BrazilRequisites.bankStatementFrontPhoto,
            BrazilRequisites.bankStatementBackPhoto
        )
        Country.MX -> arrayListOf(
            CommonRequisites.facePhoto,

            MexicoRequisites.voterIdCardFrontPhoto,
            MexicoRequisites.cifPdf,
            MexicoRequisites.accountStatusPhoto,
            MexicoRequisites.clabeNumber
        )
        Country.ID -> arrayListOf(
            CommonRequisites.facePhoto,

            IndonesiaRequisites.idCardFrontPhoto,
            IndonesiaRequisites.drivingLicensePhoto
        )
        Country.VN -> arrayListOf(
            CommonRequisites.facePhoto,

            DocumentRequisites.idCardFrontPhoto,
            DocumentRequisites.idCardBackPhoto,
            DocumentRequisites.residentialAddress,
            DocumentRequisites.vehicleRegistrationPlate
        )
        Country.PH -> arrayListOf(
            CommonRequisites.facePhoto,

            PhilippinesRequisites.drivingLicensePhoto,
            PhilippinesRequisites.nbiClearancePhoto
        )
        Country.MY -> arrayListOf(
            CommonRequisites.facePhoto,

            ThirdPartyBankRequisites.idCardFrontPhoto,
            ThirdPartyBankRequisites.drivingLicensePhoto
        )
    }

    /**
     * Wrapper that currently holds updateListener, kept so that bindWrapper can detach the
     * listener before attaching it to a new wrapper.
     */
    private var currentWrapper: CourierWrapper? = null
    /**
     * Held only in memory, so it starts false for each instance. markDismissed sets it, and
     * updateDismissedFlag clears it except while a ban is active and not dismissible.
     */
    private var dismissed = false

    /**
     * After each completed courier update, rechecks the dismissed flag against the manager's
     * current courier, which is read again here rather than taken from the updatable that fired.
     */
    private val updateListener: Updatable.UpdateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) = Unit

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) = Unit

        override fun onUpdateComplete2(updatable: Updatable) {
            updateDismissedFlag(manager.currentCourier)
        }
    }

    /**
     * Binds the courier present at construction, then follows later wrapper changes. A null
     * wrapper unbinds the listener and clears dismissed.
     */
    init {
        bindWrapper(manager.currentCourier)
        manager.addListener { wrapper ->
            onWrapperChanged(wrapper)
        }
    }

    override fun markDismissed() {
        dismissed = true
    }

    /**
     * Throws IllegalStateException when no courier is signed in. The current state is pushed
     * before anyone subscribes, and UnicastSubject buffers it and replays it to its single
     * subscriber. The update listener is attached on subscribe and detached on dispose, so each
     * call returns a stream for one observer.
     */
    override fun observeWaitingPageState(): Observable<WaitingPageState> {
        val wrapper = manager.currentCourier ?: error("User not authorized")

        val subject = UnicastSubject.create<WaitingPageState>()
        subject.onNext(wrapper.getWaitingPageState())

        val listener = WaitingPageStateListener(subject, wrapper)

        return subject
            .doOnSubscribe { addWaitingPageListener(wrapper, listener) }
            .doOnDispose { removeWaitingPageListener(wrapper, listener) }
    }

    /**
     * Example: approved device, active ban that is not dismissible, dismissed false gives true.
     * After markDismissed it gives false, and updateDismissedFlag leaves it so. A dismissible
     * active ban always returns true here. With no active ban, the client config must also enable
     * the waiting page.
     */
    override fun needsWaitingPage(): Boolean {
        val model = manager.currentCourier?.model ?: return false

        if (model.deviceStatus != DeviceStatus.APPROVED) return true

        // notice is asserted non-null for any courier whose device is approved, and a null throws.
        val bans = model.notice!!
        if (bans.isActive) {
            return bans.isDismissible || dismissed.not()
        } else {
            return shouldBlockApp() && appConfigProviderContract.getClientConfig().isWaitingPageEnabled
        }
    }

    override fun markWaitingPageDisplayed() {
        setWaitingPageDisplayed(true)
    }

    /**
     * Builds an ordered chain: one profile change for all text fields, one upload per photo, one
     * upload per file, one profile change for all booleans, then a courier refresh.
     * Completable.concat runs these one at a time and stops at the first error. Later steps are
     * then skipped and the drafts stay stored.
     */
    override fun submitRequisites(requisites: List<RequisiteStatus<*>>): Completable {
        val wrapper = manager.currentCourier
            ?: error("No authorized user")

        val operations = arrayListOf<Completable>()

        // Empty groups are skipped, so no profile change is sent without fields.
        requisites
            .filterIsInstance<TextWaitingRequisite>()
            .takeIf(List<TextWaitingRequisite>::isNotEmpty)
            ?.let { textRequisites ->
                operations += createTextChangeOperation(wrapper, textRequisites)
            }

        requisites
            .filterIsInstance<PhotoWaitingRequisite>()
            .forEach { photoRequisite ->
                operations += createPhotoUploadOperation(photoRequisite)
            }

        requisites
            .filterIsInstance<FileWaitingRequisite>()
            .forEach { fileRequisite ->
                operations += createFileUploadOperation(fileRequisite)
            }

        requisites
            .filterIsInstance<WaitingPageBooleanRequisite>()
            .takeIf(List<WaitingPageBooleanRequisite>::isNotEmpty)
            ?.let { booleanRequisites ->
                operations += createBooleanChangeOperation(wrapper, booleanRequisites)
            }

        // Always added last, so the refreshed courier reflects the values just sent.
        operations += createUserUpdateOperation(wrapper)

        // Nothing runs until the returned Completable is subscribed. Work starts on the IO
        // scheduler, results arrive on the computation scheduler, and drafts are cleared only
        // after every step completes.
        return Completable.concat(operations)
            .subscribeOn(app.core.Schedulers.getIoScheduler())
            .observeOn(app.core.MainSchedulers.computation)
            .doOnComplete(::clearPendingOnComplete)
    }

    /**
     * Emits the declined requisites paired with any saved draft values. The first list goes out at
     * once, then new lists follow after each completed courier update and each storage change.
     * Both listeners share one UnicastSubject, so only one subscriber is supported.
     */
    override fun observeRequisites(): Observable<List<RequisiteStatus<*>>> {
        val wrapper = manager.currentCourier ?: error("User not authorized")

        val subject = UnicastSubject.create<List<RequisiteStatus<*>>>()
        subject.onNext(wrapper.getRequisiteItems())

        val userRequisitesListener = RequisitesUpdateListener(subject, wrapper)
        val storageListener = StorageChangeListener(subject, wrapper)

        return subject
            .doOnSubscribe { addStorageAndUserListeners(wrapper, userRequisitesListener, storageListener) }
            .doOnDispose { removeStorageAndUserListeners(wrapper, userRequisitesListener, storageListener) }
    }

    /**
     * A null value removes the draft. Otherwise the value is stored under the requisite's key with
     * the putter that matches its type. commit writes synchronously, and a registered
     * StorageChangeListener rebuilds the list when the storage reports the change.
     */
    override fun saveRequisite(requisite: RequisiteStatus<*>) {
        val editor = keyValueStorage.edit()
        val key = requisite.requisite.key
        if (requisite.value == null) {
            editor.remove(key)
        } else when (requisite) {
            is FileWaitingRequisite -> editor.putFile(key, requisite.value!!)
            is PhotoWaitingRequisite -> editor.putBitmap(key, requisite.value!!)
            is TextWaitingRequisite -> editor.putString(key, requisite.value!!)
            is WaitingPageBooleanRequisite -> editor.putBoolean(key, requisite.value!!)
        }
        editor.commit()
    }

    /**
     * Returns false when there is no courier. Example: device and account both approved, page
     * displayed and not completed gives true; with both flags false it gives false.
     */
    override fun shouldBlockApp(): Boolean {
        val model = manager.currentCourier?.model ?: return false

        return model.deviceStatus != DeviceStatus.APPROVED ||
            model.status == CourierEntity.Status.PENDING ||
            model.status != CourierEntity.Status.APPROVED ||
            (isWaitingPageDisplayed() && !isWaitingPageCompleted())
    }

    /**
     * Clears both preference flags and every stored draft, not only the drafts for this country's
     * requisites.
     */
    override fun reset() {
        setWaitingPageDisplayed(false)
        setWaitingPageCompleted(false)
        clearPendingRequisites()
    }

    /**
     * The order of checks matters: an unapproved device reports WAITING even with an active ban,
     * and a ban outranks account status. Example: approved device, no active ban, status PENDING,
     * one requisite with status FAIL gives RESUBMIT; with none failed it gives WAITING. Any status
     * other than PENDING or APPROVED maps to FAILED.
     */
    private fun CourierWrapper.getWaitingPageState(): WaitingPageState {
        val model = this.model
        return when {
            model.deviceStatus != DeviceStatus.APPROVED -> WaitingPageState.WAITING

            model.notice!!.isActive -> WaitingPageState.BANNED

            model.status == CourierEntity.Status.PENDING -> {
                if (getMissingResubmittableRequisites().isEmpty()) WaitingPageState.WAITING
                else WaitingPageState.RESUBMIT
            }

            model.status == CourierEntity.Status.APPROVED -> WaitingPageState.APPROVED

            else -> WaitingPageState.FAILED
        }
    }

    private fun isWaitingPageCompleted(): Boolean {
        return preferences.getBoolean(PREF_WAITING_PAGE_COMPLETED, false)
    }

    private fun isWaitingPageDisplayed(): Boolean {
        return preferences.getBoolean(PREF_WAITING_PAGE_DISPLAYED, false)
    }

    /**
     * A missing stored value, or one stored as another type than the requisite expects, yields a
     * null value through the safe casts. Any requisite kind other than these four throws.
     */
    private fun CourierWrapper.getRequisiteItems(): List<RequisiteStatus<*>> =
        getMissingResubmittableRequisites()
            .map { requisite ->
                val keyValue = keyValueStorage.get(requisite.key)
                when (requisite) {
                    is TextRequisite -> TextWaitingRequisite(requisite, (keyValue as? TextKeyValue)?.value)
                    is PhotoRequisite -> PhotoWaitingRequisite(requisite, (keyValue as? BitmapKeyValue)?.file)
                    is FileRequisite -> FileWaitingRequisite(requisite, (keyValue as? FileKeyValue)?.value)
                    is BooleanRequisite -> WaitingPageBooleanRequisite(requisite, (keyValue as? BooleanKeyValue)?.value)

                    else -> error("Unknown requisite type: ${requisite::class.java.simpleName}")
                }
            }

    /**
     * Filters the fixed country list, so a failed requisite outside that list never appears.
     */
    private fun CourierWrapper.getMissingResubmittableRequisites(): List<Requisite> {
        return requisites.filter { isRequisiteDeclined(it) }
    }

    private fun CourierWrapper.isRequisiteDeclined(requisite: Requisite): Boolean {
        return getRequisiteVerificationStatus(requisite) ==
            ru.mibetec.model.courier.local.models.Requisite.Status.FAIL
    }

    /**
     * Cleared when there is no courier, when no ban is active, or when the active ban is
     * dismissible. An active non-dismissible ban leaves the flag as it was, so an earlier
     * markDismissed still holds.
     */
    private fun updateDismissedFlag(wrapper: CourierWrapper?) {
        if (wrapper == null)
            dismissed = false
        else {
            val banDetails = wrapper.model.notice!!
            when {
                banDetails.isActive && banDetails.isDismissible -> dismissed = false
                banDetails.isActive.not() -> dismissed = false
            }
        }
    }

    /**
     * Empties the whole draft storage; called by reset and after a successful submit.
     */
    private fun clearPendingRequisites() {
        keyValueStorage.edit().clear().commit()
    }

    /**
     * apply writes to disk in the background, but a read right after it already sees the new value
     * in memory.
     */
    private fun setWaitingPageCompleted(value: Boolean) {
        preferences.edit().putBoolean(PREF_WAITING_PAGE_COMPLETED, value).apply()
    }

    private fun setWaitingPageDisplayed(value: Boolean) {
        preferences.edit().putBoolean(PREF_WAITING_PAGE_DISPLAYED, value).apply()
    }

    /**
     * Detaching from the previous wrapper first stops a replaced courier from triggering
     * updateListener. The flag is then recomputed for the new wrapper.
     */
    private fun bindWrapper(wrapper: CourierWrapper?) {
        currentWrapper?.removeOnUpdateListener(updateListener)
        currentWrapper = wrapper
        wrapper?.addStrongOnUpdateListener(updateListener)
        updateDismissedFlag(wrapper)
    }

    private fun onWrapperChanged(wrapper: CourierWrapper?) {
        bindWrapper(wrapper)
    }

    // region - submit operations
    private fun clearPendingOnComplete() {
        // Runs only from doOnComplete, so a failed submission keeps every draft for a retry.
        clearPendingRequisites()
    }

    private fun addWaitingPageListener(wrapper: CourierWrapper, listener: WaitingPageStateListener) {
        wrapper.addOnUpdateListener(listener)
    }

    private fun removeWaitingPageListener(wrapper: CourierWrapper, listener: WaitingPageStateListener) {
        wrapper.removeOnUpdateListener(listener)
    }

    /**
     * Encodes the photo as PNG. A null value reaches buildUploadRequest as null bytes and fails
     * the chain there.
     */
    private fun createPhotoUploadOperation(photoRequisite: PhotoWaitingRequisite): Completable {
        return createUploadOperation(
            photoRequisite.requisite,
            photoRequisite
                .value
                ?.toPngBytes()
        )
    }

    /**
     * Reads the whole file into memory before encoding it.
     */
    private fun createFileUploadOperation(fileRequisite: FileWaitingRequisite): Completable {
        return createUploadOperation(
            fileRequisite.requisite,
            fileRequisite
                .value
                ?.readBytes()
        )
    }

    /**
     * Encoding runs inside fromCallable on the computation scheduler, so an exception there
     * becomes an error of the returned Completable instead of being thrown to the caller.
     */
    private fun createUploadOperation(requisite: Requisite, bytes: ByteArray?): Completable {
        return Single.fromCallable { buildUploadRequest(requisite, bytes) }
            .subscribeOn(app.core.MainSchedulers.computation)
            .flatMapCompletable { fileUploadRequest ->
                uploadRequisiteFileApi.upload(fileUploadRequest)
            }
    }

    /**
     * Pairs the requisite key with the Base64 text of the bytes; null bytes throw
     * NullPointerException.
     */
    private fun buildUploadRequest(requisite: Requisite, bytes: ByteArray?): FilePayload {
        return FilePayload(
            requisite.key,
            bytes?.let(Base64Utils::encode)!!
        )
    }

    /**
     * Completes or fails when the wrapper's profile change listener reports back, and a failure
     * carries the returned error list inside LegacyApiException.
     */
    private fun createTextChangeOperation(
        wrapper: CourierWrapper,
        textFields: List<TextWaitingRequisite>
    ): Completable {
        return Completable.create { emitter ->
            applyTextChanges(wrapper, textFields, emitter)
        }
    }

    private fun applyTextChanges(
        wrapper: CourierWrapper,
        textFields: List<TextWaitingRequisite>,
        emitter: CompletableEmitter
    ) {
        // Each field is sent under its requisite key, and a null value is passed on unchanged.
        val fields = textFields.map { waitingRequisite ->
            ProfileUpdateTask.ProfileField(
                waitingRequisite.requisite.key,
                waitingRequisite.value
            )
        }
        wrapper.changeProfile(fields, object : CourierWrapper.ChangeProfileListener {
            override fun onSuccess() {
                emitter.onComplete()
            }

            override fun onError(errors: List<Consts.Errors>) {
                emitter.onError(LegacyApiException(errors))
            }
        })
    }

    /**
     * Same flow as the text change, but sent as its own request after the uploads.
     */
    private fun createBooleanChangeOperation(wrapper: CourierWrapper, requisites: List<WaitingPageBooleanRequisite>): Completable {
        return Completable.create { emitter ->
            applyBooleanChanges(wrapper, requisites, emitter)
        }
    }

    private fun applyBooleanChanges(
        wrapper: CourierWrapper,
        requisites: List<WaitingPageBooleanRequisite>,
        emitter: CompletableEmitter
    ) {
        val requisiteFields = requisites.map { waitingRequisite ->
            ProfileUpdateTask.ProfileField(
                waitingRequisite.requisite.key,
                waitingRequisite.value
            )
        }
        wrapper.changeProfile(requisiteFields, object : CourierWrapper.ChangeProfileListener {
            override fun onSuccess() {
                emitter.onComplete()
            }

            override fun onError(errors: List<Consts.Errors>) {
                emitter.onError(LegacyApiException(errors))
            }
        })
    }

    /**
     * First waits for any update already running, then starts a new one. The completion observed
     * therefore belongs to an update started after the submitted changes.
     */
    private fun createUserUpdateOperation(
        wrapper: CourierWrapper
    ): Completable {
        return waitForUpdateInProgress(wrapper).andThen(Completable.create { emitter ->
            waitForUserUpdate(wrapper, emitter)
        })
    }

    private fun waitForUserUpdate(
        wrapper: CourierWrapper,
        emitter: CompletableEmitter
    ) {
        // Removes itself after the first result, so later updates do not signal this finished
        // emitter.
        val listener = object : Updatable.UpdateListener {
            override fun onUpdateStarted(updatable: Updatable) = Unit

            override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
                emitter.onError(LegacyApiException(listOf(error)))
                wrapper.removeOnUpdateListener(this)
            }

            override fun onUpdateComplete2(updatable: Updatable) {
                emitter.onComplete()
                wrapper.removeOnUpdateListener(this)
            }
        }
        // Registered before update(), so a completion reported at once is not missed.
        wrapper.addStrongOnUpdateListener(listener)
        wrapper.update()
    }

    /**
     * Completes at once when no update is running. Otherwise it completes when the running update
     * ends, on success or failure alike, so a failed earlier update does not fail the submission.
     */
    private fun waitForUpdateInProgress(wrapper: CourierWrapper): Completable {
        return Completable.create { emitter ->
            if (wrapper.isUpdateInProgress) {
                wrapper.addStrongOnUpdateListener(object : Updatable.UpdateListener {
                    override fun onUpdateComplete2(updatable: Updatable) {
                        emitter.onComplete()
                        wrapper.removeOnUpdateListener(this)
                    }

                    override fun onUpdateStarted(updatable: Updatable) {
                    }

                    override fun onUpdateFailed(
                        updatable: Updatable,
                        error: Consts.Errors
                    ) {
                        emitter.onComplete()
                        wrapper.removeOnUpdateListener(this)
                    }
                })
            } else {
                emitter.onComplete()
            }
        }
    }
    // endregion

    // region - subscribe methods
    private fun addStorageAndUserListeners(
        wrapper: CourierWrapper,
        userRequisitesListener: RequisitesUpdateListener,
        storageListener: StorageChangeListener
    ) {
        // Called from doOnSubscribe and undone on dispose, so both listeners live only as long as
        // the subscription.
        wrapper.addOnUpdateListener(userRequisitesListener)
        keyValueStorage.addListener(storageListener)
    }

    private fun removeStorageAndUserListeners(
        wrapper: CourierWrapper,
        userRequisitesListener: RequisitesUpdateListener,
        storageListener: StorageChangeListener
    ) {
        wrapper.removeOnUpdateListener(userRequisitesListener)
        keyValueStorage.removeListener(storageListener)
    }
    // endregion

    // region - listeners
    inner class StorageChangeListener(
        private val subject: Subject<List<RequisiteStatus<*>>>,
        private val wrapper: CourierWrapper
    ) : KeyValueStorage2.Listener {
        /**
         * Rebuilds the full list from the wrapper on every storage change rather than updating a
         * single entry.
         */
        override fun onChanged() {
            subject.onNext(wrapper.getRequisiteItems())
        }
    }

    /**
     * Refreshes after each completed courier update, because verification statuses, and with them
     * the declined set, may have changed.
     */
    inner class RequisitesUpdateListener(
        private val subject: Subject<List<RequisiteStatus<*>>>,
        private val wrapper: CourierWrapper
    ) : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) = Unit

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) = Unit

        override fun onUpdateComplete2(updatable: Updatable) {
            subject.onNext(wrapper.getRequisiteItems())
        }
    }

    /**
     * Pushes a recomputed state after each completed update. Starts and failures emit nothing, so
     * observers keep the last state.
     */
    inner class WaitingPageStateListener(
        private val subject: Subject<WaitingPageState>,
        private val wrapper: CourierWrapper
    ) : Updatable.UpdateListener {
        override fun onUpdateComplete2(updatable: Updatable) {
            subject.onNext(wrapper.getWaitingPageState())
        }

        override fun onUpdateStarted(updatable: Updatable) = Unit

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) = Unit
    }

    // endregion
}
