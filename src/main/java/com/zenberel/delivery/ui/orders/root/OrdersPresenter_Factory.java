/*
 * Dagger-style factory that builds an OrdersPresenter by pulling one value from each of sixteen
 * providers and handing them, with the held OrdersPresenterFactory module, to the module's
 * createPresenter. The constructor and create only store the providers, and nothing is resolved
 * until get runs. get resolves every provider on each call and routes through the static
 * newInstance, which other generated code can also call directly with ready values. The presenter
 * must be non-null, because newInstance checks it with Preconditions.checkNotNullFromProvides.
 */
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

public final class OrdersPresenter_Factory implements Factory<OrdersPresenter> {
    /**
     * Each provider field is read only inside get, so its value is requested anew for every
     * presenter built; whether that yields a shared or a fresh object is decided by the provider's
     * own binding.
     */
    private final Provider<NotificationsChecker> notificationsManagerCheckerProvider;

    private final Provider<AppConfigRepository> appConfigProviderProvider;

    private final Provider<MigrationPopupProvider> migrationPopupProviderProvider;

    private final Provider<Country> countryProvider;

    private final Provider<InfoPopupProvider> infoPopupProviderProvider;

    private final Provider<StringResources> stringsProvider;

    private final Provider<GlobalPushHandlerContract> globalPushHandlerProvider;

    private final Provider<OrderListState> orderListItemsProviderProvider;

    private final Provider<AuthorizationManager> authorizationManagerProvider;

    private final Provider<ApprovalStatusTracker> approvedStatusManagerProvider;

    private final Provider<OrderSelectionProvider> orderSelectionProviderProvider;

    /**
     * The fragment itself is injected into the presenter, so building a presenter requires a
     * binding for OrdersFragment in the graph that uses this factory.
     */
    private final Provider<OrdersFragment> fragmentProvider;

    private final Provider<Router> routerProvider;

    /**
     * The Handler is passed through untouched; which thread it posts to depends on how it is
     * bound.
     */
    private final Provider<Handler> handlerProvider;

    private final Provider<OrdersPresenterDependencies> dependenciesProvider;

    private final Provider<NotificationsList> notificationsListProvider;

    /**
     * The module is held directly rather than through a Provider, and its createPresenter is the
     * one place the presenter is actually constructed.
     */
    private final OrdersPresenterFactory module;

    /**
     * Only assigns the module and providers without calling any of them, so constructing the
     * factory does no dependency resolution and cannot fail on a missing value.
     */
    public OrdersPresenter_Factory(OrdersPresenterFactory module,
                                   Provider<NotificationsChecker> notificationsManagerCheckerProvider,
                                   Provider<AppConfigRepository> appConfigProviderProvider,
                                   Provider<MigrationPopupProvider> migrationPopupProviderProvider,
                                   Provider<Country> countryProvider,
                                   Provider<InfoPopupProvider> infoPopupProviderProvider,
                                   Provider<StringResources> stringsProvider,
                                   Provider<GlobalPushHandlerContract> globalPushHandlerProvider,
                                   Provider<OrderListState> orderListItemsProviderProvider,
                                   Provider<AuthorizationManager> authorizationManagerProvider,
                                   Provider<ApprovalStatusTracker> approvedStatusManagerProvider,
                                   Provider<OrderSelectionProvider> orderSelectionProviderProvider,
                                   Provider<OrdersFragment> fragmentProvider,
                                   Provider<Router> routerProvider,
                                   Provider<Handler> handlerProvider,
                                   Provider<OrdersPresenterDependencies> dependenciesProvider,
                                   Provider<NotificationsList> notificationsListProvider) {
        this.module = module;
        this.notificationsManagerCheckerProvider = notificationsManagerCheckerProvider;
        this.appConfigProviderProvider = appConfigProviderProvider;
        this.migrationPopupProviderProvider = migrationPopupProviderProvider;
        this.countryProvider = countryProvider;
        this.infoPopupProviderProvider = infoPopupProviderProvider;
        this.stringsProvider = stringsProvider;
        this.globalPushHandlerProvider = globalPushHandlerProvider;
        this.orderListItemsProviderProvider = orderListItemsProviderProvider;
        this.authorizationManagerProvider = authorizationManagerProvider;
        this.approvedStatusManagerProvider = approvedStatusManagerProvider;
        this.orderSelectionProviderProvider = orderSelectionProviderProvider;
        this.fragmentProvider = fragmentProvider;
        this.routerProvider = routerProvider;
        this.handlerProvider = handlerProvider;
        this.dependenciesProvider = dependenciesProvider;
        this.notificationsListProvider = notificationsListProvider;
    }

    @Override
    public OrdersPresenter get() {
        // Java evaluates arguments left to right, so the providers are queried in parameter order;
        // if one throws, the later ones are never asked and no presenter is built. This factory
        // keeps no cached instance, so each call returns whatever a new createPresenter invocation
        // produces.
        return newInstance(module, notificationsManagerCheckerProvider.get(), appConfigProviderProvider.get(), migrationPopupProviderProvider.get(), countryProvider.get(), infoPopupProviderProvider.get(), stringsProvider.get(), globalPushHandlerProvider.get(), orderListItemsProviderProvider.get(), authorizationManagerProvider.get(), approvedStatusManagerProvider.get(), orderSelectionProviderProvider.get(), fragmentProvider.get(), routerProvider.get(), handlerProvider.get(), dependenciesProvider.get(), notificationsListProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor, taking the module and the same sixteen
     * providers in the same order.
     */
    public static OrdersPresenter_Factory create(OrdersPresenterFactory module,
            Provider<NotificationsChecker> notificationsManagerCheckerProvider,
            Provider<AppConfigRepository> appConfigProviderProvider,
            Provider<MigrationPopupProvider> migrationPopupProviderProvider,
            Provider<Country> countryProvider,
            Provider<InfoPopupProvider> infoPopupProviderProvider,
            Provider<StringResources> stringsProvider,
            Provider<GlobalPushHandlerContract> globalPushHandlerProvider,
            Provider<OrderListState> orderListItemsProviderProvider,
            Provider<AuthorizationManager> authorizationManagerProvider,
            Provider<ApprovalStatusTracker> approvedStatusManagerProvider,
            Provider<OrderSelectionProvider> orderSelectionProviderProvider,
            Provider<OrdersFragment> fragmentProvider,
            Provider<Router> routerProvider,
            Provider<Handler> handlerProvider,
            Provider<OrdersPresenterDependencies> dependenciesProvider,
            Provider<NotificationsList> notificationsListProvider) {
        // Passes every argument through unchanged; because each of the sixteen dependency types is
        // distinct, a reordering here or in get would fail to compile rather than misroute a
        // value.
        return new OrdersPresenter_Factory(module, notificationsManagerCheckerProvider, appConfigProviderProvider, migrationPopupProviderProvider, countryProvider, infoPopupProviderProvider, stringsProvider, globalPushHandlerProvider, orderListItemsProviderProvider, authorizationManagerProvider, approvedStatusManagerProvider, orderSelectionProviderProvider, fragmentProvider, routerProvider, handlerProvider, dependenciesProvider, notificationsListProvider);
    }

    /**
     * Usable without providers when the caller already holds resolved values; the instance
     * parameter is the module whose createPresenter does the work.
     */
    public static OrdersPresenter newInstance(OrdersPresenterFactory instance,
            NotificationsChecker notificationsManagerChecker,
            AppConfigRepository appConfigProvider,
            MigrationPopupProvider migrationPopupProvider,
            Country country,
            InfoPopupProvider infoPopupProvider,
            StringResources strings,
            GlobalPushHandlerContract globalPushHandler,
            OrderListState orderListItemsProvider,
            AuthorizationManager authorizationManager,
            ApprovalStatusTracker approvedStatusManager,
            OrderSelectionProvider orderSelectionProvider,
            OrdersFragment fragment,
            Router router,
            Handler handler,
            OrdersPresenterDependencies dependencies,
            NotificationsList notificationsList) {
        // checkNotNullFromProvides throws a NullPointerException if createPresenter returns null,
        // so callers of get never receive null; otherwise the presenter is returned as built.
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(notificationsManagerChecker, appConfigProvider, migrationPopupProvider, country, infoPopupProvider, strings, globalPushHandler, orderListItemsProvider, authorizationManager, approvedStatusManager, orderSelectionProvider, fragment, router, handler, dependencies, notificationsList));
    }
}
