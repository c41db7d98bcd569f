/*
 * Writes the dependencies of BaseOrderActivity into its package-private fields, one static setter
 * per field, so an injector outside the class can fill them. Each setter is a plain assignment
 * with no checks. The order, cachedOrder, screenKey and courierWrapper fields have no setter here
 * and are filled by the activity itself. The setters need to run before onCreate's later steps and
 * onStart, because those read the fields.
 */
package com.zenberel.delivery.ui.orders;

import com.zenberel.delivery.model.ActionManager;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;

import navigator.NavigatorProvider;

import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.order.OrderProviderContract;
import ru.mibetec.model.order_batch.OrderBatchRepository;

import appconfig.AppConfigRepository;

import app.factory.OrderListState;
import app.region.RegionProvider;

import orderversion.OrderVersionHistoryProvider;

public final class BaseOrderActivityInjector {
    /**
     * onCreate replaces this value with the logged-in courier's action manager when there is one,
     * so the injected instance stays only when no courier is logged in.
     */
    public static void setActionManager(BaseOrderActivity baseOrderActivity,
                                        ActionManager actionManager) {
        baseOrderActivity.actionManager = actionManager;
    }

    public static void setSessionHelper(BaseOrderActivity baseOrderActivity,
                                        AppConfigRepository sessionHelper) {
        baseOrderActivity.sessionHelper = sessionHelper;
    }

    /**
     * Stored under the name authorizationManager3. The activity uses it only for listener
     * registration; it reads the current courier from AuthorizationManager.getInstance().
     */
    public static void setAuthorizationManager(BaseOrderActivity baseOrderActivity,
                                               AuthorizationManager authorizationManager) {
        baseOrderActivity.authorizationManager3 = authorizationManager;
    }

    public static void setCountry(BaseOrderActivity baseOrderActivity,
                                  Country country) {
        baseOrderActivity.country = country;
    }

    public static void setDateFormatter(BaseOrderActivity baseOrderActivity,
                                        DateFormatter2 dateFormatter) {
        baseOrderActivity.dateFormatter = dateFormatter;
    }

    public static void setMapProvider(BaseOrderActivity activity,
                                      NavigatorProvider mapProvider) {
        activity.mapProvider = mapProvider;
    }

    public static void setOrderBatchRepository(BaseOrderActivity appCompatActivity,
                                               OrderBatchRepository orderBatchRepository) {
        appCompatActivity.orderBatchRepository = orderBatchRepository;
    }

    /**
     * onStart, onStop and onActivityResult call this presenter without a null check, so it has to
     * be set before the screen starts.
     */
    public static void setOrderActions(BaseOrderActivity activity,
                                       OrderActionsPresenter helper) {
        activity.orderActions = helper;
    }

    /**
     * Passed to the presenter on every abandonOrder call.
     */
    public static void setConfirmationHandler(BaseOrderActivity activity,
                                              OrderListState confirmationHandler) {
        activity.confirmationHandler = confirmationHandler;
    }

    public static void setOrderProvider(BaseOrderActivity activity,
                                        OrderProviderContract orderProvider) {
        activity.orderProvider = orderProvider;
    }

    /**
     * Used by resetOrderAndRefresh to purge the stored version of the order under the screen key.
     */
    public static void setDraftStorage(BaseOrderActivity activity,
                                       OrderVersionHistoryProvider draftStorage) {
        activity.draftStorage = draftStorage;
    }

    /**
     * The region provider is stored as mapSettings and passed to ShowOnMapDialog for both the
     * route view and the single-point view.
     */
    public static void setMapSettings(BaseOrderActivity activity,
                                      RegionProvider region) {
        activity.mapSettings = region;
    }

    public static void setRegistrationForm(BaseOrderActivity activity,
                                           RegistrationFormRepository registrationForm) {
        activity.registrationForm = registrationForm;
    }

    public static void setStringResolver(BaseOrderActivity activity,
                                         StringResources stringResolver) {
        activity.stringResolver = stringResolver;
    }

}
