package com.zenberel.delivery.ui.orders.root;

import android.os.Handler;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.messages.notifications.NotificationsList;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.delivery.ui.orders.OrderSelectionProvider;
import app.factory.OrderListState;
import courier.api.MigrationPopupProvider;
import notifications.NotificationsChecker;
import com.github.terrakok.cicerone.Router;
import javax.inject.Provider;
import app.auth.tracking.ApprovalStatusTracker;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.resource.strings.StringResources;
import appconfig.AppConfigRepository;
import app.infopopup.InfoPopupProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for OrdersPresenter. It holds providers rather than instances, and each get()
 * asks every provider again and calls the module. Whether the presenter or its dependencies are
 * shared is therefore decided by the providers and the module, not here.
 */
public final class OrdersPresenter_Factory implements Factory<OrdersPresenter> {
    private final Provider<NotificationsChecker> interactorProvider;

    private final Provider<AppConfigRepository> repositoryProvider;

    private final Provider<MigrationPopupProvider> schedulerProvider;

    private final Provider<Country> countryProvider;

    private final Provider<InfoPopupProvider> resourcesProvider;

    private final Provider<StringResources> stringsProvider;

    private final Provider<GlobalPushHandlerContract> globalPushHandlerProvider;

    private final Provider<OrderListState> analyticsProvider;

    private final Provider<AuthorizationManager> authorizationManagerProvider;

    private final Provider<ApprovalStatusTracker> featureProvider;

    private final Provider<OrderSelectionProvider> routerProvider;

    private final Provider<OrdersFragment> fragmentProvider;

    private final Provider<Router> coordinatorProvider;

    private final Provider<Handler> handlerProvider;

    private final Provider<OrdersPresenterDependencies> dependenciesProvider;

    private final Provider<NotificationsList> notificationsListProvider;

    /**
     * The module whose createPresenter builds the presenter; this factory adds no construction
     * logic of its own.
     */
    private final OrdersPresenterFactory module;

    /**
     * Only stores references; no provider is invoked until get() runs.
     */
    public OrdersPresenter_Factory(OrdersPresenterFactory module,
                                   Provider<NotificationsChecker> interactorProvider,
                                   Provider<AppConfigRepository> repositoryProvider,
                                   Provider<MigrationPopupProvider> schedulerProvider,
                                   Provider<Country> countryProvider,
                                   Provider<InfoPopupProvider> resourcesProvider,
                                   Provider<StringResources> stringsProvider,
                                   Provider<GlobalPushHandlerContract> globalPushHandlerProvider,
                                   Provider<OrderListState> analyticsProvider,
                                   Provider<AuthorizationManager> authorizationManagerProvider,
                                   Provider<ApprovalStatusTracker> featureProvider,
                                   Provider<OrderSelectionProvider> routerProvider,
                                   Provider<OrdersFragment> fragmentProvider,
                                   Provider<Router> coordinatorProvider,
                                   Provider<Handler> handlerProvider,
                                   Provider<OrdersPresenterDependencies> dependenciesProvider,
                                   Provider<NotificationsList> notificationsListProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.countryProvider = countryProvider;
        this.resourcesProvider = resourcesProvider;
        this.stringsProvider = stringsProvider;
        this.globalPushHandlerProvider = globalPushHandlerProvider;
        this.analyticsProvider = analyticsProvider;
        this.authorizationManagerProvider = authorizationManagerProvider;
        this.featureProvider = featureProvider;
        this.routerProvider = routerProvider;
        this.fragmentProvider = fragmentProvider;
        this.coordinatorProvider = coordinatorProvider;
        this.handlerProvider = handlerProvider;
        this.dependenciesProvider = dependenciesProvider;
        this.notificationsListProvider = notificationsListProvider;
    }

    @Override
    public OrdersPresenter get() {
        // Providers are resolved left to right in createPresenter's parameter order. A provider
        // that throws aborts construction before the module is called, and earlier providers may
        // already have produced their values.
        return newInstance(module, interactorProvider.get(), repositoryProvider.get(), schedulerProvider.get(), countryProvider.get(), resourcesProvider.get(), stringsProvider.get(), globalPushHandlerProvider.get(), analyticsProvider.get(), authorizationManagerProvider.get(), featureProvider.get(), routerProvider.get(), fragmentProvider.get(), coordinatorProvider.get(), handlerProvider.get(), dependenciesProvider.get(), notificationsListProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor. Its parameter list must stay in step with
     * the constructor and newInstance.
     */
    public static OrdersPresenter_Factory create(OrdersPresenterFactory module,
            Provider<NotificationsChecker> interactorProvider,
            Provider<AppConfigRepository> repositoryProvider,
            Provider<MigrationPopupProvider> schedulerProvider,
            Provider<Country> countryProvider,
            Provider<InfoPopupProvider> resourcesProvider,
            Provider<StringResources> stringsProvider,
            Provider<GlobalPushHandlerContract> globalPushHandlerProvider,
            Provider<OrderListState> analyticsProvider,
            Provider<AuthorizationManager> authorizationManagerProvider,
            Provider<ApprovalStatusTracker> featureProvider,
            Provider<OrderSelectionProvider> routerProvider,
            Provider<OrdersFragment> fragmentProvider,
            Provider<Router> coordinatorProvider,
            Provider<Handler> handlerProvider,
            Provider<OrdersPresenterDependencies> dependenciesProvider,
            Provider<NotificationsList> notificationsListProvider) {
        return new OrdersPresenter_Factory(module, interactorProvider, repositoryProvider, schedulerProvider, countryProvider, resourcesProvider, stringsProvider, globalPushHandlerProvider, analyticsProvider, authorizationManagerProvider, featureProvider, routerProvider, fragmentProvider, coordinatorProvider, handlerProvider, dependenciesProvider, notificationsListProvider);
    }

    /**
     * Builds a presenter from ready instances without any providers. Argument order here is the
     * only link to createPresenter's signature, so a change to that signature must be mirrored in
     * this method, get() and create.
     */
    public static OrdersPresenter newInstance(OrdersPresenterFactory instance,
            NotificationsChecker interactor,
            AppConfigRepository repository,
            MigrationPopupProvider scheduler,
            Country country,
            InfoPopupProvider resources,
            StringResources strings,
            GlobalPushHandlerContract globalPushHandler,
            OrderListState analytics,
            AuthorizationManager authorizationManager,
            ApprovalStatusTracker feature,
            OrderSelectionProvider router,
            OrdersFragment fragment,
            Router coordinator,
            Handler handler,
            OrdersPresenterDependencies dependencies,
            NotificationsList notificationsList) {
        // All construction is delegated to the module, and its result is returned through
        // Preconditions.e.
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(interactor, repository, scheduler, country, resources, strings, globalPushHandler, analytics, authorizationManager, feature, router, fragment, coordinator, handler, dependencies, notificationsList));
    }
}
