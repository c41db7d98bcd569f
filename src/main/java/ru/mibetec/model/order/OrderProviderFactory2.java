package ru.mibetec.model.order;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.db.dao.Database2;
import app.network.ApiBuilder;
import clock.TimeProvider;
import javax.inject.Provider;
/**
 * Holds providers, not values: each get() takes a TimeProvider, an ApiBuilder and a Database2, in
 * that order, and passes them to the module's create.
 */
public final class OrderProviderFactory2 implements Factory<OrderProviderContract> {
    private final OrderProviderFactory module;

    private final Provider<TimeProvider> serviceProvider;

    private final Provider<ApiBuilder> storeProvider;

    private final Provider<Database2> apiProvider;

    public OrderProviderFactory2(OrderProviderFactory module,
            Provider<TimeProvider> serviceProvider, Provider<ApiBuilder> storeProvider,
            Provider<Database2> apiProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.storeProvider = storeProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public OrderProviderContract get() {
        return provideOrderProviderContract(module, serviceProvider.get(), storeProvider.get(), apiProvider.get());
    }

    /**
     * Same parameter order as the constructor.
     */
    public static OrderProviderFactory2 create(OrderProviderFactory module,
            Provider<TimeProvider> serviceProvider, Provider<ApiBuilder> storeProvider,
            Provider<Database2> apiProvider) {
        return new OrderProviderFactory2(module, serviceProvider, storeProvider, apiProvider);
    }

    /**
     * Static, so the contract can be built from plain dependencies without a factory instance.
     * Argument order must match the module's create.
     */
    public static OrderProviderContract provideOrderProviderContract(OrderProviderFactory instance,
            TimeProvider service, ApiBuilder store, Database2 api) {
        return Preconditions.checkNotNullFromProvides(instance.create(service, store, api));
    }
}
