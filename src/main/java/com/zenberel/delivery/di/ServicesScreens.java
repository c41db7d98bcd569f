/*
 * Registers injectors for several groups of components: the location tracking service, the
 * geofence broadcast receiver, the two push message services, the order pop-up activity, and the
 * balance, top-up, withdrawal, bank choice, update, migration and test screens. Objects that
 * several injectors must share are DoubleCheck providers created during registration, each built
 * on its first get() and reused afterwards. These include the geofences, cash-on-delivery
 * payments, screen notifications, self-employment provider, pop-up answers, notifier and handler,
 * and migration pop-ups. Everything else is built per injection inside the lambdas, reading the
 * country from CountryStore at that moment. Both push services get their presenter from one
 * function, applied with each service's own presenter factory.
 */
package com.zenberel.delivery.di;

import app.registration.di.RegistrationModule;
import com.zenberel.delivery.ui.test_utils.list.TestUtilsListFragment;
import com.zenberel.delivery.ui.test_utils.list.TestUtilsListFragmentInjector;
import ru.mibetec.base.model.country.PrefsCountryProvider;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import app.orderpopup3.OrderPopupRepositoryFactory;
import app.resources.ResourceProviderFactory;
import app.screennotification.ScreenNotificationManagerFactory;
import app.subsidies.SubsidiesApi;
import calroren.CancellationMessageProvider;
import com.google.gson.GsonBuilder;
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService;
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationServiceFieldInjector;
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationServiceInjector;
import com.zenberel.delivery.notifications.push_services.HuaweiNotificationService;
import com.zenberel.delivery.notifications.push_services.HuaweiNotificationServiceFieldInjector;
import com.zenberel.delivery.notifications.push_services.HuaweiNotificationServiceInjector;
import com.zenberel.delivery.notifications.push_services.NotificationPresenterFactory;
import com.zenberel.delivery.notifications.push_services.NotificationServicePresenter;
import com.zenberel.delivery.notifications.push_services.NotificationServicePresenterFactory;
import currency.CurrencyFormatProvider;
import governmentsubsidy.GovernmentSubsidyRepository;
import html.HtmlFormatter;
import ondemand.OnDemandPopupRepositoryFactory;
import order.popup.OrderPopupHandler;
import order.popup.OrderPopupHandlerFactory;
import order.popup.OrderPopupManager;
import com.zenberel.delivery.ui.migration.MigrationPopupFragment;
import com.zenberel.delivery.ui.migration.MigrationPopupPresenterFactory;
import com.zenberel.delivery.ui.migration.MigrationPresenterFactory;
import courier.api.MigrationPopupProvider;
import courier.api.MigrationPopupStorageFactory;
import com.zenberel.delivery.ui.autoupdate.optional.OptionalUpdateDialogFragment;
import com.zenberel.delivery.ui.autoupdate.optional.OptionalUpdateDialogPresenterFactory;
import com.zenberel.delivery.ui.autoupdate.optional.UpdaterFactory;
import requiredupdate.ModuleProvideFactory;
import requiredupdate.RequiredUpdateFragment;
import requiredupdate.RequiredUpdatePresenterFactory;
import app.orderpopup2.OrderPopupProvider;
import com.zenberel.delivery.ui.order_popup.view.OrderPopupActivity;
import push.token.di.PushTokenStore;
import ru.mibetec.base.model.network.ApiType;
import screennotification.ScreenNotificationManager;
import selfemployed.SelfEmployedFactory;
import selfemployed.SelfEmployedProvider;
import selfemployed.SelfEmployedRepositoryImpl;
import templates.ApiTemplateFormatter;
import translations.TranslationsRepositoryFactory;
import app.topup.TopUpRepositoryFactory;
import bank.BankRepositoryFactory;
import com.zenberel.delivery.ui.balance.BalanceFragment;
import com.zenberel.delivery.ui.banks.BankSelectorFragment;
import com.zenberel.delivery.ui.banks.BankSelectorInjector;
import com.zenberel.delivery.ui.banks.BankSelectorPresenterFactory;
import com.zenberel.delivery.ui.banks.BankSelectorProvider;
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
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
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
import push.token.di.PushTokenComponent;
import ru.mibetec.base.model.country.Country;

/**
 * The background parts (location tracking, geofences, push handling) and the side screens of balance, top-up, update
 * and test tools. What the tracking service and the geofence receiver share (the geofences) is made
 * once here.
 */
final class ServicesScreens {

    /**
     * Holds only static code, so the constructor is private.
     */
    private ServicesScreens() {
    }

    /**
     * Each bind, fragment or flowFragment call only stores a lambda in the map. The lambdas run
     * when Android injects the matching component, so component getters and country lookups happen
     * then, not here.
     */
    static void register(DaggerApplicationComponent c, Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        Application application = c.getApplication();
        // The country the start-up resolved, as the component takes it.
        Provider<Country> country = () -> CountryStore.requireInstance().getCountry();
        // The country provider is not memoized: each get() reads whatever CountryStore holds at
        // that call. GeofenceFactory.create runs now, and DoubleCheck wraps its result, so the
        // listener itself is made once, on its first get(). The courier data repository is passed
        // as a method reference rather than fetched here.
        Provider<GeofenceListener> geofences = DoubleCheck.provider(GeofenceFactory.create(new GeofenceProviderFactory(),
                c::getCourierDataRepository));
        // Not memoized: each get() calls CourierActivityConfigs.getInstance again.
        Provider<CourierActivityConfigs> activityConfigs = CourierActivityConfigs::getInstance;
        // The payment provider is first built when LocationTrackingService is first injected, the
        // only injector here that asks for it.
        Provider<CodPaymentProvider> codPayments = DoubleCheck.provider(() -> new CodPaymentProviderFactory()
                .createCodPaymentProvider(RetrofitApiProvider.getInstance(), ServerClock.INSTANCE, c.getAppConfigRepository(),
                        c.getGlobalPushHandler(), c.getDeviceInfo(),
                        c.getCourierDatabase(), c.getAuthorizationManager(), application));

        // geofences.get() returns the same listener object that the geofence receiver below
        // receives.
        c.bind(factories, LocationTrackingService.class, s -> {
            LocationServiceInjector.injectWaitingOrderManager(s, c.getWaitingService());
            LocationServiceInjector.injectCountry(s, country.get());
            LocationServiceInjector.injectCodPaymentProvider(s, codPayments.get());
            LocationServiceInjector.injectGeofenceManager(s, geofences.get());
            LocationServiceInjector.injectLocationConfigProvider(s, activityConfigs.get());
        });
        // The receiver's field is assigned directly, with the same memoized listener the tracking
        // service holds.
        c.bind(factories, GeofenceBroadcastReceiver.class, r -> r.geofenceProvider = geofences.get());

        // Push handling: the presenter that both push services hand each message to, with what it refreshes and opens.
        Provider<PushTokenStore> pushTokens = PushTokenComponent.getInstance()::getPushTokenRepository;
        // Bound method reference: c.getCancellations() is called on every get(), with no memoizing
        // here.
        Provider<CancellationMessageProvider> cancellations = c::getCancellations;
        // Memoized, so both push services' presenters use one screen-notification manager.
        Provider<ScreenNotificationManager> screenNotifications = DoubleCheck.provider(() -> new ScreenNotificationManagerFactory()
                .create(c.getCountryDatabase(), c.getOrderProvider()));
        // Builds its own GovernmentSubsidyRepository instead of reading c.subsidies, so this
        // provider is a separate object from the one the self-employment screens share. Both are
        // handed the same preferences file name.
        Provider<SelfEmployedProvider> selfEmployed = DoubleCheck.provider(() -> new SelfEmployedFactory().create(
                RetrofitApiProvider.getInstance(), new GovernmentSubsidyRepository(RetrofitApiProvider.getInstance()
                        .createApi(SubsidiesApi.class, ApiType.NEW_2_x, new GsonBuilder(), "SubsidiesApi"), c.getCountryDatabase(),
                        ServerClock.INSTANCE, application.getSharedPreferences(SelfEmployedRepositoryImpl.PREFERENCES_NAME,
                        Context.MODE_PRIVATE)), c.getAuthorizationManager()));
        // The pop-up's answers to the server and its countdown notification: one each, shared by the push handler and
        // the pop-up screen (which dismisses the notification the handler posted).
        OrderPopupHandlerFactory popups = new OrderPopupHandlerFactory();
        // The fully qualified name selects the OrderPopupHandlerFactory from app.orderpopup2, a
        // different class from the order.popup one held in popups.
        Provider<OrderPopupProvider> popupAnswers = DoubleCheck.provider(() -> new app.orderpopup2.OrderPopupHandlerFactory()
                .create(new OrderPopupRepositoryFactory().create(RetrofitApiProvider.getInstance()),
                        new OnDemandPopupRepositoryFactory().createRepository(RetrofitApiProvider.getInstance(), c.getOrderProvider()),
                        c.getOrderProvider()));
        // Built from the same popups factory instance that later creates the pop-up handler.
        Provider<OrderPopupManager> popupNotifier = DoubleCheck.provider(
                () -> popups.createSystemNotificationsManager(c.getAppConfigRepository(), ServerClock.INSTANCE));
        // Not memoized: each get() creates a new formatter, with currency formatting for the
        // country read at that call.
        Provider<ApiTemplateFormatter> templates = () -> new ApiTemplateFormatter(new CurrencyFormatUtils(country.get()),
                c.getDateFormatter(), HtmlFormatter.INSTANCE);
        // The first get() also forces popupAnswers and popupNotifier, so all three exist together
        // afterwards. The connectivity monitor, translations repository and resource provider are
        // made only then, once, inside the handler. The Handler is bound to the main thread's
        // looper, whichever thread first calls get().
        Provider<OrderPopupHandler> orderPopups = DoubleCheck.provider(() -> popups.createOrderPopupHandler(
                c.getAppConfigRepository(), new CurrencyFormatProvider(country.get()),
                new ServiceFactory().createConnectivityMonitor(c.getAppConfigRepository(), ServerClock.INSTANCE, application,
                        new Handler(Looper.getMainLooper()),
                        (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE),
                        (WifiManager) application.getSystemService(Context.WIFI_SERVICE)),
                popupAnswers.get(), country.get(), popupNotifier.get(),
                TranslationsRepositoryFactory.INSTANCE.create(application, RetrofitApiProvider.getInstance(),
                        c.getCountryDatabase(), ServerClock.INSTANCE), ServerClock.INSTANCE, templates.get(),
                c.getAuthorizationManager(), ResourceProviderFactory.INSTANCE.createResourceProvider(application)));
        // The test tools' list (a screen of the messages area) shows an example of this pop-up.
        c.bind(factories, TestUtilsListFragment.class, f -> {
            // Gives the fragment the component's AndroidInjector so that fragments nested in it
            // can be injected too.
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            TestUtilsListFragmentInjector.setPreferences(f, c.getOnboardingProvider());
            // A new RegistrationModule is created only to obtain the A/B testing provider.
            TestUtilsListFragmentInjector.setAbTestingProvider(f, new RegistrationModule().provideAbTestingProvider());
            TestUtilsListFragmentInjector.setNavigator(f, c.getLocatorMalfunctionFlags());
            TestUtilsListFragmentInjector.setCountry(f, PrefsCountryProvider.getProvider());
            TestUtilsListFragmentInjector.setOrderRepository(f, c.getAppReviewProvider());
            // A method reference, so the component's raw-text reader runs only when the fragment
            // calls it.
            TestUtilsListFragmentInjector.setLogger(f, c::readRawText);
            // Receives the shared memoized pop-up handler, the same object the push presenter and
            // OrderPopupActivity get.
            TestUtilsListFragmentInjector.setAnalytics(f, orderPopups.get());
        });
        // The activity shares the answers provider, notifier and handler with the push path. It
        // gets a new currency provider, template formatter and resource provider on each
        // injection.
        c.bind(factories, OrderPopupActivity.class, a -> {
            a.setNavigator(orderPopups.get());
            a.setAppConfigProvider(c.getAppConfigRepository());
            a.setCurrencyFormatProvider(new CurrencyFormatProvider(country.get()));
            a.setOrderPopupProvider(popupAnswers.get());
            a.setSystemNotificationsManager(popupNotifier.get());
            a.setClock(ServerClock.INSTANCE);
            a.setColors(ResourceProviderFactory.INSTANCE.createResourceProvider(application));
            a.setStrings(c.getStringResources());
            a.setApiTemplateFormatter(templates.get());
            a.setManager(c.getAuthorizationManager());
        });
        // A Function rather than a Provider, so each service can pass its own presenter factory.
        // Every call makes a new presenter, while the memoized dependencies it pulls are shared by
        // both services.
        java.util.function.Function<NotificationPresenterFactory<?>, NotificationServicePresenter> pushPresenter =
                factory -> NotificationServicePresenterFactory.createPresenter(factory, c.getContractRepository(), cancellations.get(),
                        screenNotifications.get(), orderPopups.get(), c.getAppConfigRepository(), selfEmployed.get(),
                        c.getCourierDataRepository(), c.getOrderProvider(), c.getOrderBatchRepository(),
                        c.getAppReviewProvider(), c.getGlobalPushHandler(), c.getStringResources());
        c.bind(factories, FirebaseNotificationService.class, s -> {
            FirebaseNotificationServiceFieldInjector.injectPushTokenProvider(s, pushTokens.get());
            // Only this push service is given the chat launcher.
            FirebaseNotificationServiceFieldInjector.injectChat(s, c.getChatLauncher());
            FirebaseNotificationServiceFieldInjector.injectPresenter(s, pushPresenter.apply(new FirebaseNotificationServiceInjector()));
            // The country is read once, at injection; the service keeps that value.
            FirebaseNotificationServiceFieldInjector.injectCurrentCountry(s, country.get());
        });
        // Same token store and presenter wiring as the service above, but without a chat launcher.
        c.bind(factories, HuaweiNotificationService.class, s -> {
            HuaweiNotificationServiceFieldInjector.injectPushTokenProvider(s, pushTokens.get());
            HuaweiNotificationServiceFieldInjector.injectPresenter(s, pushPresenter.apply(new HuaweiNotificationServiceInjector()));
            HuaweiNotificationServiceFieldInjector.injectCountry(s, country.get());
        });

        // Balance, withdrawal (in a bottom-panel flow of the statistics) and top-up.
        c.bind(factories, BalanceFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            BalancePresenterFactory presenters = new BalancePresenterFactory();
            // The factory derives the balances from the fragment first, and the presenter is then
            // built over that result.
            f.presenter = presenters.create(presenters.getBalances(f), new CurrencyFormatUtils(country.get()));
        });
        // The bottom-panel flow's presenter takes only the flow fragment itself.
        c.flowFragment(factories, TrivialBottomPanelFlowFragment.class,
                f -> new TrivialBottomPanelFlowPresenterFactory().createPresenter(f));
        // fragment takes a lambda that returns the presenter, so the formatter field is set as a
        // side effect first. The fragment and the presenter each get their own CurrencyFormatUtils
        // instance.
        c.fragment(factories, WithdrawFragment.class, f -> {
            WithdrawFragmentInjector.injectFormatter(f, new CurrencyFormatUtils(country.get()));
            // The bank repository is made anew for each injection. BankSelectorFragment builds its
            // own the same way, so the two screens share no repository object.
            return new WithdrawPresenterFactory().createPresenter(c.getAppConfigRepository(), new BankRepositoryFactory()
                            .createBankRepository(RetrofitApiProvider.getInstance(), c.getCountryDatabase(), ServerClock.INSTANCE),
                    new CurrencyFormatUtils(country.get()), c.getAuthorizationManager(), OrderScreens.flowRouter(f), c.getStringResources());
        });
        c.bind(factories, TopUpParametersFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // As with withdrawal, the fragment and its presenter receive two separate formatters
            // for the same country.
            TopUpParametersFragmentMembersInjector.injectCurrencyFormatUtils(f, new CurrencyFormatUtils(country.get()));
            f.presenter = new TopUpPresenterFactory().createPresenter(c.getAppConfigRepository(),
                    new CurrencyFormatUtils(country.get()), c.getStringResources(), c.getAuthorizationManager());
        });
        c.bind(factories, PaymentPageFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // The payment page's presenter takes the fragment itself and a new top-up repository
            // for each injection.
            f.presenter = new PaymentPagePresenterFactory().createPresenter(new TopUpRepositoryFactory()
                    .createTopUpRepository(RetrofitApiProvider.getInstance()), f, c.getStringResources());
        });
        // The bank choice of the profile's bank details (the bank a withdrawal goes to).
        c.bind(factories, BankSelectorFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // The authorization manager is injected into the fragment and also passed to its
            // presenter.
            BankSelectorInjector.inject(f, c.getAuthorizationManager());
            f.presenter = BankSelectorProvider.provideBankSelector(new BankSelectorPresenterFactory(), new BankRepositoryFactory()
                    .createBankRepository(RetrofitApiProvider.getInstance(), c.getCountryDatabase(), ServerClock.INSTANCE),
                    c.getAuthorizationManager());
        });

        // The optional update prompt: the pending update of the app-wide update check (the stores' answers and the
        // server's lowest version).
        c.bind(factories, OptionalUpdateDialogFragment.class, f -> f.presenter = UpdaterFactory.provideUpdater(
                new OptionalUpdateDialogPresenterFactory(), c.getAutoUpdateController()));
        // The required update screen's texts and store button.
        c.bind(factories, RequiredUpdateFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // The required-update presenter is given only the string resources.
            f.presenter = ModuleProvideFactory.provideStrings(new RequiredUpdatePresenterFactory(), c.getStringResources());
        });

        // The migration pop-up of the phase the client config names (on the home, or on its own blocking screen).
        Provider<MigrationPopupProvider> migrationPopups = DoubleCheck.provider(() -> new MigrationPopupStorageFactory()
                .create(c.getAppConfigRepository()));
        // migrationPopups is memoized, so every injection of this fragment reuses one storage
        // built from the app config repository.
        c.bind(factories, MigrationPopupFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // The presenter takes the fragment itself, the shared pop-up storage, and the country
            // read at this injection.
            f.setPresenter(MigrationPresenterFactory.provideMigrationPresenter(new MigrationPopupPresenterFactory(), f,
                    migrationPopups.get(), country.get(), c.getAppConfigRepository(), c.getChatLauncher(), c.getStringResources()));
        });

        // The test tools' screens.
        c.bind(factories, ApiUrlFragment.class, f -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector());
            // Receives the country at injection time and the session storage as its server config.
            ApiUrlFragmentInjector.setCountry(f, country.get());
            ApiUrlFragmentInjector.setServerConfig(f, c.getSessionStorage());
        });
        // These three test screens need nothing beyond the AndroidInjector.
        c.bind(factories, TestCurrencyInputFragment.class,
                f -> DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector()));
        c.bind(factories, TestCountrySelectionFragment.class,
                f -> DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector()));
        c.bind(factories, TestNotificationFragment.class,
                f -> DaggerFragment_MembersInjector.injectAndroidInjector(f, c.getAndroidInjector()));
    }
}
