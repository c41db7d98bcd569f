/*
 * Handles COD payments for an order's address point: it starts payments on the server, keeps
 * pending card payments in a DAO for four hours, and reports their outcome. createPayment either
 * reuses a saved IBOX card payment or fetches the check-in location and asks the server to choose
 * the payment type. observeCardStatus and observeLinkStatus merge periodic server polling with
 * push notifications, which PaymentPushListener feeds into a subject. The Tap2Go login that
 * saveActivation stores in shared preferences must exist before saveAccessCode or lastOrderId is
 * used.
 */
package com.zenberel.delivery.model.cod

import android.content.Context
import android.os.Build
import app.request.ChoosePaymentTypeRequest
import app.request.DetailsRequest
import app.request.LoginRequest
import app.request.ShareLinkRequest
import clock.TimeProvider
import com.zenberel.delivery.model.ActionManager
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.Tap2GoLauncher
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import deviceinfo.DeviceInfoContract
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import app.core.MainSchedulers
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.concurrent.TimeUnit
import logging.Logger
import org.joda.time.Duration
import org.json.JSONObject
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.buildJsonObject
import ru.mibetec.base.utils.ignoreDisposable
import ru.mibetec.base.utils.retryWithBackoff
import ru.mibetec.base.utils.toLowerUs
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderPointCheckInDelayedFailedEvent
import ru.mibetec.model.analytics.events.OrderPointCheckInDelayedSelectedEvent
import ru.mibetec.model.appconfig.client.local.LocalAppConfig
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.CodPaymentType
import ru.mibetec.model.order.local.Order
import app.util.datetime.formatIsoDateTime
import vn.mibetec.R

class CodPaymentProvider(
        private val appClientConfig: LocalAppConfig,
        private val clock: TimeProvider,
        private val codPaymentApi: DetailsRequest,
        private val globalPushHandler: GlobalPushHandlerContract,
        private val deviceInfoProvider: DeviceInfoContract,
        private val finishingCardPaymentDao: CodPaymentDao,
        private val manager: AuthorizationManager,
        private val context: Context
) {

    /**
     * Opened lazily on first use; in this class it is read and written only under the
     * last-activation key.
     */
    private val preferences by lazy { context.getSharedPreferences("cod", Context.MODE_PRIVATE) }

    // public methods

    val isTapToGoEnabled: Boolean
        get() = appClientConfig.isOrderCheckInLinkPaymentHiddenForCardPayment

    /**
     * Throws via loadLastActivation if saveActivation has never run, because no bundle is stored
     * yet.
     */
    val lastOrderId: String
        get() = loadLastActivation().orderId

    fun isAvailable(): Boolean {
        // True only when the device passes isDeviceSupported and the Tap2GoLauncher app is
        // installed.
        return isDeviceSupported() && deviceInfoProvider.isInstalled(Tap2GoLauncher)
    }

    fun isDeviceSupported(): Boolean {
        return Build.VERSION.SDK_INT >= 28 /* Android P */ && deviceInfoProvider.isNfcAvailable()
    }

    fun isPermissionGranted(): Boolean {
        return deviceInfoProvider.isInstalled(Tap2GoLauncher)
    }

    /**
     * True on a supported device where Tap2GoLauncher is not installed yet; false on any
     * unsupported device.
     */
    fun needsPermissionRequest(): Boolean {
        return isDeviceSupported() && !isPermissionGranted()
    }

    fun saveActivation(iBoxLogin: String, order: Order) {
        // Only the login and order id are kept; each call overwrites the previous bundle, so only
        // the latest activation survives.
        saveLastActivation(LastActivationBundle(iBoxLogin, order.id))
    }

    fun saveAccessCode(code: String) {
        // Requires an earlier saveActivation; otherwise loadLastActivation throws before any
        // request is made.
        val login = loadLastActivation().login

        val request = LoginRequest(code = code, login = login)

        // The server call is retried before the error handler logs the failure. retryWithBackoff
        // gets 12 and 10 seconds, so a dead network can stall it for about two minutes.
        val completable = codPaymentApi
                .saveTapToGoAccessCode(request)
                .retryWithBackoff(12, Duration.standardSeconds(10))
                .subscribe(
                        {
                            // Обновление Tap2Go статуса у курьера
                            manager.currentCourier!!.update()
                        },
                        {
                            Logger.error("Tap2Go", it.message ?: "", it)
                        }
                )
        completable.ignoreDisposable()
    }

    /**
     * Returns a saved IBOX card payment for the same order and address if it is younger than four
     * hours; otherwise it calls the server. Analytics records a selected event on success and a
     * failed event with an error code on failure, and the error still reaches the subscriber.
     */
    fun createPayment(order: Order,
                      address: Address,
                      type: CodPaymentType, codCardAmount: Int?): Single<CodPayment> {
        // Prunes stale entries first so that a payment older than four hours is never reused.
        removeExpiredPayments()

        if (type == CodPaymentType.IBOX) {
            val saved = findSavedCard(order.id, address.id)
            if (saved != null) {
                // Rebuilds the Card from the stored row without a network call, so a repeated
                // check-in gets the same payment id and data.
                return Single.just(CodPayment.Card(
                        id = saved.paymentId,
                        data = saved.data,
                        orderId = saved.orderId,
                        addressId = saved.addressId
                ))
            }
        }

        // The location result may hold no value; lat and lon are then sent as null instead of
        // failing the request.
        return ActionManager.requestCheckInLocation(address.lat, address.lon).flatMap { r ->
            val currentLocation = r.value

            codPaymentApi.choosePaymentType(
                request = ChoosePaymentTypeRequest(
                    codPaymentType = type.name.toLowerUs(),
                    orderId = order.id,
                    pointId = address.id,
                    checkInDateTime = clock.now().formatIsoDateTime(),
                    lat = currentLocation?.latitude,
                    lon = currentLocation?.longitude,
                    paidWaitingCompensationMinutes = null,
                    amountToCollect = codCardAmount
                )
            )
        }.map { r ->
            CodPayment.create(r.payment, order.id, address.id)
        }.doOnSuccess {
            Analytics.track(OrderPointCheckInDelayedSelectedEvent(order.id, address.id, address.sequence))
        }.doOnError { error ->
            val errorCode = when (error) {
                is LegacyApiException -> error.errors.firstOrNull() ?: Consts.Errors.UNKNOWN_ERROR
                is IOException -> Consts.Errors.NO_INTERNET
                else -> Consts.Errors.UNKNOWN_ERROR
            }

            // Error codes: a LegacyApiException gives its first server error, or UNKNOWN_ERROR
            // when the list is empty; an IOException gives NO_INTERNET; anything else gives
            // UNKNOWN_ERROR.
            Analytics.track(OrderPointCheckInDelayedFailedEvent(order.id, address.id, address.sequence, errorCode))
        }
    }

    /**
     * Есть ли сохранённый платёж для заказа и точки этого платежа.
     */
    fun hasSavedCard(payment: CodPayment.Card): Boolean {
        // Goes through findSavedCard, so entries older than four hours are pruned first and count
        // as absent.
        return findSavedCard(payment.orderId, payment.addressId) != null
    }

    fun observeCardStatus(payment: CodPayment.Card): Observable<CodPaymentStatus> {
        // Card and link payments share one polling-plus-push stream, keyed only by payment id.
        return statusUpdates(payment.id)
    }

    fun observeLinkStatus(payment: CodPayment.Link): Observable<CodPaymentStatus> {
        return statusUpdates(payment.id)
    }

    fun saveCard(payment: CodPayment.Card) {
        // The timestamp starts the four-hour window after which removeExpiredPayments drops the
        // row; until then createPayment with IBOX returns this entry instead of calling the
        // server.
        finishingCardPaymentDao.insert(
                PendingCodPayment(
                        paymentId = payment.id,
                        orderId = payment.orderId,
                        addressId = payment.addressId,
                        data = payment.data,
                        timestamp = clock.now()
                )
        )
    }

    fun shareLink(payment: CodPayment.Link, phone: PhoneNumber.Direct?): Completable {
        // A null phone sends a null recipientPhone in the request.
        return codPaymentApi.share(
                request = ShareLinkRequest(
                        paymentId = payment.id,
                        recipientPhone = phone?.raw
                )
        )
    }

    // private methods

    private fun createStatusSubject(id: Int): Observable<CodPaymentStatus> {
        // A PublishSubject delivers only to current subscribers, so a push that arrives before
        // subscription is not replayed; later polls still report the server state.
        val subject = PublishSubject.create<CodPaymentStatus>()

        val listener = PaymentPushListener(id, subject)

        return subject
                .doOnSubscribe {
                    // The listener is registered per subscription and removed on dispose, so the
                    // push handler holds it only while someone observes the status.
                    globalPushHandler.registerListener(listener)
                }
                .doOnDispose {
                    globalPushHandler.unregisterListener(listener)
                }
    }

    private fun findSavedCard(orderId: String, addressId: String): PendingCodPayment? {
        removeExpiredPayments()

        return finishingCardPaymentDao.getByOrderAndAddress(orderId, addressId)
    }

    private fun loadLastActivation(): LastActivationBundle {
        // A missing value means saveActivation was never called; error() then throws
        // IllegalStateException with this message.
        val json = preferences.getString(
                "com.zenberel.delivery.model.cod.last_activation_bundle",
                null
        ) ?: error("field 'lastActivationData' should not be empty at this moment")
        return LastActivationBundle(JSONObject(json))
    }

    private fun queryStatus(id: Int): Maybe<CodPaymentStatus> {
        // Any failure of the request, network errors included, becomes an empty Maybe through
        // onErrorResumeNext, so one bad poll does not end the interval stream in statusUpdates.
        return codPaymentApi.queryCodPaymentStatus(id)
                .flatMapMaybe {
                    val status = it.status
                    val message = it.message

                    // "error" and "expired" become Failure, using the server message or a default
                    // string. "complete" becomes Complete. Any other status, such as a
                    // still-pending payment, gives null and ends in Maybe.empty.
                    val result = when (status) {
                        "error" -> {
                            val resolvedMessage = message?.let { StringValue.Raw(it) }
                                    ?: StringValue.Res(R.string.delayed_check_in_dialog_message_failure)
                            CodPaymentStatus.Failure(resolvedMessage as StringValue)
                        }
                        "complete" -> {
                            CodPaymentStatus.Complete
                        }
                        "expired" -> {
                            val resolvedMessage = message?.let { StringValue.Raw(it) }
                                    ?: StringValue.Res(R.string.delayed_check_in_dialog_message_expired)
                            CodPaymentStatus.Failure(resolvedMessage as StringValue)
                        }
                        else -> {
                            null
                        }
                    }

                    if (result != null) {
                        Maybe.just<CodPaymentStatus>(result)
                    } else {
                        Maybe.empty<CodPaymentStatus>()
                    }
                }
                .onErrorResumeNext(Maybe.empty<CodPaymentStatus>())
    }

    private fun removeExpiredPayments() {
        // Удалять платежи старее 4 часов
        val threshold = clock.now().minusHours(4)
        // Example: at 15:00 the threshold is 11:00; a payment stamped 10:59 is removed, while one
        // stamped exactly 11:00 stays, because isBefore is strict.
        for (payment in finishingCardPaymentDao.all.filter { it.timestamp.isBefore(threshold) }) {
            finishingCardPaymentDao.remove(payment.paymentId)
        }
    }

    private fun saveLastActivation(activation: LastActivationBundle) {
        val editor = preferences.edit()
        editor.putString(
                "com.zenberel.delivery.model.cod.last_activation_bundle",
                activation.toJsonObject().toString()
        )
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following loadLastActivation already sees the new bundle.
        editor.apply()
    }

    private fun statusUpdates(paymentId: Int): Observable<CodPaymentStatus> {
        // An initial delay of 0 makes the first poll fire at once; later polls follow the
        // configured interval on the computation scheduler. Pending statuses and failed polls give
        // empty results, which flatMapMaybe drops.
        val events = Observable.interval(
                0L,
                appClientConfig.codPaymentStatusPollInterval.millis,
                TimeUnit.MILLISECONDS,
                MainSchedulers.computation
        )
                .flatMapMaybe { queryStatus(paymentId) }
        val push = createStatusSubject(paymentId)

        // Polls and pushes can both report the same outcome, so subscribers may get Complete or
        // Failure more than once. The stream never completes by itself because interval never
        // ends; disposing it stops polling and unregisters the push listener.
        return Observable.merge(events, push)
    }

    // private classes

    private class LastActivationBundle(val login: String, val orderId: String) {
        /**
         * getString throws JSONException if either key is missing, so a malformed stored bundle
         * fails on load.
         */
        constructor(obj: JSONObject): this(
                login = obj.getString("login"),
                orderId = obj.getString("order_id")
        )

        /**
         * The keys must match the JSON constructor above so that a saved bundle can be read back.
         */
        fun toJsonObject(): JSONObject {
            return buildJsonObject {
                put("login", login)
                put("order_id", orderId)
            }
        }
    }
}
