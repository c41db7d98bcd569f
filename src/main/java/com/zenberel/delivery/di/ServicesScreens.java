package com.zenberel.delivery.di;

import android.app.Application;
import app.factory2.ServiceFactory;
import app.network.RetrofitApiProvider;
import clock.ServerClock;
import com.zenberel.delivery.location.LocationServiceInjector;
import com.zenberel.delivery.location.LocationTrackingService;
import com.zenberel.delivery.location.geofence.GeofenceBroadcastReceiver;
import com.zenberel.delivery.location.geofence.GeofenceFactory;
import com.zenberel.delivery.location.geofence.GeofenceListener;
import com.zenberel.delivery.location.geofence.GeofenceProviderFactory;
import com.zenberel.delivery.model.cod.CodPaymentProvider;
import com.zenberel.delivery.model.cod.CodPaymentProviderFactory;
import country.CountryStore;
import courieractivity.CourierActivityConfigs;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import java.util.Map;
import javax.inject.Provider;
import push.token.di.PushTokenModule;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.device_id.DeviceIdProvider;

/**
 * The background parts (location tracking, geofences, push handling) and the side screens of balance, top-up, update
 * and test tools. What the tracking service and the geofence receiver share (the geofences) is made
 * once here.
 */
final class ServicesScreens {

    private ServicesScreens() {
    }

    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        Application application = c.getApplication();
        // The country the start-up resolved, as the component takes it.
        Provider<Country> country = () -> CountryStore.requireInstance().getCountry();
        Provider<GeofenceListener> geofences = DoubleCheck.provider(GeofenceFactory.create(new GeofenceProviderFactory(),
                c::getCourierDataRepository));
        Provider<CourierActivityConfigs> activityConfigs = DoubleCheck.provider(() -> new CourierActivityConfigs(
                RetrofitApiProvider.getInstance(), c.getCountryDatabase(), ServerClock.INSTANCE));
        Provider<CodPaymentProvider> codPayments = DoubleCheck.provider(() -> new CodPaymentProviderFactory()
                .createCodPaymentProvider(RetrofitApiProvider.getInstance(), ServerClock.INSTANCE, c.getAppConfigRepository(),
                        c.getGlobalPushHandler(), new ServiceFactory().createPushService(application,
                                new PushTokenModule().providePushTokenStore(), DeviceIdProvider.getProvider(),
                                RetrofitApiProvider.getInstance()),
                        c.getCourierDatabase(), c.getAuthorizationManager(), application));

        c.bind(factories, LocationTrackingService.class, s -> {
            LocationServiceInjector.injectWaitingOrderManager(s, c.getWaitingService());
            LocationServiceInjector.injectCountry(s, country.get());
            LocationServiceInjector.injectCodPaymentProvider(s, codPayments.get());
            LocationServiceInjector.injectGeofenceManager(s, geofences.get());
            LocationServiceInjector.injectLocationConfigProvider(s, activityConfigs.get());
        });
        c.bind(factories, GeofenceBroadcastReceiver.class, r -> r.geofenceProvider = geofences.get());
    }
}
