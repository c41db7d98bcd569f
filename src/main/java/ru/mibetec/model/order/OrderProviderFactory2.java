package ru.mibetec.model.order;

import dagger.internal.c_2;
import dagger.internal.f_2;

import app.db.dao.Database2;
import app.network.ApiBuilder;
import clock.TimeProvider;
import pl.a_2;

/**
 * Holds providers, not values: each get() takes a TimeProvider, an ApiBuilder and a Database2, in
 * that order, and passes them to the module's create.
 */
public final class OrderProviderFactory2 implements c_2<OrderProviderContract> {
    private final OrderProviderFactory module;

    private final a_2<TimeProvider> serviceProvider;

    private final a_2<ApiBuilder> storeProvider;

    private final a_2<Database2> apiProvider;

    public OrderProviderFactory2(OrderProviderFactory module,
            a_2<TimeProvider> serviceProvider, a_2<ApiBuilder> storeProvider,
            a_2<Database2> apiProvider) {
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
            a_2<TimeProvider> serviceProvider, a_2<ApiBuilder> storeProvider,
            a_2<Database2> apiProvider) {
        return new OrderProviderFactory2(module, serviceProvider, storeProvider, apiProvider);
    }

    /**
     * Static, so the contract can be built from plain dependencies without a factory instance.
     * Argument order must match the module's create.
     */
    public static OrderProviderContract provideOrderProviderContract(OrderProviderFactory instance,
            TimeProvider service, ApiBuilder store, Database2 api) {
        return f_2.e(instance.create(service, store, api));
    }
}
