/*
 * Holds the logged-in courier for the app, loads it from storage at start-up and replaces it on
 * login, quick registration or logout. login() and quickRegister() make their network call on a
 * background AsyncTask and store the courier and refresh the session there. Then, on the main
 * thread, they update the crash and analytics identity, notify the CourierListeners and call back.
 * Every courier, whether parsed from a login body, a registration response or the stored record,
 * is wrapped by createCourierWrapper() together with the requisite keys and transport types.
 * update() turns one CourierWrapper refresh into a Completable by attaching an update listener for
 * as long as it runs.
 */
package com.zenberel.delivery.model;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import app.auth.AuthorizationApi;
import app.auth.SignInRequest;
import app.auth.tracking.ApprovalStatusTracker;
import app.core2.ExecutorProvider;
import app.network.RetrofitApiProvider;
import app.vehicle.VehicleProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.di.ApplicationComponent;
import com.zenberel.delivery.model.server.ServerApi;
import com.zenberel.delivery.model.server.ServerRequest;
import com.zenberel.delivery.model.server.ServerResponse;
import com.zenberel.delivery.model.user.requisites.structure.Requisite;
import com.zenberel.utils.MessageCache;

import courier.CourierUpdater;

import io.reactivex.CompletableEmitter;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import logging.Logger;

import org.json.JSONObject;

import push.token.di.PushTokenComponent;

import registration.RegistrationRequestBuilder;

import requisites.RequisiteList;

import retrofit2.Response;

import ru.mibetec.base.model.device_id.DeviceIdProvider;
import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.error.ApiErrorCode;
import ru.mibetec.base.model.network.error.ApiException;
import ru.mibetec.base.model.network.error.ApiParameterErrorCode;
import ru.mibetec.base.utils.CourierChangedEvent;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.courier.local.models.CourierWithRelations;
import ru.mibetec.model.token.local.PushToken;
import ru.mibetec.model.vehicle.local.CourierTransportType;

import scheduledwork.ScheduledWorkNotifier;

import user.attributes.UserIdAttribute;

/**
 * Синглтон - хранилище текущей авторизованной учетной записи. А также ее сохранение и загрузка из БД.
 */
public class AuthorizationManager implements CourierUpdater {

    /**
     * Registered listeners, kept free of duplicates by addListener(); each one hears of every
     * courier change, including the change to null on logout.
     */
    private final List<CourierListener> listeners = new LinkedList<>();
    private final ApplicationComponent.ApplicationInjectorBuilder component;
    /**
     * Set on every logout() call, even when no courier was logged in, and kept until the next
     * logout.
     */
    private LogoutReason logoutReason = LogoutReason.NONE;
    /**
     * Null means logged out; isLoggedIn() and isLoggedOut() read only this field.
     */
    private CourierWrapper currentCourier = null;

    public AuthorizationManager(ApplicationComponent.ApplicationInjectorBuilder provideInjector) {
        this.component = provideInjector;
    }

    private static CourierWithRelations buildCourierFromJson(JSONObject json, List transportTypes, List requisites) {
        return CourierWithRelations.Companion.fromJson(json, transportTypes, requisites);
    }

    /**
     * Signs in with a phone number and code; the result reaches callback on the main thread once
     * the background task ends.
     */
    @SuppressLint("StaticFieldLeak")
    public void login(String phoneNumber, String code, final ResultCallback callback) {
        final GsonBuilder gson = new GsonBuilder();
        // Login bodies are parsed with deserializeCourier(), so the CourierWrapper comes back
        // already wrapped with its relations.
        gson.registerTypeAdapter(CourierWrapper.class,
                (JsonDeserializer<CourierWrapper>) AuthorizationManager.this::deserializeCourier);

        final AuthorizationApi api = RetrofitApiProvider.getInstance().createApi(AuthorizationApi.class, ApiType.NEW_2_x, gson, "Authorization");
        new AsyncTask<Void, Void, Consts.Errors>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            protected Consts.Errors doInBackground(Void... voids) {
                try {
                    // Waits at most 500 ms for the first push token; a timeout or an error yields
                    // an event holding null, so sign-in goes ahead without a token.
                    CourierChangedEvent<PushToken> event =
                            PushTokenComponent.getInstance().getPushTokenRepository().pushTokenObservable().firstOrError()
                                    .timeout(500L, TimeUnit.MILLISECONDS)
                                    .map(CourierChangedEvent::new)
                                    .onErrorReturnItem(new CourierChangedEvent<>(null))
                                    .blockingGet();
                    PushToken pushToken = event.getValue();
                    String notificationsToken = null;
                    String notificationsType = null;

                    // The token and its type go into the request together, or both stay null.
                    if (pushToken != null) {
                        notificationsToken = pushToken.getToken();
                        notificationsType = pushToken.getType().getLabel();
                    }
                    SignInRequest request = new SignInRequest(
                            phoneNumber,
                            code,
                            DeviceIdProvider.getProvider().getDeviceId(),
                            notificationsToken,
                            notificationsType
                    );
                    Response<CourierWrapper> response = api.login(request).execute();
                    // A non-2xx reply becomes UNKNOWN_ERROR without its body being read.
                    if (!response.isSuccessful()) {
                        return Consts.Errors.UNKNOWN_ERROR;
                    }

                    try {
                        // currentCourier is assigned before saving, so it stays set even if saving
                        // or the session refresh throws and UNKNOWN_ERROR is returned; a null body
                        // fails at getModel() and lands in the same catch.
                        currentCourier = response.body();
                        component.build().getCourierStorage().saveCourier(currentCourier.getModel());
                        initSessionComponents();
                    } catch (Exception e) {
                        Logger.error("AuthorizationManager", "json parsing failure", e);
                        return Consts.Errors.UNKNOWN_ERROR;
                    }
                } catch (Exception e) {
                    // ApiException codes are checked in a fixed order: network error, ban,
                    // disabled device, then the parameter codes. A reply carrying several codes
                    // maps to the first match, so NETWORK_ERROR together with USER_BANNED gives
                    // NO_INTERNET.
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        Set<ApiErrorCode> apiErrorCodes = apiException.getError().getErrorCodes();
                        ApiParameterErrorCode parameterErrorCode = apiException.getError().getParameterErrorCode();
                        if (apiErrorCodes.contains(ApiErrorCode.NETWORK_ERROR)) {
                            return Consts.Errors.NO_INTERNET;
                        } else if (apiErrorCodes.contains(ApiErrorCode.USER_BANNED)) {
                            return Consts.Errors.COURIER_IS_BANNED;
                        } else if (apiErrorCodes.contains(ApiErrorCode.DEVICE_IS_DISABLED)) {
                            return Consts.Errors.DEVICE_DISABLED;
                        } else if (parameterErrorCode == ApiParameterErrorCode.INVALID_VALUE) {
                            return Consts.Errors.INVALID_CODE;
                        } else if (parameterErrorCode == ApiParameterErrorCode.INVALID_PHONE) {
                            return Consts.Errors.INCORRECT_CREDENTIALS;
                        } else {
                            return Consts.Errors.UNKNOWN_ERROR;
                        }
                    } else {
                        Logger.error("AuthorizationManager", "Cannot parse current user", e);
                        Logger.logException("SERVER: Cannot parse " + getClass().getSimpleName(), e);
                        return Consts.Errors.UNKNOWN_ERROR;
                    }
                }
                // null tells onPostExecute() that sign-in succeeded.
                return null;
            }

            @Override
            protected void onPostExecute(Consts.Errors res) {
                super.onPostExecute(res);
                // Identity and listeners are refreshed before the callback on every outcome; on
                // success, dispatchResult() then notifies the listeners again.
                updateUserIdentity();
                dispatchResult(callback, res);
            }
        }.executeOnExecutor(ExecutorProvider.getExecutor());
    }

    private CourierWrapper deserializeCourier(JsonElement courierJson, Type courierType,
                                              JsonDeserializationContext context) throws JsonParseException {

        JSONObject json;
        try {
            // Gson's element is turned into an org.json object through its JSON text, because
            // buildCourierFromJson takes a JSONObject; any failure is rethrown unchecked.
            json = new JSONObject(courierJson.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return createCourierWrapper((t, r) -> buildCourierFromJson(json, t, r));
    }

    /**
     * Сброс данных авторизации, закрытие сессии (сброс авторизации на сервере тут еще нет).
     */
    public void logout(LogoutReason logoutReason) {
        this.logoutReason = logoutReason;
        if (currentCourier != null) {
            // The id is read before the reference is cleared, because removal from storage needs
            // it.
            int id = currentCourier.getModel().getId();
            currentCourier = null;
            component.build().getCourierStorage().remove(id);
            // Order batches, orders, courier data updates, session, cache and sync state are
            // cleared one after another; each blockingAwait() blocks the calling thread until that
            // step finishes.
            component.build().getOrderBatchRepository().clearOrderBatches().blockingAwait();
            component.build().getOrderProvider().reset().blockingAwait();
            component.build().getCourierDataRepository().cancelUpdates().blockingAwait();
            component.build().getSessionStorage().setSession(null);
            component.build().getCacheManager().reset();
            component.build().getSyncRepository().clear().blockingAwait();
            MessageCache.getInstance().clearAll();
            // Clears the crash and analytics user ids and notifies the listeners with null.
            updateUserIdentity();
        }
    }

    /**
     * Registers through ServerApi with the built request; callback gets onSuccess() or onError()
     * with the failure.
     */
    @SuppressLint("StaticFieldLeak")
    public void quickRegister(RegistrationRequestBuilder courierRequest, final AuthCallback callback) {
        final ServerRequest request = courierRequest.build();
        new AsyncTask<Void, Void, RegistrationResult>() {
            @Override
            protected RegistrationResult doInBackground(Void... params) {
                try {
                    ServerResponse response = ServerApi.execute(request);
                    // Success is taken only when a response exists and isEmpty() reports true; the
                    // courier is then built from that response's JSON.
                    if (response != null && response.isEmpty()) {
                        CourierWrapper wrappedCourier = wrapCourier(response);
                        currentCourier = wrappedCourier;
                        component.build().getCourierStorage().saveCourier(currentCourier.getModel());
                        initSessionComponents();
                        return null;
                    } else {
                        Consts.Errors error = Consts.Errors.UNKNOWN_ERROR;
                        // The server's first known error is returned with its message; otherwise
                        // the result is UNKNOWN_ERROR with an empty message.
                        if (response != null && response.getFirstKnownError() != null) {
                            error = response.getFirstKnownError();
                            return new RegistrationResult(error, response.getErrorMessage());
                        } else {
                            return new RegistrationResult(error);
                        }
                    }
                } catch (Exception e) {
                    Logger.error("AuthorizationManager", "Quick registration request failed", e);
                    return new RegistrationResult(Consts.Errors.UNKNOWN_ERROR);
                }
            }

            @Override
            protected void onPostExecute(RegistrationResult registrationResult) {
                updateUserIdentity();
                // A null result means success, after which the listeners are notified once more
                // following onSuccess().
                if (registrationResult != null) {
                    callback.onError(registrationResult);
                } else {
                    callback.onSuccess();
                    notifyListeners(currentCourier);
                }
                // Runs whenever a courier is held after the task, whichever callback was called.
                if (currentCourier != null) {
                    component.getCourierSessionNotifier().onCourierLoggedIn();
                }
            }
        }.executeOnExecutor(ExecutorProvider.getExecutor());
    }

    /**
     * Reloads the stored courier without touching listeners or identity, unlike init().
     */
    public void restoreCourier() {
        currentCourier = loadSavedCourier();
    }

    private CourierWrapper loadSavedCourier() {
        final CourierWithRelations savedCourier = component.build().getCourierStorage().load();
        if (savedCourier != null) {
            // The stored record already holds its relations, so withRelations() returns it
            // unchanged and the transport types and keys go unused.
            return createCourierWrapper((type, req) -> withRelations(savedCourier, type, req));
        } else {
            return null;
        }
    }

    private void notifyListeners(CourierWrapper courier) {
        // The size is read again on each pass, so a listener added during dispatch is also called.
        for (int i = 0; i < listeners.size(); ++i) {
            listeners.get(i).onCourierChanged(courier);
        }
    }

    private void dispatchResult(ResultCallback callback, Consts.Errors result) {
        // A non-null error goes to onResult(); success calls onCancel() and then notifies the
        // listeners.
        if (result != null) {
            callback.onResult(result);
            // Все плохо
        } else {
            // Успешный логин
            callback.onCancel();
            notifyListeners(currentCourier);
        }
    }

    private void initSessionComponents() {
        // Refreshes the session repository and blocks until it finishes; its value and any error
        // are dropped, so a failed refresh never fails the login.
        component.build().getSessionService().getSessionRepository().refresh().ignoreElement().onErrorComplete().blockingAwait();
    }

    public void removeListener(CourierListener listener) {
        listeners.remove(listener);
    }

    /**
     * Используется для уведомления о необходимости обновления информации данных профиля курьера {@link CourierWrapper}
     * Все просто и прямо: дернули - обновили информацию об аккаунте с сервера.
     */
    @Override
    public io.reactivex.Completable update() {
        CourierWrapper courierWrapper = getCurrentCourier();
        // With no courier there is nothing to refresh, so the Completable completes at once.
        if (courierWrapper == null) {
            return io.reactivex.Completable.complete();
        }

        return io.reactivex.Completable.create(emitter -> observeUpdate(courierWrapper, emitter));
    }

    /**
     * The courier has seen the time slots: the profile is read again, since what the server says of the courier
     * (its unseen days, its registration) changes with that. A failure is left to the next update.
     */
    public void finishRegistrationWithTimeSlot() {
        update().onErrorComplete().subscribe();
    }

    public void addListener(CourierListener listener) {
        // Adding the same listener twice has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public CourierWrapper getCurrentCourier() {
        return currentCourier;
    }

    /**
     * Returns the same object as getCurrentCourier().
     */
    public CourierWrapper getCurrentCourierWrapper() {
        return currentCourier;
    }

    public LogoutReason getLogoutReason() {
        return logoutReason;
    }

    public void init(ScheduledWorkNotifier scheduledWorkNotifier) {
        // The saved courier is loaded before the notifier and the tracker are registered, so they
        // receive it directly rather than through a listener call.
        currentCourier = loadSavedCourier();
        Logger.info("AuthorizationManager", "Current user: " + currentCourier);
        if (currentCourier != null) {
            scheduledWorkNotifier.setCourier(currentCourier);
            ApprovalStatusTracker.getInstance().subscribeTo(currentCourier);
        }
        addListener(scheduledWorkNotifier);
        addListener(ApprovalStatusTracker.getInstance());
    }

    public boolean isLoggedIn() {
        return currentCourier != null;
    }

    public boolean isLoggedOut() {
        return !isLoggedIn();
    }

    private static CourierWithRelations withRelations(CourierWithRelations courier,
                                                      java.util.List<CourierTransportType> vehicleModels,
                                                      java.util.List<String> keys) {
        return courier;
    }

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    public static AuthorizationManager getInstance() {
        // Reaches the instance owned by the application object rather than a static field.
        return DApplication.getInstance2().getAuthorizationManager();
    }

    private void updateUserIdentity() {
        if (currentCourier != null) {
            CourierWithRelations courier = currentCourier.getModel();
            // Crash reports carry the courier id as text, so 1234 becomes "1234"; with no courier,
            // an empty string replaces it.
            FirebaseCrashlytics.getInstance().setUserId(Integer.toString(courier.getId()));
            Analytics.setUserProperty(new UserIdAttribute(courier.getId()));
        } else {
            FirebaseCrashlytics.getInstance().setUserId("");
            Analytics.setUserProperty(new UserIdAttribute(null));
        }
        notifyListeners(currentCourier);
    }

    private CourierWrapper createCourierWrapper(CourierBuilder courierGenerator) {
        RequisiteList requisiteList = component.build().getRequisiteList();
        VehicleProvider transportList = component.build().getVehicleProvider();
        // Only the requisite keys, not the whole requisites, are passed to the builder, along with
        // the known transport types.
        List<String> supportedKeys = CollectionsKt.map(requisiteList.getRequisites(), Requisite::getKey);
        CourierWithRelations model = courierGenerator.build(transportList.getCourierTransportTypes(), supportedKeys);
        // The wrapper receives the storage, the requisites, the vehicles, this manager as its
        // updater, the order provider and the courier data repository.
        return new CourierWrapper(component.build().getCourierStorage(),
                requisiteList,
                transportList,
                this,
                component.build().getOrderProvider(),
                component.build().getCourierDataRepository(),
                model);
    }

    private CourierWrapper wrapCourier(ServerResponse response) {
        return createCourierWrapper((t, r) -> buildCourierWithRelations(response, t, r));
    }

    private static CourierWithRelations buildCourierWithRelations(ServerResponse response,
                                                                  java.util.List<CourierTransportType> vehicleModels,
                                                                  java.util.List<String> keys) {
        // Parses the whole registration response JSON as the courier.
        return CourierWithRelations.Companion.fromJson(response.getJson(), vehicleModels, keys);
    }

    private static void detachListener(CourierWrapper courierWrapper, Updatable.UpdateListener listener) throws Exception {
        courierWrapper.removeOnUpdateListener(listener);
    }

    private void observeUpdate(CourierWrapper courierWrapper, CompletableEmitter emitter) throws Exception {
        // Bridges one update cycle to the emitter: a failure becomes a RuntimeException with text
        // such as "NAME(code): message", completion completes the emitter, and the start event is
        // ignored.
        Updatable.UpdateListener listener = new Updatable.UpdateListener() {
            @Override
            public void onUpdateStarted(Updatable updatable) {
                // no op
            }

            @Override
            public void onUpdateFailed(Updatable updatable, Consts.Errors error) {
                String message = String.format(Locale.getDefault(),
                        "%s(%d): %s",
                        error.name(), error.getCode(), error.getMessage());
                // tryOnError drops the error instead of throwing when the emitter is already
                // disposed.
                emitter.tryOnError(new RuntimeException(message));
            }

            @Override
            public void onUpdateComplete2(Updatable updatable) {
                emitter.onComplete();
            }
        };

        // Both cleanup hooks are in place before the listener is added and the update started, so
        // disposal from this point on removes the listener.
        emitter.setCancellable(
                () -> detachListener(courierWrapper, listener)
        );
        emitter.setDisposable(new Disposable() {
            @Override
            public void dispose() {
                courierWrapper.removeOnUpdateListener(listener);
            }

            @Override
            public boolean isDisposed() {
                // Reports disposed once the wrapper no longer holds this listener.
                return !courierWrapper.isReceivingUpdates(listener);
            }
        });
        courierWrapper.addOnUpdateListener(listener);
        // The update starts only after the listener is attached, so a result that arrives at once
        // is not missed.
        courierWrapper.update();
    }

    public interface CourierListener {

        void onCourierChanged(CourierWrapper courier);

    }

    public interface AuthCallback {

        void onSuccess();

        void onError(RegistrationResult registrationResult);
    }

    /**
     * Lets login, registration and the stored record share createCourierWrapper(), while each
     * supplies its own way of building the model from the transport types and keys.
     */
    private interface CourierBuilder {

        CourierWithRelations build(java.util.List<CourierTransportType> vehicleModels, java.util.List<String> attributeKeys);
    }

    public static class LegacyUserMigrationException extends IllegalStateException {

        LegacyUserMigrationException(Throwable e) {
            super(e);
        }

    }

    /**
     * Returned by the registration task only on failure; success is signalled by null.
     */
    public static class RegistrationResult {

        public final Consts.Errors error;
        public final String message;

        private RegistrationResult(Consts.Errors error, String message) {
            this.error = error;
            this.message = message;
        }

        /**
         * Used when the server gave no known error, leaving message as "".
         */
        private RegistrationResult(Consts.Errors error) {
            this(error, "");
        }

    }

}
