package com.zenberel.delivery.di;

import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter;
import android.app.Application;
import android.content.Context;
import selfemployed.SelfEmployedRepositoryImpl;
import app.timeslot.TimeSlotListRepository;
import governmentsubsidy.GovernmentSubsidyRepository;
import app.contract.dao.ContractRepository;
import app.contract.dao.ContractRepositoryFactory;
import push.token.di.PushTokenStore;
import chat.ChatLauncher;
import push.token.di.PushTokenComponent;
import ru.mibetec.base.model.country.PrefsCountryProvider;

import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CacheManager;
import com.zenberel.delivery.model.SyncRepository;

import com.zenberel.delivery.db.DatabaseFactory;
import com.zenberel.delivery.model.order.waiting.PaidWaitingProviderFactory;
import com.zenberel.delivery.model.order.waiting.WaitingFactory;
import com.zenberel.delivery.model.order.waiting.WaitingService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import analytics.AnalyticsService;
import app.factory2.ServiceFactory;
import deviceinfo.DeviceInfoContract;
import api.ApiService;
import app.db.dao.AppDatabase2;
import app.locator.testing.LocatorMalfunctionFlags;
import app.locator.testing.TestPrefsStoreFactory;
import app.review.AppReviewProvider;
import app.review.PreferencesAppReviewProvider;
import app.db.dao.Database2;
import app.db.dao.RoomDaoProvider;
import app.factory.OrderListState;
import courieractivity.CourierActivityConfigs;
import app.factory.RepositoryFactory;
import appconfig.AppConfigFactory;
import appconfig.AppConfigRepository;
import ru.mibetec.model.order_batch.OrderBatchProviderFactory;
import ru.mibetec.model.order_batch.OrderBatchRepositoryFactory;
import app.network.NetworkModule;
import app.region.RegionProvider;
import app.region.RegionProviderFactory;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContractFactory;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerModule;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.formatter.date.DateFormatterFactory;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.base.resource.strings.StringsFactory;
import ru.mibetec.model.captcha.CaptchaHandler;
import ru.mibetec.model.captcha.CaptchaProviderFactory;
import calroren.CancellationMessageProvider;
import calroren.CancellationMessageProviderFactory;
import calroren.CancellationMessageModule;
import translations.TranslationsProvider;
import translations.TranslationsRepositoryFactory;
import app.network.RetrofitApiProvider;
import app.vehicle.VehicleProvider;
import app.vehicle.VehicleRepositoryFactory;
import app.waitingpage.WaitingPageFactory;
import app.waitingpage.WaitingPageProvider;
import clock.ServerClock;
import country.CountryStore;
import courier.CourierRepository;
import courier.CourierRepositoryFactory;
import courier.CourierService;
import courier.CourierSessionNotifier;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import app.onboarding.data.OnboardingProvider;
import app.onboarding.data.OnboardingRepositoryFactory;
import app.settings.OnboardingSettingsFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.Completable;
import io.reactivex.Single;
import java.util.function.Function;
import javax.inject.Provider;
import com.zenberel.delivery.model.autoupdate.AutoUpdateController;
import com.zenberel.delivery.model.autoupdate.AutoUpdateServiceFactory;
import com.zenberel.delivery.model.autoupdate.AutoupdateProviderFactory;
import logging.Logger;
import modules.ModuleProvider;
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment;
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter;
import ru.mibetec.base.ui.base.BaseMoxyFragment;
import ru.mibetec.base.ui.base.BaseMoxyPresenter;
import notifications.NotificationService;
import requisites.RequisiteList;
import requisites.RequisitesFactory;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.device_id.DeviceIdProvider;
import ru.mibetec.model.order.OrderProviderContract;
import ru.mibetec.model.order.OrderProviderFactory;
import ru.mibetec.model.order.OrderProviderFactory2;
import ru.mibetec.model.order_batch.OrderBatchRepository;
import session.SecureSessionStore;
import session.SessionProvider;
import session.SessionService;
import settings.SettingsService;
import startup.StartupService;
import storage.StorageService;
import tracking.TrackingService;

/**
 * The application component, written by hand in the form Dagger generates (no @Component exists here): built once
 * by DApplication through {@link #factory()}, it injects DApplication and hands the app-wide services to code that is
 * not injected. Screens reach their injectors through DApplication's dispatching androidInjector, which
 * {@link #inject} sets: each screen's subcomponent factory joins with one line in {@link #injectorFactories()}.
 */
public final class DaggerApplicationComponent implements ApplicationComponent, AnalyticsService, ApiService,
        CourierService, NotificationService, SettingsService, StartupService, StorageService, TrackingService,
        SessionService, SessionService.SessionRepository, CourierSessionNotifier, CacheManager, SyncRepository {

    private final Application application;

    private final AuthorizationManager authorizationManager;

    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<Database2> courierDatabaseProvider;

    private final Provider<AppDatabase2> countryDatabaseProvider;

    private final Provider<RequisiteList> requisiteListProvider;

    private final Provider<VehicleProvider> vehicleProvider;

    private final Provider<CourierRepository> courierRepositoryProvider;

    private final Provider<OrderProviderContract> orderProvider;

    private final Provider<AppConfigRepository> appConfigProvider;

    private final Provider<OrderBatchRepository> orderBatchRepositoryProvider;

    private final Provider<OrderListState> orderListStateProvider;

    private final Provider<TranslationsProvider> translationsProvider;

    private final Provider<StringResources> stringResourcesProvider;

    private final Provider<GlobalPushHandlerContract> globalPushHandlerProvider;

    private final Provider<CaptchaHandler> captchaHandlerProvider;

    private final Provider<CancellationMessageProvider> cancellationsProvider;

    private final Provider<RegionProvider> regionProvider;

    private final Provider<ChatLauncher> chatLauncherProvider;

    private final Provider<ContractRepository> contractRepositoryProvider;

    private final Provider<DateFormatter2> dateFormatterProvider;

    private final LocatorMalfunctionFlags locatorMalfunctionFlags;

    private final AppReviewProvider appReviewProvider;

    private final DeviceInfoContract deviceInfo;
    private final Provider<OnboardingProvider> onboardingProvider;


    private final Provider<WaitingService> waitingServiceProvider;

    private final Provider<WaitingPageProvider> waitingPageProvider;

    private final Provider<AutoUpdateController> autoUpdateControllerProvider;

    /** The timeslots' day lists, once TimeslotScreens made them. */
    Provider<TimeSlotListRepository> timeSlotLists;

    /** The government subsidies the server listed, once SelfEmployedScreens made them. */
    Provider<GovernmentSubsidyRepository> subsidies;

    /** The courier's contract, once made. */
    private ContractRepository contracts;

    private DaggerApplicationComponent(Application application, AuthorizationManager authorizationManager,
                                       NetworkModule networkModule, ModuleProvider moduleProvider) {
        this.application = application;
        this.authorizationManager = authorizationManager;
        this.androidInjectorProvider = DoubleCheck.provider(DispatchingAndroidInjector_Factory.create(
                this::injectorFactories, LinkedHashMap::new));
        // The country the start-up resolved (DApplication made its CountryStore).
        Country country = CountryStore.requireInstance().getCountry();
        this.courierDatabaseProvider = DoubleCheck.provider(() -> new DatabaseFactory().getCourierDatabase(application));
        this.countryDatabaseProvider = DoubleCheck.provider(() -> new DatabaseFactory().getCountryDatabase(application, country));
        this.requisiteListProvider = DoubleCheck.provider(() -> new RequisitesFactory().create(country));
        this.vehicleProvider = DoubleCheck.provider(() -> new VehicleRepositoryFactory().createVehicleRepository(
                RetrofitApiProvider.getInstance(), countryDatabaseProvider.get(), this::readRawText, ServerClock.INSTANCE));
        this.courierRepositoryProvider = DoubleCheck.provider(() -> new CourierRepositoryFactory().createRepository(
                DeviceIdProvider.getProvider(), RetrofitApiProvider.getInstance(), courierDatabaseProvider.get(),
                courierWithRelationsAdapter()));
        this.orderProvider = DoubleCheck.provider(OrderProviderFactory2.create(new OrderProviderFactory(),
                () -> ServerClock.INSTANCE, RetrofitApiProvider::getInstance, courierDatabaseProvider));
        this.appConfigProvider = DoubleCheck.provider(() -> new AppConfigFactory().create(RetrofitApiProvider.getInstance(),
                countryDatabaseProvider.get(), CountryStore.requireInstance(), country, this::readRawText, ServerClock.INSTANCE));
        this.orderBatchRepositoryProvider = DoubleCheck.provider(OrderBatchRepositoryFactory.create(new OrderBatchProviderFactory(),
                RetrofitApiProvider::getInstance, courierDatabaseProvider, orderProvider, () -> ServerClock.INSTANCE));
        this.orderListStateProvider = DoubleCheck.provider(() -> new RepositoryFactory().createRepository(courierRepositoryProvider.get(),
                orderProvider.get(), orderBatchRepositoryProvider.get(), appConfigProvider.get(), RetrofitApiProvider.getInstance(),
                courierDatabaseProvider.get(), ServerClock.INSTANCE));
        this.translationsProvider = DoubleCheck.provider(() -> TranslationsRepositoryFactory.INSTANCE.create(application,
                RetrofitApiProvider.getInstance(), countryDatabaseProvider.get(), ServerClock.INSTANCE));
        this.stringResourcesProvider = DoubleCheck.provider(() -> StringsFactory.INSTANCE.create(application, country,
                translationsProvider.get()));
        this.globalPushHandlerProvider = DoubleCheck.provider(GlobalPushHandlerContractFactory.create(new GlobalPushHandlerModule()));
        // The support chat that the client config names (ChatModule's switcher over Intercom and Jivo), made once. Each
        // hand-out starts it if not yet started: it starts only once a country is stored, which may come after it is made.
        ChatModule chatModule = new ChatModule();
        Provider<PushTokenStore> pushTokenStore = () -> PushTokenComponent.getInstance().getPushTokenRepository();
        Provider<ChatLauncher> chatProvider = DoubleCheck.provider(() ->
            ChatModuleProvideChatServiceFactory.provideChatService(chatModule, appConfigProvider.get(),
                    PrefsCountryProvider.getProvider(), DoubleCheck.provider(ChatPresenterFactory.create(chatModule,
                            PrefsCountryProvider::getProvider, RetrofitApiProvider::getInstance, pushTokenStore, courierRepositoryProvider)),
                    DoubleCheck.provider(ChatModuleProvideChatFactory.create(chatModule, () -> country, appConfigProvider,
                            courierRepositoryProvider, RetrofitApiProvider::getInstance, pushTokenStore))));
        this.chatLauncherProvider = () -> {
            ChatLauncher chat = chatProvider.get();
            chat.ensureInitialized();
            return chat;
        };
        this.contractRepositoryProvider = DoubleCheck.provider(() -> contracts = new ContractRepositoryFactory().create(
                RetrofitApiProvider.getInstance(), countryDatabaseProvider.get(), authorizationManager));
        this.captchaHandlerProvider = DoubleCheck.provider(() -> new CaptchaProviderFactory().createProvider(
                RetrofitApiProvider.getInstance(), GlobalErrorHandler.getInstance()));
        this.cancellationsProvider = DoubleCheck.provider(() -> CancellationMessageProviderFactory.provideCancellationMessageProvider(new CancellationMessageModule()));
        this.regionProvider = DoubleCheck.provider(() -> new RegionProviderFactory().createRegionProvider(courierRepositoryProvider.get(),
                appConfigProvider.get(), RetrofitApiProvider.getInstance(), countryDatabaseProvider.get(), this::readRawText,
                authorizationManager, ServerClock.INSTANCE));
        this.dateFormatterProvider = DoubleCheck.provider(() -> new DateFormatterFactory().create(country, regionProvider.get(),
                ServerClock.INSTANCE));
        // Made at the start: the locators and the tracking read it through CourierActivityConfigs.getInstance().
        new CourierActivityConfigs(RetrofitApiProvider.getInstance(), countryDatabaseProvider.get(), ServerClock.INSTANCE);
        // Made at the start: the locators read it through LocatorMalfunctionPrefs.provide.
        this.locatorMalfunctionFlags = new TestPrefsStoreFactory().createStore();
        // Made at the start as ReviewModule makes it: completed orders reach it through PreferencesAppReviewProvider.instance.
        this.appReviewProvider = new PreferencesAppReviewProvider(
                application.getSharedPreferences("review", android.content.Context.MODE_PRIVATE), ServerClock.INSTANCE);
        // Made at the start: it sends the device info (with its push token) once a screen first shows, then on each
        // sign-in and each new push token.
        this.deviceInfo = new ServiceFactory().createPushService(application, pushTokenStore.get(),
                DeviceIdProvider.getProvider(), RetrofitApiProvider.getInstance());
        this.onboardingProvider = DoubleCheck.provider(() -> new OnboardingRepositoryFactory().createRepository(
                RetrofitApiProvider.getInstance(), new OnboardingSettingsFactory().createOnboardingSettings(application)));
        this.waitingServiceProvider = DoubleCheck.provider(WaitingFactory.create(new PaidWaitingProviderFactory(),
                appConfigProvider, () -> ServerClock.INSTANCE, courierDatabaseProvider, globalPushHandlerProvider,
                orderListStateProvider));
        this.waitingPageProvider = DoubleCheck.provider(() -> new WaitingPageFactory().create(appConfigProvider.get(),
                RetrofitApiProvider.getInstance(), application, country, authorizationManager));
        this.autoUpdateControllerProvider = DoubleCheck.provider(AutoUpdateServiceFactory.create(new AutoupdateProviderFactory(),
                () -> application, appConfigProvider::get, GlobalErrorHandler::getInstance));
    }

    /** The courier's JSON read by CourierWrapper (ApplicationModule's adapter). */
    CourierWithRelationsAdapter courierWithRelationsAdapter() {
        return CourierWithRelationsAdapterFactory.provideCourierWithRelationsAdapter(getRequisiteList(), getVehicleProvider());
    }

    /** A raw resource's text (the bundled defaults of the network resources). */
    String readRawText(int id) {
        try (InputStream input = application.getResources().openRawResource(id)) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ApplicationComponent.Factory factory() {
        return new Factory();
    }

    /**
     * The injector factory of each screen (activity, fragment, service, receiver) by its class. A screen joins with
     * one line: {@code factories.put(XActivity.class, () -> new XActivitySubcomponentFactory(this));}
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories = new LinkedHashMap<>();
        OrderScreens.register(this, factories);
        MiscScreens.register(this, factories);
        AuthScreens.register(this, factories);
        TimeslotScreens.register(this, factories);
        ServicesScreens.register(this, factories);
        CheckInScreens.register(this, factories);
        SelfEmployedScreens.register(this, factories);
        HomeScreens.register(this, factories);
        HomeShellScreens.register(this, factories);
        SigninScreens.register(this, factories);
        ContractScreens.register(this, factories);
        GstScreens.register(this, factories);
        ProfileScreens.register(this, factories);
        MessagesScreens.register(this, factories);
        return factories;
    }

    /** Registers the injector of one screen class: {@code fill} sets a new instance's fields from this component. */
    @SuppressWarnings("unchecked")
    public <T> void bind(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories, Class<T> type, AndroidInjector<T> fill) {
        factories.put(type, () -> (AndroidInjector.Factory<T>) instance -> fill);
    }

    /**
     * A presenter fragment: its children are injected through this component, and each instance gets the
     * presenter that {@code presenter} makes for it.
     */
    public <P extends BaseMoxyPresenter<?>, F extends BaseMoxyFragment<P>> void fragment(
            Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories, Class<F> type, Function<F, P> presenter) {
        bind(factories, type, f -> {
            f.androidInjector = androidInjectorProvider.get();
            f.presenterProvider = () -> presenter.apply(f);
        });
    }

    /** A flow fragment with a bottom panel: as {@link #fragment}. */
    public <P extends BaseMoxyFlowPresenter<?>, F extends BaseMoxyBottomPanelFlowFragment<P>> void flowFragment(
            Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories, Class<F> type, Function<F, P> presenter) {
        bind(factories, type, f -> {
            f.androidInjector = androidInjectorProvider.get();
            f.presenterProvider = () -> presenter.apply(f);
        });
    }

    public DispatchingAndroidInjector<Object> getAndroidInjector() {
        return androidInjectorProvider.get();
    }

    public Application getApplication() {
        return application;
    }

    /** The courier's database (orders, payments). */
    public Database2 getCourierDatabase() {
        return courierDatabaseProvider.get();
    }

    /** The country's database (translations, regions, vehicles, help). */
    public AppDatabase2 getCountryDatabase() {
        return countryDatabaseProvider.get();
    }

    public AppConfigRepository getAppConfigRepository() {
        return appConfigProvider.get();
    }

    @Override
    public void inject(DApplication instance) {
        instance.androidInjector = androidInjectorProvider.get();
    }

    /** The server's translations of the app's strings, which {@link #getStringResources} reads. */
    public TranslationsProvider getTranslations() {
        return translationsProvider.get();
    }

    /** The app's strings in the country's language, with the server's translations. */
    public StringResources getStringResources() {
        return stringResourcesProvider.get();
    }

    /** Hands each push to the screens listening for one (the one-time password, an order's activation). */
    public GlobalPushHandlerContract getGlobalPushHandler() {
        return globalPushHandlerProvider.get();
    }

    /** Holds the requests that wait for a captcha and the captcha screen's answer. */
    public CaptchaHandler getCaptchaHandler() {
        return captchaHandlerProvider.get();
    }

    /** Hands the server's cancellations of an order or batch from the push handler to the screen on show. */
    public CancellationMessageProvider getCancellations() {
        return cancellationsProvider.get();
    }

    /** The support chat that the client config names. */
    public ChatLauncher getChatLauncher() {
        return chatLauncherProvider.get();
    }

    /** The courier's current contract (shift) and its route. */
    public ContractRepository getContractRepository() {
        return contractRepositoryProvider.get();
    }

    public RegionProvider getRegionProvider() {
        return regionProvider.get();
    }

    /** Dates and times in the country's language and the courier's region's time zone (also DateFormatter's instance). */
    public DateFormatter2 getDateFormatter() {
        return dateFormatterProvider.get();
    }

    /** The onboarding pop-ups of the signed-in courier (one app-wide instance: it remembers the pop-ups shown). */
    public OnboardingProvider getOnboardingProvider() {
        return onboardingProvider.get();
    }

    /** Paid waiting at an order's points, one for the app: the location service stops it, the check-in reads it. */
    public WaitingService getWaitingService() {
        return waitingServiceProvider.get();
    }

    /** The waiting page, one for the app: the orders read the dismissal that the ban page's Continue makes. */
    public WaitingPageProvider getWaitingPageProvider() {
        return waitingPageProvider.get();
    }

    /** The device, its app and its push token as the server has them (one for the app). */
    public DeviceInfoContract getDeviceInfo() {
        return deviceInfo;
    }

    /** When to ask the courier to rate the app. */
    public AppReviewProvider getAppReviewProvider() {
        return appReviewProvider;
    }

    /**
     * The app's update check, one for the app (its result is kept once a process): the UpdateChecker that about
     * refreshes and the pending update that the optional update prompt clears.
     */
    public AutoUpdateController getAutoUpdateController() {
        return autoUpdateControllerProvider.get();
    }

    /** The test tools' switches that make a locator fail. */
    public LocatorMalfunctionFlags getLocatorMalfunctionFlags() {
        return locatorMalfunctionFlags;
    }

    public AuthorizationManager getAuthorizationManager() {
        return authorizationManager;
    }

    @Override
    public ApiService getApiService() {
        return this;
    }

    @Override
    public CourierService getCourierService() {
        return this;
    }

    @Override
    public TrackingService getTrackingService() {
        return this;
    }

    @Override
    public NotificationService getNotificationService() {
        return this;
    }

    @Override
    public SettingsService getSettingsService() {
        return this;
    }

    @Override
    public AnalyticsService getAnalyticsService() {
        return this;
    }

    @Override
    public StorageService getStorageService() {
        return this;
    }

    @Override
    public SessionService getSessionService() {
        return this;
    }

    @Override
    public SessionService.SessionRepository getSessionRepository() {
        return this;
    }

    /** The signed-in session's data as the server now has it: the courier's profile. */
    @Override
    public Single<?> refresh() {
        return Single.fromCallable(() -> getCourierStorage().fetchProfile());
    }

    @Override
    public SessionProvider getSessionStorage() {
        return SecureSessionStore.getInstance();
    }

    /**
     * The signed-in courier's cached files (the app's cache folder), and what the databases keep of them: their balance
     * transactions, the screens pushed to them and kept for later, the available orders they hid, and when each
     * resource was fetched (the next courier's are fetched anew); the steps of the self-employment they took (the
     * government subsidies told, among others) and the subsidies listed for them, ticked as theirs; the timeslots'
     * day lists, which show their booked slots; the contract of their shift, kept and stored; and their waiting page's
     * marks and unsent values.
     */
    @Override
    public CacheManager getCacheManager() {
        return this;
    }

    @Override
    public void reset() {
        File[] files = application.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                kotlin.io.FilesKt.deleteRecursively(file);
            }
        }
        // The contract's refreshes under way are dropped before its table is emptied, so that none stores it again.
        if (contracts != null) {
            contracts.reset();
        }
        ((RoomDaoProvider) getCountryDatabase()).clear("BalanceTransaction", "ScreenNotification", "RoomNetworkResource",
                "GovernmentSubsidy", "ContractEntity");
        application.getSharedPreferences(SelfEmployedRepositoryImpl.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        if (timeSlotLists != null) {
            timeSlotLists.get().reset();
        }
        if (subsidies != null) {
            subsidies.get().getGovernmentSubsidies().clear();
        }
        ((RoomDaoProvider) getCourierDatabase()).clear("ArchiveItemRecord", "RoomNetworkResource");
        waitingPageProvider.get().reset();
    }

    /** The signed-in courier's actions not yet sent: ActionManager's actions databases. */
    @Override
    public SyncRepository getSyncRepository() {
        return this;
    }

    @Override
    public Completable clear() {
        return Completable.fromAction(() -> {
            for (String database : application.databaseList()) {
                if (database.startsWith("actions")) {
                    application.deleteDatabase(database);
                }
            }
        });
    }

    @Override
    public void onCourierLoggedIn() {
        Logger.info("ApplicationComponent", "Courier session started");
    }

    @Override
    public OrderBatchRepository getOrderBatchRepository() {
        return orderBatchRepositoryProvider.get();
    }

    @Override
    public OrderProviderContract getOrderProvider() {
        return orderProvider.get();
    }

    @Override
    public CourierRepository getCourierStorage() {
        return courierRepositoryProvider.get();
    }

    @Override
    public OrderListState getCourierDataRepository() {
        return orderListStateProvider.get();
    }

    @Override
    public RequisiteList getRequisiteList() {
        return requisiteListProvider.get();
    }

    @Override
    public VehicleProvider getVehicleProvider() {
        return vehicleProvider.get();
    }

    /**
     * Takes what the component needs; build() makes the component once and answers the same one after, so
     * AuthorizationManager, which holds this builder, reaches the component that DApplication uses.
     */
    private static final class Factory implements ApplicationComponent.Factory,
            ApplicationComponent.ApplicationInjectorBuilder {

        private Application application;

        private AuthorizationManager authorizationManager;

        private NetworkModule networkModule;

        private ModuleProvider moduleProvider;

        private DaggerApplicationComponent component;

        @Override
        public Factory application(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public Factory authorizationManager(AuthorizationManager authorizationManager) {
            this.authorizationManager = Preconditions.checkNotNull(authorizationManager);
            return this;
        }

        @Override
        public Factory networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        @Override
        public Factory moduleProvider(ModuleProvider moduleProvider) {
            this.moduleProvider = Preconditions.checkNotNull(moduleProvider);
            return this;
        }

        @Override
        public synchronized DaggerApplicationComponent build() {
            if (component == null) {
                Preconditions.checkBuilderRequirement(application, Application.class);
                Preconditions.checkBuilderRequirement(authorizationManager, AuthorizationManager.class);
                component = new DaggerApplicationComponent(application, authorizationManager, networkModule, moduleProvider);
            }
            return component;
        }

        @Override
        public StartupService getStartupService() {
            return build();
        }

        @Override
        public CourierSessionNotifier getCourierSessionNotifier() {
            return build();
        }
    }
}
