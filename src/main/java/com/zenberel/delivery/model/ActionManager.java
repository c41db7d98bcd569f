/*
 * Queues courier actions (code and QR check-ins, photo and signature check-ins, back-payment and
 * cash-on-delivery photos), stores most of them in a per-user SQLite table, and sends each one to
 * the server on one background thread. Each action is a Runnable whose performSync builds a
 * request and calls the API. The outcome is posted to the main thread, where handleOrderSuccess,
 * handleFailure, handleApiFailure or onRetryRequired removes or keeps the action and notifies its
 * one-shot callback and the registered listeners. Stored actions are reloaded at construction,
 * re-run by a periodic pass 3 s later and then every 15 minutes while any remain, and re-run
 * whenever connectivity returns. A static helper also gets and checks the courier's location
 * before a check-in.
 */
package com.zenberel.delivery.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.location.TrackingManager;
import com.zenberel.utils.ListenerRegistry;

import app.factory.OrderListState;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.collections.SetsKt;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONException;
import org.json.JSONObject;

import requests.Api;
import app.delivery.requests.CommitCheckInCodeReq;
import app.delivery.requests.CommitCheckInPlacePhotoReq;
import app.delivery.requests.CommitCheckInSignatureReq;
import app.delivery.requests.UploadBackPaymentReq;
import app.delivery.requests.UploadCodPaymentReq;

import retrofit2.Response;

import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.error.ApiErrorCode;
import ru.mibetec.base.model.network.error.ApiException;
import ru.mibetec.base.model.network.legacy_error.LegacyApiException;
import ru.mibetec.base.utils.Base64Utils;
import ru.mibetec.base.utils.CourierChangedEvent;
import ru.mibetec.base.utils.GeoDistance;
import ru.mibetec.base.utils.InternetConnection;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.CheckInMethod;
import ru.mibetec.model.analytics.events.LocationUpdateBeforeCheckinEvent;
import ru.mibetec.model.analytics.events.LocationUpdateFailedEvent;
import ru.mibetec.model.analytics.events.LocationUpdateHelpedEvent;
import ru.mibetec.model.analytics.events.OrderPointCheckInServerErrorEvent;
import ru.mibetec.model.analytics.events.OrderPointCheckInApiErrorEvent;
import ru.mibetec.model.analytics.events.OrderBackpaymentCheckUploadedEvent;
import ru.mibetec.model.analytics.events.OrderPointCheckInSucceedEvent;
import ru.mibetec.model.analytics.events.OrderSelfCollectionCheckUploadedByIdEvent;
import ru.mibetec.model.appconfig.client.local.CheckinLocationCheckType;
import ru.mibetec.model.order.OrderProviderContract;
import ru.mibetec.model.order.local.Address;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.OrderUtils;

import api.ApiError;
import app.location.BaseLocator;
import app.util.datetime.DateFormatKt;
import app.network.RetrofitApiProvider;
import appconfig.AppConfigProvider;
import clock.ServerClock;
import logging.CrashReporter;
import logging.Logger;
import orderevents.OrderCompletedTracker;

/**
 * Класс, отвечающий за все действия, которые отправляются на сервер.
 * - отметка о посещении точку
 * - отметка о присутствии возвращаемых средств
 * Класс отправляет действия на сервер и если сеть не отвечает то хранит их в БД.
 */
public class ActionManager implements InternetConnection.ConnectionListener {

    /**
     * API error codes that isNonRetryable treats as final: photo, signature, back-payment and cash
     * actions go to onCriticalFailure instead of being retried, and a code check-in stores the
     * result in its logicError flag.
     */
    private static final Set<ApiErrorCode> nonRetryableErrors;

    static {
        new HashSet<Consts.Errors>() {{
            add(Consts.Errors.ACTION_DENIED);
            add(Consts.Errors.TOO_FAR_CHECKIN);
            add(Consts.Errors.PHOTO_DOES_NOT_DEPICT_RECEIPT);
            add(Consts.Errors.COURIER_IS_BANNED);
        }};
        // Membership is only ever tested through isNonRetryable; codes outside this set are
        // retried by the photo, signature and payment actions.
        nonRetryableErrors =
                new HashSet<ApiErrorCode>() {{
                    add(ApiErrorCode.UNABLE_TO_PERFORM);
                    add(ApiErrorCode.FAR_AWAY_FROM_POINT);
                    add(ApiErrorCode.COURIER_PAYMENT_PHOTO_IS_INVALID);
                    add(ApiErrorCode.COURIER_PAYMENT_PHOTO_IS_NOT_REQUIRED);
                    add(ApiErrorCode.USER_BANNED);
                }};
    }

    /**
     * Outcome handlers and listener calls are posted through this handler so they run on the main
     * thread; the periodic sync is scheduled on it too.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread, so queued actions are sent one at a time in submission order and
     * blocking Retrofit execute() calls stay off the main thread.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * In-memory pending actions, loaded from the table at start and appended by the add* methods;
     * the hasPending* queries read it and periodicSync iterates it. Entries leave it only in
     * handleOrderSuccess, handleFailure and handleApiFailure.
     */
    private final ArrayList<BaseAction> actions = new ArrayList<>();
    /**
     * Resends every pending action and re-arms itself 15 * 60 * 1000 = 900000 ms (15 minutes)
     * later. Actions that are already synced or syncing return at once from run(), so resubmitting
     * them costs nothing.
     */
    private final Runnable periodicSync = new Runnable() {
        @Override
        public void run() {
            // When the list is empty it returns without rescheduling, so the cycle stops;
            // onRetryRequired and onConnectionChanged are what start it again.
            if (actions.size() == 0) {
                return;
            }
            // Drops any pending copies of this runnable first, so that calls from
            // onConnectionChanged or repeated postDelayed calls from onRetryRequired leave only
            // one timer armed.
            mainHandler.removeCallbacks(this);
            for (BaseAction a : actions) {
                executor.execute(a);
            }
            mainHandler.postDelayed(periodicSync, 15 * 60 * 1000);
        }
    };
    /**
     * Owns the stored actions and their photo blobs; every method on it opens and closes the
     * database per call.
     */
    private final ActionDatabase database;
    /**
     * Used only after a successful sync, to change the order/point status.
     */
    private final OrderProviderContract orderProvider;
    /**
     * Its getActiveItems is called on each failure path and after the status change on success.
     */
    private final OrderListState checkInLocationChecker;
    /**
     * Supplies the current courier id that handleResponse passes on with each server response.
     */
    private final AuthorizationManager authorizationManager;

    /**
     * Shared registry returned by getListeners; notified for every action, whether or not it has a
     * callback.
     */
    private final ListenerRegistry<ActionManagerListener> listeners = new ListenerRegistry<ActionManagerListener>();

    /**
     * Callback attached to one action. Each outcome handler calls exactly one of these methods and
     * then clears the field, so a callback fires at most once per action; actions restored from
     * the database carry none.
     */
    public interface ActionCallback {
        /**
         * Вызывается при успешном отметки
         */
        void onCheckInSucceeded(String orderId,
               String pointId,
               Order order,
               CheckInMethod method,
               boolean isPlacePhoto);

        /**
         * Вызывается при ошибке отметки
         */
        void onError(Consts.Errors errorCode, String orderId, String pointId, CheckInMethod method, boolean isPlacePhoto);

        /**
         * Вызывается при ошибке, связанной с ошибкой API
         */
        void onApiError(ApiErrorCode errorCode,
               String orderId,
               String pointId,
               CheckInMethod method,
               boolean isPlacePhoto);

        /**
         * Вызывается, когда требуется запустить автоматическую синхронизацию акшенов
         */
        void onRetry();
    }

    /**
     * Global sync listener. onSyncStarted is also posted through the main handler, so all three
     * methods arrive on the main thread. onSyncFinished covers both final failures and failures
     * that will be retried.
     */
    public interface ActionManagerListener {
        /**
         * Вызывается, когда синхронизация окончена с ошибкой.
         * ВСегда вызывается в главном потоке.
         */
        void onSyncFinished(String orderId, String pointId);

        /**
         * Вызывается когда отметка отправлена успешно.
         * ВСегда вызывается в главном потоке.
         */
        void onSyncSucceeded(String orderId,
                String pointId,
                Order order,
                boolean isPlacePhoto);

        /**
         * Вызывается, когда начнется синхрониация акшенов
         */
        void onSyncStarted(String orderId, String pointId);
    }

    /**
     * Chooses the database file: if "actions" + userId + ".db" already exists it is used,
     * otherwise the name is built from orderId. Example: userId "42", orderId 7 gives actions42.db
     * when that file exists and actions7.db when it does not. The connection listener is
     * registered before restoreActions schedules the first sync.
     */
    public ActionManager(AuthorizationManager authorizationManager, OrderProviderContract provider, OrderListState checker, String userId, int orderId) {
        String databaseName = "actions" + (!DApplication.getInstance2().getDatabasePath("actions" + userId + ".db").exists() ? orderId : userId) + ".db";
        database = new ActionDatabase(databaseName);
        this.authorizationManager = authorizationManager;
        orderProvider = provider;
        checkInLocationChecker = checker;
        InternetConnection.addListener(this);
        restoreActions();
    }

    /**
     * Used by the photo, signature and payment actions to choose between a final failure and a
     * retry, and by CodeCheckinAction to set logicError.
     */
    private boolean isNonRetryable(ApiErrorCode error) {
        return nonRetryableErrors.contains(error);
    }

    /**
     * Falls back to the last known location unless the location check is required
     */
    private static SingleSource<CourierChangedEvent<Location>> fallbackLocation(
            CheckinLocationCheckType mode,
            Throwable error)
            throws Exception {
        // Runs inside onErrorResumeNext. In any mode other than REQUIRED a failed location request
        // becomes the last known location, which may be null; in REQUIRED mode the original error
        // passes on to doOnError and the subscriber.
        if (mode != CheckinLocationCheckType.REQUIRED) {
            Location tmp = BaseLocator.getInstance().getLastLocation();
            return Single.just(new CourierChangedEvent<Location>(tmp));
        } else {
            return Single.error(error);
        }
    }

    /**
     * Ensure that last courier's location is in acceptable distance from order
     */
    static private void verifyCheckInLocation(CheckinLocationCheckType mode, double orderLat, double orderLng, long maxDistance, CourierChangedEvent<Location> event)
            throws Exception {
        // Only REQUIRED mode checks anything: a null location throws InvalidCheckInLocation, and a
        // haversine distance above maxDistance throws TooFarLocationException. The exception,
        // raised inside doOnSuccess, turns the Single into an error. Example: maxDistance 200 with
        // a distance of 250 fails, and a distance of exactly 200 passes. Other modes always reach
        // the success event below.
        if (mode == CheckinLocationCheckType.REQUIRED) {
            Location courierLocation = event.getValue();
            if (courierLocation == null) {
                throw new InvalidCheckInLocation();
            }
            double distance = GeoDistance.haversineDistance(orderLat, orderLng, courierLocation.getLatitude(), courierLocation.getLongitude());
            if (distance > maxDistance) {
                throw new InvalidCheckInLocation.TooFarLocationException(courierLocation, distance);
            }
        }
        // successful location request
        Analytics.track(LocationUpdateHelpedEvent.instance);
    }

    /**
     * Called through doOnError for every error in the chain, including the location exceptions
     * thrown by verifyCheckInLocation; only the event is tracked, not the error's details.
     */
    private static void logLocationError(Throwable error)
            throws Exception {
        Analytics.track(LocationUpdateFailedEvent.instance);
    }

    /**
     * Replaces the in-memory list with the stored rows. getAllActions skips unreadable rows, so a
     * bad row does not block the rest. The first sync pass runs 3000 ms later.
     */
    private void restoreActions() {
        actions.clear();
        actions.addAll(database.getAllActions());
        mainHandler.postDelayed(periodicSync, 3000);
    }

    /**
     * Final handling for a Consts.Errors failure, reached only through dispatchNoCheckIn. In that
     * path the payment actions pass a null code when their photo blob is missing. Example: a
     * BackPaymentAction with no stored blob is deleted from the table and the list, and its
     * callback gets onError(null, ...).
     */
    private void handleFailure(BaseAction action, Consts.Errors codeToRetry) {
        checkInLocationChecker.getActiveItems();

        // Every non-code action gets handleError = true. A code check-in is removed only for the
        // five listed codes; for any other code it stays queued with its logicError flag persisted
        // below.
        boolean handleError = !(action instanceof CodeCheckinAction) ||
                codeToRetry == Consts.Errors.CHECKIN_PICTURE_REQUIRED ||
                codeToRetry == Consts.Errors.ACTION_DENIED ||
                codeToRetry == Consts.Errors.INVALID_CHECKIN_METHOD ||
                codeToRetry == Consts.Errors.INVALID_ISO_DATE_FORMAT ||
                codeToRetry == Consts.Errors.PHOTO_DOES_NOT_DEPICT_RECEIPT;
        if (!(action instanceof CodeCheckinAction) || handleError) {
            database.deleteAction(action);
            actions.remove(action);
        }

        // Writes logicError into the row with this action's id; an action created by
        // sendCodeCheckin keeps id -1, so no stored row matches it.
        if (action instanceof CodeCheckinAction) {
            database.updateLogicError(action, action.logicError);

        }

        // The callback is cleared after use, so a second outcome for the same action cannot call
        // it again.
        if (action.callback != null) {
            ActionCallback callback = action.callback;
            callback.onError(codeToRetry,
                    action.orderId,
                    action.pointId,
                    action.getCheckInMethod(),
                    action.isPlacePhoto());
            action.callback = null;
        }

        for (ActionManagerListener listener : listeners.getListeners()) {
            listener.onSyncFinished(action.orderId, action.pointId);
        }
    }

    /**
     * Final handling for an ApiException, reached through onCriticalFailure. Non-code actions are
     * always deleted. A code check-in is deleted only for the four codes in errorsToIgnore;
     * otherwise it stays queued and its logicError (set from isNonRetryable) is saved.
     */
    private void handleApiFailure(BaseAction action, ApiErrorCode codeToRetry) {
        checkInLocationChecker.getActiveItems();

        Set<ApiErrorCode> errorsToIgnore = SetsKt.setOf(ApiErrorCode.COURIER_PAYMENT_PHOTO_IS_INVALID,
                ApiErrorCode.COURIER_PAYMENT_PHOTO_IS_NOT_REQUIRED,
                ApiErrorCode.INVALID_CHECKIN_METHOD,
                ApiErrorCode.INVALID_PARAMETERS);
        // Example: a code check-in rejected with FAR_AWAY_FROM_POINT gets logicError = true and is
        // not in errorsToIgnore, so it stays in the list and later passes return early in
        // performSync. INVALID_PARAMETERS would remove it.
        boolean handleError = !(action instanceof CodeCheckinAction) ||
                errorsToIgnore.contains(codeToRetry);
        if (!(action instanceof CodeCheckinAction) || handleError) {
            database.deleteAction(action);
            actions.remove(action);
        }

        if (action instanceof CodeCheckinAction) {
            database.updateLogicError(action, action.logicError);
        }

        if (action.callback != null) {
            ActionCallback callback = action.callback;
            callback.onApiError(codeToRetry,
                    action.orderId,
                    action.pointId,
                    action.getCheckInMethod(),
                    action.isPlacePhoto());
            action.callback = null;
        }

        for (ActionManagerListener listener : listeners.getListeners()) {
            listener.onSyncFinished(action.orderId, action.pointId);
        }
    }

    /**
     * The action stays in the list and the table; only the callback (onRetry) and the listeners
     * (onSyncFinished) are told. Re-arming the 15-minute timer keeps the retry going even if the
     * timer had stopped because the list was empty.
     */
    private void onRetryRequired(BaseAction action) {
        if (action.callback != null) {
            action.callback.onRetry();
            action.callback = null;
        }
        // notify listeners
        for (ActionManagerListener listener : listeners.getListeners()) {
            listener.onSyncFinished(action.orderId, action.pointId);
        }

        // restore periodic sync
        mainHandler.postDelayed(periodicSync, 15 * 60 * 1000);
    }

    /**
     * Runs on the main thread after onSuccess has set synced. The status change is subscribed
     * without keeping the Disposable, and getActiveItems runs when it completes. The order may be
     * null when handleResponse could not parse it.
     */
    private void handleOrderSuccess(BaseAction action, Order order) {
        orderProvider.changeStatus(action.orderId, action.pointId)
                .subscribe(checkInLocationChecker::getActiveItems)
                .isDisposed();
        // The row is deleted before the callback and listeners run, so by then hasPendingAction no
        // longer reports this order/point.
        database.deleteAction(action);
        actions.remove(action);
        if (action.callback != null) {
            ActionCallback callback = action.callback;
            callback.onCheckInSucceeded(action.orderId,
                    action.pointId,
                    order,
                    action.getCheckInMethod(),
                    action.isPlacePhoto());
            action.callback = null;
        }
        for (ActionManagerListener listener : listeners.getListeners()) {
            listener.onSyncSucceeded(action.orderId, action.pointId, order, action.isPlacePhoto());
        }
    }

    /**
     * Obtains current location of the courier
     *
     * @param orderLatitude  - latitude of the order
     * @param orderLongitude - longitude of the order
     * @return the location wrapped in an event, which may hold {@code null}
     */
    public static Single<CourierChangedEvent<Location>> requestCheckInLocation(double orderLatitude, double orderLongitude) {
        // Decides how much location work a check-in needs. NONE returns the last known location
        // (possibly null) with no checks. Otherwise the last known location is reused if it lies
        // within the server's maximum check-in distance, and a fresh reading is requested only
        // when it is missing or too far. Example: with a 300 m limit, a last location 120 m away
        // returns at once, while one 500 m away triggers the request below.
        CheckinLocationCheckType locationMode = AppConfigProvider
                .instance()
                .getClientConfig()
                .getCheckinLocationCheck();
        if (locationMode == CheckinLocationCheckType.NONE) {
            Location tmp = BaseLocator.getInstance().getLastLocation();
            return Single.just(new CourierChangedEvent<Location>(tmp));
        }
        long allowedDistance = AppConfigProvider
                .instance()
                .getServerConfig()
                .getMaxCheckinDistanceMeters();

        // A null last location skips the distance test and goes straight to the fresh request.
        Location lastLocation = BaseLocator.getInstance().getLastLocation();
        if (lastLocation != null &&
                GeoDistance.haversineDistance(orderLatitude, orderLongitude, lastLocation.getLatitude(), lastLocation.getLongitude()) <= allowedDistance) {
            // distance meets the requirements, return last known position
            return Single.just(new CourierChangedEvent<Location>(lastLocation));
        } else {
            // current position is required for validation
            Analytics.track(LocationUpdateBeforeCheckinEvent.instance);
            // The fresh reading is bounded by the client's configured maximum acquisition time in
            // seconds. Operator order matters: the fallback runs first, then the distance check
            // sees either the fresh or the fallback location, and doOnError then sees failures
            // from both.
            return TrackingManager
                    .getLocationWithTimeout(300, 2000, AppConfigProvider
                            .instance()
                            .getClientConfig()
                            .getMaxTimeToAcquireLocation()
                            .getSeconds(), TimeUnit.SECONDS)
                    .map(CourierChangedEvent::new)
                    .onErrorResumeNext(error -> fallbackLocation(locationMode, error))
                    .doOnSuccess(event -> verifyCheckInLocation(locationMode, orderLatitude, orderLongitude, allowedDistance, event))
                    .doOnError(error -> logLocationError(error));
        }
    }

    public ListenerRegistry<ActionManagerListener> getListeners() {
        return listeners;
    }

    /**
     * Проверяет, есть ли отметка для заказа/точки
     */
    public boolean hasPendingAction(String orderId, String pointId) {
        // Matches by exact equality of both ids. Payment actions hold "" as point id (stored as
        // NULL and restored as ""), so they match only a query with "". The check ignores sync
        // state.
        for (BaseAction action : actions) {
            boolean orderIdEq = action.orderId.equals(orderId);
            boolean pointIdEq = action.pointId.equals(pointId);
            if (orderIdEq && pointIdEq) {
                return true;
            }
        }
        return false;
    }

    /**
     * Проверяет, есть ли несинхронизированная отметка для заказа
     */
    public boolean hasPendingCheckin(Order order) {
        // Counts every queued action of this order except back-payment, cash-on-delivery ones
        // included, as long as it has not been marked synced.
        for (BaseAction action : actions) {
            if (!(action instanceof BackPaymentAction) && action.orderId.equals(order.getId()) && action.isNotSynced()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Проверяет, есть ли фото возвращаемых средств для заказа/точки
     */
    public boolean hasPendingPlacePhoto(Order order) {
        // Despite the method's name, it looks only for a BackPaymentAction of this order, in any
        // sync state.
        for (BaseAction action : actions) {
            if (action instanceof BackPaymentAction && action.orderId.equals(order.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Проверяет, есть ли  фото наличных для заказа/точки
     */
    public boolean hasPendingCodPayment(Order order) {
        // True while any cash-on-delivery photo of this order is still in the list, in any sync
        // state.
        for (BaseAction action : actions) {
            if (action instanceof CodPaymentAction && action.orderId.equals(order.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Проверяет, есть ли несинхронизированная отметка для заказа, которая сейчас синхронизируется
     */
    public boolean hasUnsyncedCheckin(Order order) {
        // Narrower than hasPendingCheckin: the action must also be inside run() on the executor
        // right now, since syncing is true only there.
        for (BaseAction action : actions) {
            if (!(action instanceof BackPaymentAction) && action.orderId.equals(order.getId()) && action.isNotSynced() && action.isSyncing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Запрашивает текущие координаты курьера
     */
    public Single<CourierChangedEvent<Location>> getCheckInLocation(double latitude, double longitude) {
        // Instance wrapper over the static location request; it adds no state.
        return requestCheckInLocation(latitude, longitude);
    }

    /**
     * Сннхронизирует ожидающие акшены конкретного заказа
     */
    public void syncOrderActions(Order order) {
        // Submits every queued action of the order to the executor; actions that are already
        // synced or syncing return at once from run().
        String orderId = order.getId();
        for (BaseAction action : actions) {
            if (action.orderId.equals(orderId)) {
                executor.execute(action);
            }
        }
    }

    /**
     * Добавляет акшен "фото возвращаемых средств"
     */
    public void addPlacePhotoCheckin(final String orderId, Bitmap photo, ActionCallback callback) {
        // Builds a BackPaymentAction from the last known location with no address. The row and
        // photo are saved before execute so that performSync can read the blob by the id that
        // saveAction assigns. If saving fails, id stays -1, readBlob finds nothing and the action
        // is discarded through dispatchNoCheckIn.
        Location lastLocation = BaseLocator.getInstance().getLastLocation();
        BaseAction action = new BackPaymentAction(createCommitApi(), orderId, lastLocation);
        action.callback = callback;
        database.saveWithBitmap(action, photo);
        actions.add(action);
        executor.execute(action);
    }

    /**
     * Добавляет акшен "отметка с фото места"
     */
    public void addSignatureCheckin(final String orderId,
                                    Address address,
                                    Bitmap photo,
                                    String recipientPosition,
                                    String recipientFullName,
                                    Location location,
                                    Integer paidWaitMinutes,
                                    ActionCallback callback) {

        // Despite this method's name, the action built is PlacePhotoCheckinAction, sent to
        // commitCheckInPlacePhoto with the bitmap as its payload. As with the other add* methods,
        // it is saved before it runs.
        BaseAction action = new PlacePhotoCheckinAction(createCommitApi(), orderId, address, recipientPosition, recipientFullName, location, paidWaitMinutes);
        action.callback = callback;
        database.saveWithBitmap(action, photo);
        actions.add(action);
        executor.execute(action);
    }


    /**
     * Добавляет акшен "отметка о Cod"
     */
    public void addCodPayment(final String orderId,
                              Bitmap photo,
                              ActionCallback callback) {

        // Same steps as addPlacePhotoCheckin, but with CodPaymentAction, which reports no check-in
        // analytics.
        Location lastLocation = BaseLocator.getInstance().getLastLocation();
        BaseAction action = new CodPaymentAction(createCommitApi(), orderId, lastLocation);
        action.callback = callback;
        database.saveWithBitmap(action, photo);
        actions.add(action);
        executor.execute(action);
    }

    /**
     * Отпраляет отметку о том, что код получен
     */
    public void sendCodeCheckin(String orderId,
                                Address address,
                                String code,
                                boolean withQr,
                                Location location,
                                Integer paidWaitMinutes,
                                ActionCallback callback) {
        // The entered code is written to the debug log.
        Logger.debug("ActionManager", "Action manager sendCodeCheckin code: " + code + "orderId: " + orderId + " addressId:  " +
                address.getId() + "with qr: " + withQr);
        // Unlike the add* methods, the code check-in is neither saved nor added to the list, so
        // hasPending* never see it and periodicSync never resends it. After a network failure only
        // the callback's onRetry is left to trigger another attempt.
        CodeCheckinAction action = new CodeCheckinAction(createCommitApi(), orderId, address, code, withQr, location, paidWaitMinutes, callback);
        executor.execute(action);
    }

    /**
     * Добавляет акшен "отметка о подписи"
     */
    public void addBackPayment(final String orderId,
                               Address address,
                               String recipientPosition,
                               String recipientFullName,
                               Bitmap signature,
                               Location location,
                               Integer paidWaitMinutes,
                               ActionCallback callback) {

        // Despite this method's name, the action built is SignatureCheckinAction, and the
        // signature bitmap becomes its stored payload.
        BaseAction action = new SignatureCheckinAction(createCommitApi(), orderId, address, recipientPosition, recipientFullName, location, paidWaitMinutes);
        action.callback = callback;
        database.saveWithBitmap(action, signature);
        actions.add(action);
        executor.execute(action);
    }

    /**
     * SQLite store for queued actions, one row per action with the photo or signature as a JPEG
     * blob. Its methods are synchronized on this helper, and each opens the database and closes it
     * before returning.
     */
    private class ActionDatabase extends SQLiteOpenHelper {

        /**
         * onUpgrade adds columns step by step; raising this number needs a new `from <= n` block
         * there.
         */
        private static final int VERSION = 7;

        private static final String TABLE_NAME = "actions";
        /**
         * The declaration order of these columns fixes the positions used everywhere else: bind()
         * uses indices 1 to 18 in this order, and the BaseAction cursor constructor reads indices
         * 0 to 17 from the getAllActions projection in the same order.
         */
        private static final String COLUMN_ID = "action_id";
        private static final String COLUMN_TYPE = "type";
        private static final String COLUMN_ORDER_ID = "order_id";
        private static final String COLUMN_ADDRESS_ID = "address_id";
        private static final String COLUMN_TIME = "time";
        private static final String COLUMN_LATITUDE = "lat";
        private static final String COLUMN_LONGITUDE = "lon";
        private static final String COLUMN_DATA = "data";
        private static final String COLUMN_LOGIC_ERROR = "logic_error";

        private static final String COLUMN_RECIPIENT_POSITION = "recipient_position";
        private static final String COLUMN_RECIPIENT_FULL_NAME = "recipient_full_name";

        private static final String COLUMN_PAID_WAIT_MINUTES = "paid_wait_minutes";

        private static final String COLUMN_ISSUE_ID = "issue_id";

        // courier location
        private static final String COLUMN_COURIER_LOCATION_TIMESTAMP = "courier_location_timestamp";
        // order location
        private static final String COLUMN_ADDRESS_LOCATION_LATITUDE = "address_location_lat";
        private static final String COLUMN_ADDRESS_LOCATION_LONGITUDE = "address_location_lon";
        private static final String COLUMN_ADDRESS_SEQUENCE = "address_sequence";
        private static final String COLUMN_ADDRESS_ACCURACY = "address_accuracy";

        public ActionDatabase(String databaseName) {
            super(DApplication.getInstance2(), databaseName, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creates the table at the current version with all 18 columns. action_id is the
            // integer primary key, so it takes the row id that executeInsert returns.
            db.execSQL(String.format("create table %s (" +
                            "%s integer PRIMARY KEY, " +
                            "%s text, %s text, %s text, %s integer, " +
                            "%s integer, %s integer, %s blob, %s integer, " +
                            "%s text, %s text, %s integer, %s integer, %s integer, " +
                            "%s real, %s real, %s integer," +
                            "%s real)",
                    TABLE_NAME,
                    COLUMN_ID,
                    COLUMN_TYPE, COLUMN_ORDER_ID, COLUMN_ADDRESS_ID, COLUMN_TIME,
                    COLUMN_LATITUDE, COLUMN_LONGITUDE, COLUMN_DATA,
                    COLUMN_LOGIC_ERROR,
                    COLUMN_RECIPIENT_POSITION,
                    COLUMN_RECIPIENT_FULL_NAME,
                    COLUMN_PAID_WAIT_MINUTES,
                    COLUMN_ISSUE_ID,
                    COLUMN_COURIER_LOCATION_TIMESTAMP,
                    COLUMN_ADDRESS_LOCATION_LATITUDE, COLUMN_ADDRESS_LOCATION_LONGITUDE, COLUMN_ADDRESS_SEQUENCE,
                    COLUMN_ADDRESS_ACCURACY
            ));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int from, int to) {
            // The steps add up: each `from <= n` block adds the columns introduced after version
            // n. Example: upgrading from 3 runs the blocks for 3, 4, 5 and 6 and adds
            // paid_wait_minutes, issue_id, the four location columns and address_accuracy. The -1
            // defaults match the sentinels used by getDoubleOrDefault and getLongOrDefault.
            if (from <= 1) {
                db.execSQL(String.format("ALTER TABLE %s " +
                                "ADD COLUMN %s INTEGER DEFAULT 0",
                        TABLE_NAME,
                        COLUMN_LOGIC_ERROR));
            }

            if (from <= 2) {
                db.execSQL(String.format("ALTER TABLE %s " +
                                "ADD COLUMN %s TEXT DEFAULT NULL",
                        TABLE_NAME,
                        COLUMN_RECIPIENT_POSITION));

                db.execSQL(String.format("ALTER TABLE %s " +
                                "ADD COLUMN %s TEXT DEFAULT NULL",
                        TABLE_NAME,
                        COLUMN_RECIPIENT_FULL_NAME));
            }

            if (from <= 3) {
                db.execSQL(String.format("ALTER TABLE %s " +
                                "ADD COLUMN %s INTEGER DEFAULT NULL",
                        TABLE_NAME,
                        COLUMN_PAID_WAIT_MINUTES));
            }

            if (from <= 4) {
                db.execSQL(String.format("ALTER TABLE %s " +
                                "ADD COLUMN %s INTEGER DEFAULT NULL",
                        TABLE_NAME,
                        COLUMN_ISSUE_ID));
            }

            if (from <= 5) {
                db.execSQL(String.format("ALTER TABLE %s " +
                                "ADD COLUMN %s INTEGER DEFAULT -1",
                        TABLE_NAME,
                        COLUMN_COURIER_LOCATION_TIMESTAMP));
                db.execSQL(String.format("ALTER TABLE %s " +
                                "ADD COLUMN %s REAL DEFAULT -1",
                        TABLE_NAME,
                        COLUMN_ADDRESS_LOCATION_LATITUDE));
                db.execSQL(String.format("ALTER TABLE %s " +
                                "ADD COLUMN %s REAL DEFAULT -1",
                        TABLE_NAME,
                        COLUMN_ADDRESS_LOCATION_LONGITUDE));
                db.execSQL(String.format("ALTER TABLE %s " +
                                "ADD COLUMN %s INTEGER DEFAULT -1",
                        TABLE_NAME,
                        COLUMN_ADDRESS_SEQUENCE));
            }
            if (from <= 6) {
                db.execSQL(String.format("ALTER TABLE %s " +
                                "ADD COLUMN %s REAL DEFAULT -1",
                        TABLE_NAME,
                        COLUMN_ADDRESS_ACCURACY));
            }
        }

        /**
         * Null stays null, so the data column is bound as SQL NULL and a later readBlob returns
         * null. Other bitmaps are JPEG-encoded at quality 80.
         */
        private byte[] compressBitmap(Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }
            try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                return os.toByteArray();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        public synchronized void saveWithBitmap(BaseAction action, Bitmap photo) {
            saveAction(action, compressBitmap(photo));
        }

        /**
         * INSERT OR REPLACE: an action with an id overwrites its own row, while one with id -1
         * leaves the key unbound and gets a new row id, which is written back to action.id. Errors
         * are logged and swallowed; since setTransactionSuccessful is not reached, the transaction
         * rolls back and the id keeps its old value.
         */
        public synchronized void saveAction(BaseAction action, byte[] data) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                db.beginTransaction();
                SQLiteStatement s = db.compileStatement(String.format(
                        "INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s) " +
                                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        TABLE_NAME,
                        COLUMN_ID,
                        COLUMN_TYPE,
                        COLUMN_ORDER_ID,
                        COLUMN_ADDRESS_ID,
                        COLUMN_TIME,
                        COLUMN_LATITUDE,
                        COLUMN_LONGITUDE,
                        COLUMN_DATA,
                        COLUMN_LOGIC_ERROR,
                        COLUMN_RECIPIENT_POSITION,
                        COLUMN_RECIPIENT_FULL_NAME,
                        COLUMN_PAID_WAIT_MINUTES,
                        COLUMN_ISSUE_ID,
                        COLUMN_COURIER_LOCATION_TIMESTAMP,
                        COLUMN_ADDRESS_LOCATION_LATITUDE,
                        COLUMN_ADDRESS_LOCATION_LONGITUDE,
                        COLUMN_ADDRESS_SEQUENCE,
                        COLUMN_ADDRESS_ACCURACY));
                s.clearBindings();
                action.bind(s, data);
                action.id = s.executeInsert();
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.error("ActionManager", e.toString(), e);
            } finally {
                db.endTransaction();
                db.close();
            }

        }

        public synchronized void deleteAction(BaseAction action) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                db.beginTransaction();
                // The id is put straight into the where clause; with id -1 the delete matches a
                // row only if one has key -1.
                db.delete(TABLE_NAME, COLUMN_ID + " = " + action.id, null);
                db.setTransactionSuccessful();
                db.endTransaction();
            } finally {
                db.close();
            }
        }

        public synchronized List<BaseAction> getAllActions() {
            ArrayList<BaseAction> actionList;
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = null;
            try {
                actionList = new ArrayList<>();
                // The projection order must match the indices read by the BaseAction cursor
                // constructor. Rows of type 'RestaurantCheckin' are filtered out and never loaded.
                cursor = db.query(TABLE_NAME,
                        new String[]{COLUMN_ID, COLUMN_TYPE,
                                COLUMN_ORDER_ID, COLUMN_ADDRESS_ID,
                                COLUMN_TIME, COLUMN_LATITUDE, COLUMN_LONGITUDE,
                                COLUMN_DATA,
                                COLUMN_LOGIC_ERROR,
                                COLUMN_RECIPIENT_POSITION, COLUMN_RECIPIENT_FULL_NAME,
                                COLUMN_PAID_WAIT_MINUTES, COLUMN_ISSUE_ID,
                                COLUMN_COURIER_LOCATION_TIMESTAMP,
                                COLUMN_ADDRESS_LOCATION_LATITUDE, COLUMN_ADDRESS_LOCATION_LONGITUDE, COLUMN_ADDRESS_SEQUENCE,
                                COLUMN_ADDRESS_ACCURACY},
                        COLUMN_TYPE + " != 'RestaurantCheckin'", null, null, null, null);

                BaseAction action;
                while (cursor.moveToNext()) {
                    // Each row is restored on its own: an unknown type or a bad row is logged and
                    // skipped instead of stopping the load.
                    try {
                        action = createAction(cursor);
                        actionList.add(action);
                    } catch (Exception e) {
                        Logger.error("ActionManager", "Cannot restore action", e);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return actionList;
        }

        private BaseAction createAction(Cursor cursor) {
            // The type column holds the class simple name written by bind(), compared here without
            // regard to case. Renaming an action class would leave its stored rows unreadable.
            String className = cursor.getString(1);
            BaseAction action;
            // Every restored action gets its own new Api instance from createCommitApi.
            Api api = createCommitApi();
            if (className.equalsIgnoreCase(PlacePhotoCheckinAction.class.getSimpleName())) {
                action = new PlacePhotoCheckinAction(api, cursor);
            } else if (className.equalsIgnoreCase(SignatureCheckinAction.class.getSimpleName())) {
                action = new SignatureCheckinAction(api, cursor);
            } else if (className.equalsIgnoreCase(BackPaymentAction.class.getSimpleName())) {
                action = new BackPaymentAction(api, cursor);
            } else if (className.equalsIgnoreCase(CodPaymentAction.class.getSimpleName())) {
                action = new CodPaymentAction(api, cursor);
            } else if (className.equalsIgnoreCase(CodeCheckinAction.class.getSimpleName())) {
                action = new CodeCheckinAction(api, cursor);
            } else {
                throw new RuntimeException("Unknown class: " + className);
            }
            return action;
        }

        /**
         * Reads the photo blob on demand so that restored actions do not keep images in memory.
         * Returns null when no row has this id or its data is NULL; callers treat null as a
         * missing payload.
         */
        public synchronized byte[] readBlob(BaseAction action) {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE_NAME,
                        new String[]{COLUMN_DATA},
                        COLUMN_ID + " = " + action.id,
                        null, null, null, null);

                byte[] result = null;
                if (cursor.moveToNext() && !cursor.isNull(0)) {
                    result = cursor.getBlob(0);
                }
                return result;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        }

        /**
         * Stores the flag as 1 or 0 in the row whose id is this action's id; with no matching row
         * nothing changes.
         */
        public synchronized void updateLogicError(BaseAction action, boolean logicError) {
            String sql = String.format("UPDATE %s SET %s = %s WHERE %s = %s",
                    TABLE_NAME,
                    COLUMN_LOGIC_ERROR, logicError ? "1" : "0",
                    COLUMN_ID, action.id);
            SQLiteDatabase db = getWritableDatabase();
            SQLiteStatement st = db.compileStatement(sql);
            try {
                st.executeUpdateDelete();
            } finally {
                st.close();
                db.close();
            }
        }
    }

    /**
     * Restores a NULL point id as "", matching bind(), which writes an empty point id as NULL.
     */
    private static String getStringOrEmpty(Cursor cursor, int pos) {
        return cursor.isNull(pos) ? "" : cursor.getString(pos);
    }

    /**
     * -1 is the same "no value" sentinel used for missing coordinates and in the upgrade defaults.
     */
    private static double getDoubleOrDefault(Cursor cursor, int pos) {
        return cursor.isNull(pos) ? -1 : cursor.getDouble(pos);
    }

    /**
     * Keeps the distinction between "not set" and 0 for the optional paid-wait and issue fields.
     */
    private static Integer getIntegerOrNull(Cursor cursor, int pos) {
        return cursor.isNull(pos) ? null : cursor.getInt(pos);
    }

    /**
     * -1 marks a missing timestamp or sequence; trackFailure treats any value at or below zero as
     * unknown.
     */
    private static long getLongOrDefault(Cursor cursor, int pos) {
        return cursor.isNull(pos) ? -1 : cursor.getLong(pos);
    }

    /**
     * A general class that is used for sending all actions to server.
     */
    private abstract class BaseAction implements Runnable {
        /**
         * -1 until saveAction assigns a row id; deleteAction, readBlob and updateLogicError all
         * look rows up by this value.
         */
        protected long id = -1;
        private final String orderId;
        private final String pointId;
        /**
         * Creation time in milliseconds, sent as the check-in time after ServerClock's offset; it
         * is restored from the table, so a retry sends the original time.
         */
        private final long checkInDateTime;

        // SENT to server
        private final double latitude;
        /**
         * Both are -1 when there was no location and 0 for payment actions without one;
         * hasCoordinates decides whether they are sent.
         */
        private final double longitude;

        /**
         * Set by CodeCheckinAction when the server returns a non-retryable code, and saved by the
         * failure handlers. A code action with this flag set skips its network call on every later
         * run.
         */
        protected boolean logicError;
        /**
         * True only while run() is executing performSync; run() refuses to start again while it is
         * set.
         */
        private boolean syncing;
        /**
         * Set in onSuccess before removal is posted, so a run() that arrives in between returns
         * without sending the action twice.
         */
        private boolean synced;

        protected String recipientPosition;
        protected String recipientFullName;
        protected Integer paidWaitMinutes;

        /**
         * New actions always start with null here; only a value restored from the table can be
         * non-null.
         */
        private final Integer issueId;

        // courier location timestamp
        private final long courierLocationTimestamp;
        /**
         * Coordinates and sequence of the target address; payment actions use 0, 0 and -1.
         */
        private final double addressLocationLat;
        private final double addressLocationLon;
        private final long addressSequence;
        /**
         * Despite the name, filled from the courier Location's accuracy (-1 without a location)
         * and reported as the check-in accuracy.
         */
        private final float addressAccuracy;

        /**
         * Колбек
         */
        protected ActionCallback callback;

        /**
         * Rebuilds an action from a getAllActions row. Index 7 (the blob) is not read here and is
         * loaded later by readBlob. Syncing and synced start false, so every restored action is
         * sent again. The recipient fields come from indices 9 and 10.
         */
        protected BaseAction(Cursor cursor) {
            this(
                    cursor.getLong(0),  // id
                    cursor.getString(2),    // order ID
                    getStringOrEmpty(cursor, 3),    // point ID
                    cursor.getLong(4),  // time
                    getDoubleOrDefault(cursor, 5),  // latitude
                    getDoubleOrDefault(cursor, 6),  // longitude
                    0L,  // data
                    cursor.getInt(8) != 0,  // logical error
                    false,  // syncing
                    false,  // synced
                    cursor.getString(9),
                    cursor.getString(10),
                    getIntegerOrNull(cursor, 11),
                    getIntegerOrNull(cursor, 12),
                    getLongOrDefault(cursor, 13),
                    getDoubleOrDefault(cursor, 14),
                    getDoubleOrDefault(cursor, 15),
                    getLongOrDefault(cursor, 16),
                    cursor.getFloat(17)
            );
        }

        /**
         * New action stamped with the current time. Without a location the coordinates and
         * accuracy are -1 and the courier timestamp is 0. The address coordinates and sequence
         * come from the caller.
         */
        protected BaseAction(String orderId, String pointId, int sequence, double latitude, double longitude, Location currentLocation) {
            this(
                    -1,  // id
                    orderId,  // order ID
                    pointId,  // point ID
                    new Date().getTime(),  // time
                    (currentLocation == null) ? -1 : currentLocation.getLatitude(),  // latitude
                    (currentLocation != null) ? currentLocation.getLongitude() : -1,  // longitude
                    0L,  // data
                    false,  // logical error
                    false,  // syncing
                    false,  // synced
                    null,  // recipient position
                    null,  // recipient full name
                    null,  // paid wait time
                    null,  // issue id
                    (currentLocation == null) ? 0L : currentLocation.getTime(),
                    latitude, longitude, sequence,
                    (currentLocation == null) ? -1 : currentLocation.getAccuracy()
            );
        }

        /**
         * Assigns every field from its arguments. The two public constructors differ only in where
         * the values come from.
         */
        private BaseAction(long id,
                             String orderId,
                             String pointId,
                             long time,
                             double latitude,
                             double longitude,
                             long rawData,
                             boolean logicError,
                             boolean syncing,
                             boolean synced,
                             String recipientPosition,
                             String recipientFullName,
                             Integer paidWait,
                             Integer issueId,
                             long courierLocationTimestamp,
                             double addressLocationLat,
                             double addressLocationLon,
                             long addressSequence,
                             float addressAccuracy) {
            this.id = id;
            this.orderId = orderId;
            this.pointId = pointId;
            this.checkInDateTime = time;
            this.latitude = latitude;
            this.longitude = longitude;
            this.logicError = logicError;
            this.syncing = syncing;
            this.synced = synced;
            this.recipientPosition = recipientPosition;
            this.recipientFullName = recipientFullName;
            this.paidWaitMinutes = paidWait;
            this.issueId = issueId;
            this.courierLocationTimestamp = courierLocationTimestamp;
            this.addressLocationLat = addressLocationLat;
            this.addressLocationLon = addressLocationLon;
            this.addressSequence = addressSequence;
            this.addressAccuracy = addressAccuracy;
        }

        /**
         * Each of these four runs on the main thread because the caller posts it through
         * mainHandler.
         */
        private void dispatchErrors(Consts.Errors codeToRetry) {
            handleFailure(this, codeToRetry);
        }

        private void dispatchApiError(ApiErrorCode codeToRetry) {
            handleApiFailure(this, codeToRetry);
        }

        private void dispatchRetry() {
            onRetryRequired(this);
        }

        private void dispatchOrder(Order order) {
            handleOrderSuccess(this, order);
        }

        /**
         * Posted from run(), so listeners hear of the start on the main thread even though the
         * sync runs on the executor.
         */
        private void notifyStarted() {
            for (ActionManagerListener listener : listeners.getListeners()) {
                listener.onSyncStarted(orderId, pointId);
            }
        }

        /**
         * Distance is computed only when all four coordinates are positive, so the -1 sentinel,
         * the 0, 0 of payment actions, and any zero or negative coordinate give -1. Location age
         * is in whole seconds. Example: a courier timestamp taken 90500 ms ago gives 90500 / 1000
         * = 90.
         */
        private void trackFailure(Consts.Errors errorCode, CheckInMethod method, String orderPointId) {
            float checkInDistance;
            if (latitude > 0 && longitude > 0 && addressLocationLat > 0 && addressLocationLon > 0) {
                checkInDistance = (float) GeoDistance.haversineDistance(latitude, longitude, addressLocationLat, addressLocationLon);
            } else {
                checkInDistance = -1f;
            }
            float checkInAccuracy = addressAccuracy;
            long courierLocationAge;
            if (courierLocationTimestamp > 0) {
                long currentTimestamp = System.currentTimeMillis();
                long ageInMillis = currentTimestamp - courierLocationTimestamp;
                courierLocationAge = ageInMillis / 1000;
            } else {
                courierLocationAge = -1;
            }
            double courierLatitude = latitude;
            double courierLongitude = longitude;

            Analytics.track(
                    new OrderPointCheckInServerErrorEvent(
                            orderId,
                            orderPointId,
                            addressSequence,
                            method,
                            errorCode,
                            checkInDistance,
                            courierLocationAge,
                            courierLatitude,
                            courierLongitude,
                            checkInAccuracy
                    )
            );
        }

        /**
         * Same measurements as trackFailure, reported with an ApiErrorCode in the API error event.
         */
        private void trackApiFailure(ApiErrorCode errorCode, CheckInMethod method, String orderPointId) {
            float checkInDistance;
            if (latitude > 0 && longitude > 0 && addressLocationLat > 0 && addressLocationLon > 0) {
                checkInDistance = (float) GeoDistance.haversineDistance(latitude, longitude, addressLocationLat, addressLocationLon);
            } else {
                checkInDistance = -1f;
            }
            float checkInAccuracy = addressAccuracy;
            long courierLocationAge;
            if (courierLocationTimestamp > 0) {
                long currentTimestamp = System.currentTimeMillis();
                long ageInMillis = currentTimestamp - courierLocationTimestamp;
                courierLocationAge = ageInMillis / 1000;
            } else {
                courierLocationAge = -1;
            }
            double courierLatitude = latitude;
            double courierLongitude = longitude;

            Analytics.track(
                    new OrderPointCheckInApiErrorEvent(
                            orderId,
                            orderPointId,
                            addressSequence,
                            method,
                            errorCode,
                            checkInDistance,
                            courierLocationAge,
                            courierLatitude,
                            courierLongitude,
                            checkInAccuracy
                    )
            );
        }

        /**
         * Final API failure. syncing is cleared here and handleApiFailure is posted to the main
         * thread. The error event is tracked only when isPlacePhoto is true, which holds for every
         * action type except CodPaymentAction.
         */
        protected void onCriticalFailure(ApiErrorCode errorCode) {
            Logger.debug("ActionManager", "Synchronization critically failed for " + describe());
            syncing = false;
            System.currentTimeMillis();
            mainHandler.post(() -> {
                        dispatchApiError(errorCode);
                    }
            );
            if (isPlacePhoto()) {
                trackApiFailure(errorCode, getCheckInMethod(), pointId);
            }
        }

        /**
         * Retryable failure. Network and API exceptions are only logged; anything else also goes
         * to the crash reporter. The action stays queued and onRetryRequired runs on the main
         * thread.
         */
        protected void dispatchError(Exception exception) {
            Logger.error("ActionManager", "Synchronization failed for " + describe(), exception);
            if (!(exception instanceof NoInternetException ||
                    exception instanceof LegacyApiException ||
                    exception instanceof ApiException)) {
                CrashReporter.report(exception);
            }
            syncing = false;
            mainHandler.post(this::dispatchRetry);
        }

        /**
         * Marks the action synced before handleOrderSuccess is posted, so that later run() calls
         * return at once. The success event is tracked for every type except CodPaymentAction.
         */
        protected void onSuccess(Order order) {
            Logger.debug("ActionManager", "Synchronization succeeded for " + describe());
            synced = true;
            syncing = false;
            System.currentTimeMillis();
            mainHandler.post(() ->
                    dispatchOrder(order));
            if (isPlacePhoto()) {
                Analytics.track(new OrderPointCheckInSucceedEvent(
                        orderId, pointId, OrderUtils.getSequenceForAddress(order, pointId), getCheckInMethod()
                ));
            }
        }

        /**
         * Binds the 18 INSERT parameters in column order. The id is bound only once assigned, so a
         * new action gets a fresh row id while a saved one replaces its own row. An empty point id
         * is stored as NULL.
         */
        void bind(SQLiteStatement s, byte[] data) {
            if (id != -1) {
                s.bindLong(1, id);
            }
            s.bindString(2, getClass().getSimpleName());
            s.bindString(3, orderId);
            if (TextUtils.isEmpty(pointId)) {
                s.bindNull(4);
            } else {
                s.bindString(4, pointId);
            }
            s.bindLong(5, checkInDateTime);
            s.bindDouble(6, latitude);
            s.bindDouble(7, longitude);
            if (data == null) {
                s.bindNull(8);
            } else {
                s.bindBlob(8, data);
            }
            s.bindLong(9, logicError ? 1 : 0);
            if (recipientPosition != null) {
                s.bindString(10, recipientPosition);
            } else {
                s.bindNull(10);
            }
            if (recipientFullName != null) {
                s.bindString(11, recipientFullName);
            } else {
                s.bindNull(11);
            }
            if (paidWaitMinutes != null) {
                s.bindLong(12, paidWaitMinutes);
            } else {
                s.bindNull(12);
            }
            if (issueId != null) {
                s.bindLong(13, issueId);
            } else {
                s.bindNull(13);
            }
            s.bindLong(14, courierLocationTimestamp);
            s.bindDouble(15, addressLocationLat);
            s.bindDouble(16, addressLocationLon);
            s.bindLong(17, addressSequence);
            s.bindDouble(18, addressAccuracy);
        }

        public String getPointId() {
            return pointId;
        }

        /**
         * Label for log lines, such as "CodPaymentAction:123:" for a payment action whose point id
         * is "".
         */
        protected String describe() {
            return getClass().getSimpleName() + ":" + orderId + ":" + pointId;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getOrderId() {
            return orderId;
        }

        /**
         * Selects whether check-in analytics are sent on success and on final failure; only
         * CodPaymentAction returns false.
         */
        public abstract boolean isPlacePhoto();

        public long getTimestamp() {
            return checkInDateTime;
        }

        /**
         * Checks if {@link BaseAction#latitude} and {@link BaseAction#longitude} those have acceptable values. Under acceptable value meant non-zero value that is not the -1/-1 stored for a missing location.
         *
         * @return true if latitude and longitude are non-zero values and not both -1, otherwise false.
         */
        protected boolean hasCoordinates() {
            // Examples: (-1, -1) gives false, (0, 37.6) gives false, (55.7, 37.6) gives true. When
            // false, the request carries null coordinates.
            return latitude != 0 && longitude != 0 && !(latitude == -1 && longitude == -1);
        }

        public boolean isNotSynced() {
            return !synced;
        }

        public boolean isSyncing() {
            return syncing;
        }

        /**
         * Entry point on the executor. Synchronized, so two runs of the same action cannot
         * overlap. The state check makes extra submissions harmless. Any exception that escapes
         * performSync is treated as a retryable failure.
         */
        @Override
        public final synchronized void run() {
            if (synced || syncing) {
                Logger.debug("ActionManager", "Cannot perform action synchronization for " + describe() + " (" + synced + ")");
                return;
            }
            Logger.debug("ActionManager", "Starting action synchronization for " + describe());
            try {
                syncing = true;
                mainHandler.post(this::notifyStarted);
                performSync();
            } catch (Exception ex) {
                dispatchError(ex);
            } finally {
                // Clears the flag even when performSync returns or throws without reaching a
                // handler that clears it, so the next pass can try again.
                syncing = false;
            }
        }

        /**
         * Final failure with a Consts.Errors code, routed to handleFailure on the main thread. The
         * payment actions call it with null when their blob is missing, which removes the action
         * for good.
         */
        protected void dispatchNoCheckIn(Consts.Errors errorCode) {
            Logger.debug("ActionManager", "Synchronization critically failed for " + describe());
            syncing = false;
            System.currentTimeMillis();
            mainHandler.post(() ->
                    dispatchErrors(errorCode));
            if (isPlacePhoto()) {
                trackFailure(errorCode, getCheckInMethod(), pointId);
            }
        }

        /**
         * Получить способ отметки
         */
        public abstract CheckInMethod getCheckInMethod();

        /**
         * Синхронизировать данный акшен
         */
        protected abstract void performSync();
    }

    /**
     * Photo check-in tied to a specific address. Its point id, sequence and coordinates come from
     * the Address, and its payload is the stored bitmap.
     */
    private class PlacePhotoCheckinAction extends BaseAction {

        private final Api api;

        protected PlacePhotoCheckinAction(Api api,
                                          String orderId,
                                          Address address,
                                          String recipientPosition,
                                          String recipientFullName,
                                          Location location,
                                          Integer paidWaitMinutes) {
            super(orderId,
                    address.getId(),
                    address.getSequence(),
                    address.getLat(),
                    address.getLon(),
                    location);
            this.api = api;
            this.recipientPosition = recipientPosition;
            this.recipientFullName = recipientFullName;
            this.paidWaitMinutes = paidWaitMinutes;
        }

        /**
         * The recipient and paid-wait fields are restored by the BaseAction cursor constructor,
         * not here.
         */
        protected PlacePhotoCheckinAction(Api api, Cursor cursor) {
            super(cursor);
            this.api = api;
        }

        @Override
        protected void performSync() {
            // Builds the request from stored state: the check-in time in the default zone, shifted
            // by the server clock offset and ISO-formatted; coordinates only when hasCoordinates
            // is true; and the blob Base64-encoded. A missing blob throws NoDataException, which
            // is retried, so the action stays queued.
            try {
                DateTime time = new DateTime(getTimestamp(), DateTimeZone.getDefault());
                String checkInTime = DateFormatKt.formatIsoDateTime(ServerClock.INSTANCE.applyOffset(time));
                Double latitude = null;
                Double longitude = null;
                if (hasCoordinates()) {
                    latitude = this.getLatitude();
                    longitude = this.getLongitude();
                }
                byte[] data = database.readBlob(this);
                if (data == null) {
                    throw new NoDataException();
                }
                CommitCheckInPlacePhotoReq req = new CommitCheckInPlacePhotoReq(
                        getOrderId(),
                        getPointId(),
                        checkInTime,
                        latitude,
                        longitude,
                        recipientPosition,
                        recipientFullName,
                        paidWaitMinutes,
                        Base64Utils.encodeToString(data));
                // Synchronous call on the executor thread. Any response body that parses as JSON
                // goes to handleResponse and counts as success; a null body throws out to run(),
                // which treats it as a retryable error.
                Response<ResponseBody> resp = api.commitCheckInPlacePhoto(req).execute();
                JSONObject jsonObject = new JSONObject(resp.body().string());
                handleResponse(this, jsonObject);
            } catch (ApiException exception) {
                ApiError error = exception.getError();
                if (isNonRetryable(error.getCode())) {
                    onCriticalFailure(error.getCode());
                } else {
                    System.currentTimeMillis();
                    dispatchError(exception);
                }
            } catch (IOException | NoDataException | JSONException exception) {
                dispatchError(exception);
            }
        }

        @Override
        public CheckInMethod getCheckInMethod() {
            return CheckInMethod.PLACE_PHOTO;
        }

        @Override
        public boolean isPlacePhoto() {
            return true;
        }
    }

    /**
     * Signature check-in for an address. Apart from the endpoint and the SIGNATURE method it
     * follows the same steps as PlacePhotoCheckinAction.
     */
    private class SignatureCheckinAction extends BaseAction {

        private final Api api;

        protected SignatureCheckinAction(Api api,
                                         String orderId,
                                         Address address,
                                         String recipientPosition,
                                         String recipientFullName,
                                         Location location,
                                         Integer paidWaitMinutes) {
            super(orderId,
                    address.getId(),
                    address.getSequence(),
                    address.getLat(),
                    address.getLon(),
                    location);
            this.api = api;
            this.recipientPosition = recipientPosition;
            this.recipientFullName = recipientFullName;
            this.paidWaitMinutes = paidWaitMinutes;
        }

        protected SignatureCheckinAction(Api api, Cursor cursor) {
            super(cursor);
            this.api = api;
        }

        @Override
        protected void performSync() {
            try {
                DateTime time = new DateTime(getTimestamp(), DateTimeZone.getDefault());
                String checkInTime = DateFormatKt.formatIsoDateTime(ServerClock.INSTANCE.applyOffset(time));
                Double latitude = null;
                Double longitude = null;
                if (hasCoordinates()) {
                    latitude = this.getLatitude();
                    longitude = this.getLongitude();
                }
                byte[] data = database.readBlob(this);
                if (data == null) {
                    throw new NoDataException();
                }
                CommitCheckInSignatureReq req = new CommitCheckInSignatureReq(
                        getOrderId(),
                        getPointId(),
                        checkInTime,
                        latitude,
                        longitude,
                        recipientPosition,
                        recipientFullName,
                        paidWaitMinutes,
                        Base64Utils.encodeToString(data));
                Response<ResponseBody> resp = api.commitCheckInSignature(req).execute();
                JSONObject jsonObject = new JSONObject(resp.body().string());
                handleResponse(this, jsonObject);
            } catch (ApiException exception) {
                ApiError error = exception.getError();
                if (isNonRetryable(error.getCode())) {
                    onCriticalFailure(error.getCode());
                } else {
                    System.currentTimeMillis();
                    dispatchError(exception);
                }
            } catch (IOException | NoDataException | JSONException exception) {
                dispatchError(exception);
            }
        }

        @Override
        public CheckInMethod getCheckInMethod() {
            return CheckInMethod.SIGNATURE;
        }

        @Override
        public boolean isPlacePhoto() {
            return true;
        }
    }

    /**
     * Check-in by an entered or scanned code, with no image payload.
     */
    private class CodeCheckinAction extends BaseAction {

        private final Api api;

        // SENT to server
        private String code;
        /**
         * bind() does not store code or viaQr, so an action rebuilt from a row has a null code and
         * viaQr false.
         */
        private boolean viaQr;

        protected CodeCheckinAction(Api api, String orderId, Address address,
                                    String code, boolean viaQr, Location lastLocation,
                                    Integer paidWaitMinutes, ActionCallback callback) {
            super(orderId,
                    address.getId(),
                    address.getSequence(),
                    address.getLat(),
                    address.getLon(),
                    lastLocation);

            this.api = api;
            this.code = code;
            this.viaQr = viaQr;
            this.paidWaitMinutes = paidWaitMinutes;
            this.callback = callback;
        }

        protected CodeCheckinAction(Api api, Cursor cursor) {
            super(cursor);
            this.api = api;
        }

        @Override
        public boolean isPlacePhoto() {
            return true;
        }

        @Override
        protected void performSync() {
            // A code check-in already rejected for good returns here without a network call or any
            // notification, and stays as it is.
            if (logicError) {
                System.currentTimeMillis();
                Logger.debug("ActionManager", "Skipping code checkin");
                return;
            }
            // Builds the request the same way as the other check-ins, but with the code in place
            // of a photo.
            try {

                DateTime time = new DateTime(getTimestamp(), DateTimeZone.getDefault());
                String checkInTime = DateFormatKt.formatIsoDateTime(ServerClock.INSTANCE.applyOffset(time));
                Double latitude = null;
                Double longitude = null;
                if (hasCoordinates()) {
                    latitude = this.getLatitude();
                    longitude = this.getLongitude();
                }

                String orderId = this.getOrderId();
                String pointId = this.getPointId();
                String recipientPosition = this.recipientPosition;
                String recipientFullName = this.recipientFullName;

                Response<ResponseBody> resp;
                CommitCheckInCodeReq req = new CommitCheckInCodeReq(
                        orderId,
                        pointId,
                        checkInTime,
                        latitude,
                        longitude,
                        recipientPosition,
                        recipientFullName,
                        paidWaitMinutes,
                        code);
                // QR and typed codes use different endpoints with the same request body.
                if (viaQr) {
                    resp = api.commitCheckInQrCode(req).execute();
                } else {
                    resp = api.commitCheckInCode(req).execute();
                }
                // A call that returns clears the flag, so the saved state reflects only the latest
                // server answer.
                logicError = false;
                JSONObject jsonObject = new JSONObject(resp.body().string());
                handleResponse(this, jsonObject);
            } catch (ApiException exception) {
                // Every API error ends in onCriticalFailure here; isNonRetryable only records the
                // answer in logicError, and handleApiFailure then decides whether the action is
                // dropped or kept.
                ApiErrorCode errorCode = exception.getError().getCode();
                logicError = isNonRetryable(errorCode);
                System.currentTimeMillis();
                onCriticalFailure(errorCode);
            } catch (JSONException | IOException exception) {
                dispatchError(exception);
            }
        }

        @Override
        public CheckInMethod getCheckInMethod() {
            return viaQr ? CheckInMethod.QR_CODE : CheckInMethod.CODE;
        }
    }

    /**
     * Photo upload for an order as a whole. The point id is "", the sequence -1 and the address
     * coordinates 0, 0, so failure analytics report the distance as -1.
     */
    private class BackPaymentAction extends BaseAction {

        private final Api api;

        protected BackPaymentAction(Api api, String orderId, Location location) {
            super(orderId,
                    "",
                    -1,
                    0d,
                    0d,
                    location);
            this.api = api;
        }

        protected BackPaymentAction(Api api, Cursor cursor) {
            super(cursor);
            this.api = api;
        }

        @Override
        public boolean isPlacePhoto() {
            return true;
        }

        @Override
        protected void performSync() {
            // Time formatting and reading the blob sit outside the try; an exception from them
            // escapes to run(), which routes it to dispatchError.
            DateTime time = new DateTime(getTimestamp(), DateTimeZone.getDefault());
            String checkInTime = DateFormatKt.formatIsoDateTime(ServerClock.INSTANCE.applyOffset(time));
            Double latitude = null;
            Double longitude = null;
            if (hasCoordinates()) {
                latitude = this.getLatitude();
                longitude = this.getLongitude();
            }
            byte[] data = database.readBlob(this);
            // A missing photo is final: dispatchNoCheckIn(null) removes the action and calls the
            // callback's onError with a null code.
            if (data == null) {
                dispatchNoCheckIn(null);
                return;
            }
            UploadBackPaymentReq req = new UploadBackPaymentReq(
                    getOrderId(),
                    latitude,
                    longitude,
                    checkInTime,
                    Base64Utils.encodeToString(data));
            // Failures other than ApiException go through dispatchError. The action stays queued,
            // the callback and listeners are notified, and a later sync pass sends it again.
            try {
                Response<ResponseBody> resp = api.uploadBackPaymentPhoto(req).execute();

                // Tracked as soon as execute() returns, before the body is parsed.
                Analytics.track(new OrderBackpaymentCheckUploadedEvent(getOrderId()));
                JSONObject jsonObject = new JSONObject(resp.body().string());
                handleResponse(this, jsonObject);
            } catch (ApiException exception) {
                // Non-silent API errors go to the crash reporter with the order id, the server
                // time and the error code, before the retry decision.
                if (!exception.getError().isSilent()) {
                    CrashReporter.report(new Exception("Order id: " + this.getOrderId() + " Server time: " + ServerClock.INSTANCE.now() + " Failed to send back-payment - " + exception.getError().getCode()));
                }
                ApiErrorCode errorCode = exception.getError().getCode();
                if (isNonRetryable(errorCode)) {
                    onCriticalFailure(errorCode);
                } else {
                    System.currentTimeMillis();
                    dispatchError(exception);
                }
            } catch (Exception exception) {
                // report and retry everything else
                dispatchError(exception);
            }
        }

        @Override
        public CheckInMethod getCheckInMethod() {
            return CheckInMethod.BACK_PAYMENT;
        }
    }

    /**
     * Cash-on-delivery photo for an order, shaped like BackPaymentAction. It returns false from
     * isPlacePhoto, so it sends no check-in success or failure events.
     */
    private class CodPaymentAction extends BaseAction {

        private final Api api;

        protected CodPaymentAction(Api api, String orderId, Location location) {
            super(orderId,
                    "",
                    -1,
                    0d,
                    0d,
                    location);
            this.api = api;
        }

        protected CodPaymentAction(Api api, Cursor cursor) {
            super(cursor);
            this.api = api;
        }

        @Override
        public boolean isPlacePhoto() {
            return false;
        }

        @Override
        protected void performSync() {
            // Same steps as the back-payment sync: time, optional coordinates, a required blob,
            // then the upload. A missing blob ends the action through dispatchNoCheckIn(null).
            DateTime time = new DateTime(getTimestamp(), DateTimeZone.getDefault());
            String checkInTime = DateFormatKt.formatIsoDateTime(ServerClock.INSTANCE.applyOffset(time));
            Double latitude = null;
            Double longitude = null;
            if (hasCoordinates()) {
                latitude = this.getLatitude();
                longitude = this.getLongitude();
            }

            byte[] data = database.readBlob(this);
            if (data == null) {
                dispatchNoCheckIn(null);
                return;
            }
            UploadCodPaymentReq req = new UploadCodPaymentReq(
                    getOrderId(),
                    latitude,
                    longitude,
                    checkInTime,
                    Base64Utils.encodeToString(data));
            try {
                Response<ResponseBody> resp = api.uploadCodPaymentPhoto(req).execute();

                // Tracked once the upload call returns, before the response is parsed.
                Analytics.track(new OrderSelfCollectionCheckUploadedByIdEvent(getOrderId()));
                JSONObject jsonObject = new JSONObject(resp.body().string());
                handleResponse(this, jsonObject);
            } catch (ApiException exception) {
                ApiErrorCode errorCode = exception.getError().getCode();
                if (isNonRetryable(errorCode)) {
                    onCriticalFailure(errorCode);
                } else {
                    System.currentTimeMillis();
                    dispatchError(exception);
                }
            } catch (Exception exception) {
                // report and retry everything else
                dispatchError(exception);
            }
        }

        @Override
        public CheckInMethod getCheckInMethod() {
            return CheckInMethod.COD;
        }
    }

    /**
     * Thrown by the photo and signature check-ins when readBlob returns null; it is handled as a
     * retryable error.
     */
    private static class NoDataException extends Exception {
        private static final long serialVersionUID = -6257667106447855482L;
    }

    /**
     * Thrown from verifyCheckInLocation in REQUIRED mode when no location is available; the
     * subclass below covers a location that is too far away.
     */
    static public class InvalidCheckInLocation extends Exception {
        static public class TooFarLocationException extends InvalidCheckInLocation {
            private final double lat;
            private final double lon;
            private final long timestamp;
            private final double distance;

            public double getDistance() {
                return distance;
            }

            /**
             * Copies only latitude, longitude and time from the location, together with the
             * measured distance.
             */
            public TooFarLocationException(Location location, double distance) {
                super();
                lat = location.getLatitude();
                lon = location.getLongitude();
                timestamp = location.getTime();
                this.distance = distance;
            }

            /**
             * Rebuilds a Location with provider "TMP" from the three copied values; accuracy and
             * other data of the original are not kept.
             */
            public Location getLocation() {
                Location point = new Location("TMP");
                point.setLatitude(lat);
                point.setLongitude(lon);
                point.setTime(timestamp);
                return point;
            }
        }
    }

    /**
     * dispatchError never sends it to the crash reporter.
     */
    public static class NoInternetException extends RuntimeException {
    }

    /**
     * A generic method that runs when action gets synchronized
     */
    private void handleResponse(BaseAction action, JSONObject resp) {
        // Runs on the executor after a call returns. When a courier is logged in, the full
        // response goes to OrderCompletedTracker with that courier's id. The "order" object is
        // parsed, and a missing or malformed order is logged and left null. onSuccess runs in
        // every case, so any JSON response counts as success.
        CourierWrapper currentCourier = authorizationManager.getCurrentCourier();
        if (currentCourier != null) {
            long courierId = currentCourier
                    .getModel()
                    .getId();
            OrderCompletedTracker.INSTANCE
                    .handleOrderCompletedPush(resp, String.valueOf(courierId));
        }
        Order order = null;
        try {
            order = Order.getOrder(resp.getJSONObject("order"));
        } catch (Exception e) {
            Logger.error("Cannot parse order", e);
        }
        action.onSuccess(order);
    }

    private static Api createCommitApi() {
        // Each call builds a new Retrofit API for the NEW_2_x API type with a default GsonBuilder;
        // every action, new or restored, gets its own.
        return RetrofitApiProvider.getInstance()
                .createApi(Api.class,
                        ApiType.NEW_2_x,
                        new GsonBuilder(),
                        "CommitCheckInApi");
    }

    @Override
    public void onConnectionChanged(boolean hasInternetConnection) {
        // Runs the periodic pass at once on the calling thread when connectivity returns. Because
        // periodicSync removes its pending timer and reschedules, the 15-minute interval restarts
        // from this moment; with an empty list nothing happens.
        if (hasInternetConnection) {
            periodicSync.run();
        }
    }
}
