/*
 * Holds the current courier profile as a CourierWithRelations and keeps it in step with the
 * repository and with subscribers. Every assignment to the backing property saves the new model
 * through CourierRepository. performUpdate fetches the profile, and onUpdateComplete pushes the
 * model to a BehaviorProcessor that observe exposes. Requisite, photo, visibility and editability
 * queries all read the current model by key. Profile edits go through ProfileUpdateTask or
 * setIsWorking, and their results replace the model and call notifyUpdateComplete so observers
 * receive it.
 */
package com.zenberel.delivery.model

import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite
import com.zenberel.delivery.model.user.requisites.structure.DateRequisite
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import app.requisites.TurkeyRequisites
import courier.CourierRepository
import app.core2.ExecutorProvider
import io.reactivex.processors.BehaviorProcessor
import logging.Logger
import app.factory.OrderListState
import app.profile.ProfileUpdateTask
import requisites.RequisiteList
import app.core.Schedulers
import app.vehicle.VehicleProvider
import java.io.IOException
import kotlin.properties.Delegates
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.json.JSONObject
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.ProfileEvents.WorkingStatus
import ru.mibetec.model.analytics.events.WorkingStatusChangedEvent
import ru.mibetec.model.courier.local.models.CourierWithRelations
import ru.mibetec.model.courier.local.models.MainScreen
import ru.mibetec.model.courier.local.models.Photo
import ru.mibetec.model.courier.local.models.TurkishSelfEmployedStatus
import ru.mibetec.model.courier.local.models.Requisite as CourierRequisite
import ru.mibetec.model.order.OrderProviderContract

/**
 * Обертка над моделью [CourierWithRelations]
 */
class CourierWrapper(
    val provider: CourierRepository,
    private val requisitesProviderContract: RequisiteList,
    private val vehicleProviderContract: VehicleProvider,
    manager: AuthorizationManager,
    orderProviderContract: OrderProviderContract,
    orderListItemsProvider: OrderListState,
    initial: CourierWithRelations
) : Updatable() {

    /**
     * Receives the outcome of changeProfile; the calls are forwarded one-to-one from
     * ProfileUpdateTask.Callback2.
     */
    interface ChangeProfileListener {
        fun onSuccess()
        fun onError(errors: List<Consts.Errors>)
    }

    // При замене модельки мы также сохраняем ее через provider
    private var courierWithRelations: CourierWithRelations by Delegates.observable(initial) { _, _, newValue ->
        provider.saveCourier(newValue)
    }

    val model: CourierWithRelations
        get() = courierWithRelations

    /**
     * Seeded with the initial model, so a new subscriber gets a value at once. Later values arrive
     * only through onUpdateComplete, so an assignment alone does not reach subscribers.
     */
    private val processor = BehaviorProcessor.createDefault(courierWithRelations)

    /**
     * Built once from the initial model's id, passed both as a string and as is. A later model
     * with a different id does not rebuild it.
     */
    val currentActionManager: ActionManager = ActionManager(manager, orderProviderContract, orderListItemsProvider, model.id.toString(), model.id)

    /**
     * Перезагружает данные [CourierWithRelations] и обрабатывает результат
     */
    override fun performUpdate(): Consts.Errors? =
        handleReloadResult(
            provider.fetchProfile()
        )

    /**
     * Fifteen minutes expressed in milliseconds, which is 900000.
     */
    override fun getTimeBetweenUpdates(): Long =
        Duration.standardMinutes(15).millis

    /**
     * Returns true if at least one key is editable in the current model. Called with no arguments
     * it returns false.
     */
    fun areAnyRequisitesEditable(vararg requisites: Requisite): Boolean {
        return requisites.any {
            model.isEditableField(it.key)
        }
    }

    fun isRequisiteEditable(requisite: Requisite): Boolean {
        return model.isEditableField(requisite.key)
    }

    fun areAnyRequisitesVisible(vararg requisites: Requisite): Boolean {
        return requisites.any {
            model.isNotHiddenField(it.key)
        }
    }

    /**
     * Unlike the any-based checks, this returns true when called with no arguments.
     */
    fun areAllRequisitesVisible(vararg requisites: Requisite): Boolean {
        return requisites.all {
            model.isNotHiddenField(it.key)
        }
    }

    fun isPhotoUploaded(photo: Photo.Type): Boolean {
        return model.photos.any {
            it.type == photo
        }
    }

    fun setTimeTableEnabled(value: Boolean, listener: ChangeProfileListener) {
        changeProfile(listOf(ProfileUpdateTask.ProfileField("is_timetable_enabled", value)), listener)
    }

    // Handle result of loading information about account
    private fun handleReloadResult(result: CourierRepository.Result): Consts.Errors? {
        // Success replaces the model, which also saves it through the delegate, and returns null
        // to mean no error. The other two results map to an error code and leave the model
        // unchanged.
        return when (result) {
            is CourierRepository.Result.Success -> {
                // обновляем информацию о курьере
                courierWithRelations = result.courierWithRelations
                null
            }
            is CourierRepository.Result.Unknown,
            is CourierRepository.Result.IoIssue -> {
                // проверим, по какой причине не удалось загрузить информацию
                val ex = (result as? CourierRepository.Result.IoIssue)?.throwable
                when {
                    ex is ApiException -> Consts.Errors.UNKNOWN_ERROR
                    ex is IOException -> Consts.Errors.NO_INTERNET
                    else -> Consts.Errors.UNKNOWN_ERROR
                }
            }
        }
    }

    fun getDefaultMainScreen(): MainScreen {
        return model.defaultMainScreen
    }

    // Notify subscribers about the updated courier model
    override fun onUpdateComplete() {
        // Emits the current model even when it did not change during the update.
        processor.onNext(model)
    }

    // Subscribe to data change
    fun observe(): io.reactivex.Flowable<CourierWithRelations> {
        // Subscribers receive values on the second IO scheduler. hide stops callers from casting
        // the Flowable back to the processor and pushing values into it.
        return processor.observeOn(Schedulers.getSecondIoScheduler()).hide()
    }

    fun getRequisiteBooleanValue(requisite: BooleanRequisite): Boolean? {
        // Kotlin's toBoolean gives true only for "true" in any letter case, and false for every
        // other text. A missing value stays null.
        return getRequisiteValue(requisite)?.toBoolean()
    }

    fun getRequisiteDateValue(requisite: DateRequisite): LocalDate? {
        val any = getRequisiteValue(requisite)
        // The all-zero date counts as no date and returns null without logging. For a null value
        // the equals check is false and the !! throws. The catch then logs the error and returns
        // null. A value such as "2020-01-31" parses normally.
        return if (any.equals("0000-00-00", ignoreCase = true)) {
            null
        } else {
            try {
                LocalDate(any!!)
            } catch (e: Exception) {
                Logger.error("Cannot parse date: $any", e)
                null
            }
        }
    }

    fun getRequisiteVerificationStatus(requisite: Requisite): CourierRequisite.Status {
        return model.getRequisiteStatus(requisite.key)
    }

    fun changeWorkingStatus(isWorking: Boolean): io.reactivex.Completable {

        // observeOn moves doOnSuccess to the main thread, where the assignment saves the model,
        // subscribers are notified and the analytics event is tracked. On error none of this runs
        // and the error reaches the caller.
        return provider.setIsWorking(isWorking)
            .observeOn(Schedulers.getMainThreadScheduler())
            .doOnSuccess {
                // также обновляем модель
                courierWithRelations = it
                notifyUpdateComplete()

                // отправляем в аналитику событие
                val newWorkingStatus = if (isWorking) WorkingStatus.WORKING else WorkingStatus.OFFLINE
                Analytics.track(WorkingStatusChangedEvent(newWorkingStatus))
            }
            .ignoreElement()
    }

    fun getFullName(): String {
        // Null parts are dropped. For example, name "Ann" with a null surname gives "Ann", and
        // both null give an empty string.
        return listOfNotNull(model.name, model.surname).joinToString(" ")
    }

    fun changeProfile(fieldsToChange: List<ProfileUpdateTask.ProfileField>, listener: ChangeProfileListener) {
        // The task receives this wrapper and the fields to change. A parsed profile replaces the
        // model through updateWithJson, and the task runs on the executor from ExecutorProvider.
        val profileUpdateTask = ProfileUpdateTask(
            this,
            fieldsToChange,
            object : ProfileUpdateTask.Callback2 {
                override fun onSuccess() {
                    listener.onSuccess()
                }

                override fun onError(errors: List<Consts.Errors>) {
                    listener.onError(errors)
                }

                override fun onProfileParsed(json: JSONObject) {
                    updateWithJson(json)
                }
            })
        profileUpdateTask.executeOnExecutor(ExecutorProvider.getExecutor())
    }

    fun getRequisiteValue(requisite: Requisite): String? {
        return model.getRequisiteValue(requisite.key)
    }

    fun getTurkishSelfEmployedStatus(): TurkishSelfEmployedStatus {
        val taxPlateRecord = TurkeyRequisites.taxPlateRecordPdf
        val requisiteStatus = getRequisiteVerificationStatus(taxPlateRecord)

        // Branch order matters: a hidden field gives UNAVAILABLE even if a value exists, and a
        // missing value gives AVAILABLE before any status is checked. A FAIL status also yields
        // AVAILABLE, while unlisted statuses yield UNAVAILABLE.
        return when {
            !model.isNotHiddenField(taxPlateRecord.key) ->
                TurkishSelfEmployedStatus.UNAVAILABLE
            getRequisiteValue(TurkeyRequisites.taxPlateRecordPdf) == null ->
                TurkishSelfEmployedStatus.AVAILABLE
            requisiteStatus == CourierRequisite.Status.NEED_CHECK ->
                TurkishSelfEmployedStatus.WAITING_FOR_CONFIRMATION
            requisiteStatus == CourierRequisite.Status.SUCCESS ->
                TurkishSelfEmployedStatus.COMPLETED
            requisiteStatus == CourierRequisite.Status.FAIL ->
                TurkishSelfEmployedStatus.AVAILABLE
            else ->
                TurkishSelfEmployedStatus.UNAVAILABLE
        }
    }

    companion object {

        /**
         * Преобразует json в модельку
         */
        fun fromJson(json: JSONObject, requisitesProviderContract: RequisiteList, vehicleProviderContract: VehicleProvider): CourierWithRelations {
            // Parsing uses the current transport types and the keys of every requisite from the
            // requisite list.
            val vehicles = vehicleProviderContract.getCourierTransportTypes()
            val courierRequisites = requisitesProviderContract.requisites

            return CourierWithRelations.fromJson(json, vehicles, courierRequisites.map { it.key })
        }
    }

    private fun getCourierWithRelations(json: JSONObject) = fromJson(json, requisitesProviderContract, vehicleProviderContract)

    fun updateWithJson(json: JSONObject) {
        // The assignment saves the new model before notifyUpdateComplete pushes it to subscribers.
        courierWithRelations = getCourierWithRelations(json)
        notifyUpdateComplete()
    }
}
