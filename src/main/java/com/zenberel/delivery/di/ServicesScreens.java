package com.zenberel.delivery.di;

import android.app.Application;
import androidx.fragment.app.Fragment;
import app.topup.TopUpRepositoryFactory;
import bank.BankRepositoryFactory;
import com.zenberel.delivery.ui.balance.BalanceFragment;
import com.zenberel.delivery.ui.balance.BalancePresenterFactory;
import com.zenberel.delivery.ui.test_utils.api_url.ApiUrlFragment;
import com.zenberel.delivery.ui.test_utils.api_url.ApiUrlFragmentInjector;
import com.zenberel.delivery.ui.test_utils.currency_input.TestCountrySelectionFragment;
import com.zenberel.delivery.ui.test_utils.currency_input.TestCurrencyInputFragment;
import com.zenberel.delivery.ui.test_utils.test_notification.TestNotificationFragment;
import com.zenberel.delivery.ui.top_up.parameters.TopUpParametersFragment;
import com.zenberel.delivery.ui.top_up.parameters.TopUpParametersFragmentMembersInjector;
import com.zenberel.delivery.ui.top_up.parameters.TopUpPresenterFactory;
import com.zenberel.delivery.ui.top_up.payment_page.PaymentPageFragment;
import com.zenberel.delivery.ui.top_up.payment_page.PaymentPagePresenterFactory;
import com.zenberel.delivery.ui.withdrawal.WithdrawFragment;
import com.zenberel.delivery.ui.withdrawal.WithdrawFragmentInjector;
import com.zenberel.delivery.ui.withdrawal.WithdrawPresenterFactory;
import dagger.android.support.DaggerFragment_MembersInjector;
import navigation.Router;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment;
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment;
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowPresenterFactory;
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

        // Balance, withdrawal (in a bottom-panel flow of the statistics) and top-up.
        c.bind(factories, BalanceFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            BalancePresenterFactory presenters = new BalancePresenterFactory();
            f.presenter = presenters.create(presenters.getBalances(f), new CurrencyFormatUtils(country.get()));
        });
        c.flowFragment(factories, TrivialBottomPanelFlowFragment.class,
                f -> new TrivialBottomPanelFlowPresenterFactory().createPresenter(f));
        c.fragment(factories, WithdrawFragment.class, f -> {
            WithdrawFragmentInjector.injectFormatter(f, new CurrencyFormatUtils(country.get()));
            return new WithdrawPresenterFactory().createPresenter(c.getAppConfigRepository(), new BankRepositoryFactory()
                            .createBankRepository(RetrofitApiProvider.getInstance(), c.getCountryDatabase(), ServerClock.INSTANCE),
                    new CurrencyFormatUtils(country.get()), c.getAuthorizationManager(), (Router) flowRouter(f), c.getStringResources());
        });
        c.bind(factories, TopUpParametersFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            TopUpParametersFragmentMembersInjector.injectCurrencyFormatUtils(f, new CurrencyFormatUtils(country.get()));
            f.presenter = new TopUpPresenterFactory().createPresenter(c.getAppConfigRepository(),
                    new CurrencyFormatUtils(country.get()), c.getStringResources(), c.getAuthorizationManager());
        });
        c.bind(factories, PaymentPageFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            f.presenter = new PaymentPagePresenterFactory().createPresenter(new TopUpRepositoryFactory()
                    .createTopUpRepository(RetrofitApiProvider.getInstance()), f, c.getStringResources());
        });

        // The test tools' screens.
        c.bind(factories, ApiUrlFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            ApiUrlFragmentInjector.setCountry(f, country.get());
            ApiUrlFragmentInjector.setServerConfig(f, c.getSessionStorage());
        });
        c.bind(factories, TestCurrencyInputFragment.class,
                f -> DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector()));
        c.bind(factories, TestCountrySelectionFragment.class,
                f -> DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector()));
        c.bind(factories, TestNotificationFragment.class,
                f -> DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector()));
    }

    /** The router of the flow that holds a screen: its nearest flow fragment's. */
    private static com.github.terrakok.cicerone.Router flowRouter(Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        while (!(parent instanceof BaseMoxyFlowFragment)) {
            parent = parent.getParentFragment();
        }
        return ((BaseMoxyFlowFragment<?>) parent).getCicerone().getRouter();
    }
}
