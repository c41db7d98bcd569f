/*
 * Writes each dependency of LocationTrackingService straight into its package-private injected
 * fields, one static method per field, overwriting any earlier value. The service reads these
 * fields from onCreate onward, right after AndroidInjection.inject, so they must be set by then; a
 * null passed here fails only later, where the service uses that field.
 */
package com.zenberel.delivery.location;

import com.zenberel.delivery.location.geofence.GeofenceListener;
import com.zenberel.delivery.model.cod.CodPaymentProvider;
import com.zenberel.delivery.model.order.waiting.WaitingService;

import courieractivity.CourierActivityConfigs;

import ru.mibetec.base.model.country.Country;

public final class LocationServiceInjector {

    public static void injectCodPaymentProvider(LocationTrackingService locationTrackingService, CodPaymentProvider codPaymentProvider) {
        locationTrackingService.codPaymentProvider = codPaymentProvider;
    }

    public static void injectLocationConfigProvider(LocationTrackingService locationTrackingService, CourierActivityConfigs locationConfigProvider) {
        locationTrackingService.locationConfigProvider = locationConfigProvider;
    }

    public static void injectCountry(LocationTrackingService locationTrackingService, Country country) {
        locationTrackingService.country = country;
    }

    /**
     * Stored as geofenceManager, which startTracking and stopTracking start and stop.
     */
    public static void injectGeofenceManager(LocationTrackingService locationTrackingService, GeofenceListener geofenceManager) {
        locationTrackingService.geofenceManager = geofenceManager;
    }

    public static void injectWaitingOrderManager(LocationTrackingService locationTrackingService, WaitingService waitingOrderManager) {
        locationTrackingService.waitingOrderManager = waitingOrderManager;
    }
}
