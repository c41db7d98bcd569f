/*
 * Assembles an OrderActionsPresenter from eight inputs: an ApiBuilder, an AppConfigRepository, an
 * OrderProviderContract, an OrderListState, an AuthorizationManager, a Country, a ChatLauncher and
 * an AutoclickerDetector. The constructor and create only store providers. get() resolves every
 * provider at call time and passes the values to the static provideOrdersPresenter. That method
 * calls ApplicationModule.INSTANCE.provideOrdersPresenter and rejects a null result. No module
 * instance is held, so the factory's only state is its eight providers.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.ui.orders.OrderActionsPresenter;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.model.order.OrderProviderContract;

import chat.ChatLauncher;

import app.factory.OrderListState;

import app.network.ApiBuilder;

import appconfig.AppConfigRepository;

import ru.mibetec.base.utils.AutoclickerDetector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrdersPresenterFactory implements Factory<OrderActionsPresenter> {
    private final Provider<ApiBuilder> apiBuilderProvider;

    private final Provider<AppConfigRepository> appConfigRepositoryProvider;

    /**
     * Provider of the OrderProviderContract, passed as the third argument. Unlike the other
     * fields, its name does not end in the type name, but it is read on each get() like the rest.
     */
    private final Provider<OrderProviderContract> orderProvider;

    private final Provider<OrderListState> orderListStateProvider;

    private final Provider<AuthorizationManager> authorizationManagerProvider;

    private final Provider<Country> countryProvider;

    private final Provider<ChatLauncher> chatLauncherProvider;

    private final Provider<AutoclickerDetector> autoclickerDetectorProvider;

    public OrdersPresenterFactory(Provider<ApiBuilder> apiBuilderProvider, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<OrderProviderContract> orderProvider, Provider<OrderListState> orderListStateProvider, Provider<AuthorizationManager> authorizationManagerProvider, Provider<Country> countryProvider, Provider<ChatLauncher> chatLauncherProvider, Provider<AutoclickerDetector> autoclickerDetectorProvider) {
        this.apiBuilderProvider = apiBuilderProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
        this.orderProvider = orderProvider;
        this.orderListStateProvider = orderListStateProvider;
        this.authorizationManagerProvider = authorizationManagerProvider;
        this.countryProvider = countryProvider;
        this.chatLauncherProvider = chatLauncherProvider;
        this.autoclickerDetectorProvider = autoclickerDetectorProvider;
    }

    @Override
    public OrderActionsPresenter get() {
        // The eight providers are read left to right in parameter order on every call, so two
        // injections mean two requests to the module. An exception from any provider aborts before
        // the module is reached.
        return provideOrdersPresenter(this.apiBuilderProvider.get(), this.appConfigRepositoryProvider.get(), this.orderProvider.get(), this.orderListStateProvider.get(), this.authorizationManagerProvider.get(), this.countryProvider.get(), this.chatLauncherProvider.get(), this.autoclickerDetectorProvider.get());
    }

    /**
     * Static counterpart of the constructor; it keeps the same eight-provider order and performs
     * no lookups.
     */
    public static OrdersPresenterFactory create(Provider<ApiBuilder> apiBuilderProvider, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<OrderProviderContract> orderProvider, Provider<OrderListState> orderListStateProvider, Provider<AuthorizationManager> authorizationManagerProvider, Provider<Country> countryProvider, Provider<ChatLauncher> chatLauncherProvider, Provider<AutoclickerDetector> autoclickerDetectorProvider) {
        return new OrdersPresenterFactory(apiBuilderProvider, appConfigRepositoryProvider, orderProvider, orderListStateProvider, authorizationManagerProvider, countryProvider, chatLauncherProvider, autoclickerDetectorProvider);
    }

    /**
     * Usable without a factory object when the caller already holds all eight values. The
     * parameter order mirrors ApplicationModule.provideOrdersPresenter, and a null presenter
     * throws NullPointerException.
     */
    public static OrderActionsPresenter provideOrdersPresenter(ApiBuilder api, AppConfigRepository appConfigRepository, OrderProviderContract orderProvider, OrderListState orderListState, AuthorizationManager authManager, Country country, ChatLauncher chatLauncher, AutoclickerDetector autoclickerDetector) {
        return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideOrdersPresenter(api, appConfigRepository, orderProvider, orderListState, authManager, country, chatLauncher, autoclickerDetector));
    }
}
