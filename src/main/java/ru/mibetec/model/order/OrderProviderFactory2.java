/*
 * Dagger factory producing an OrderProviderContract. It keeps the OrderProviderFactory module plus
 * Providers for a TimeProvider, an ApiBuilder and a Database2; get() resolves all three and hands
 * them to provideOrderProviderContract, which delegates to the module's create.
 */
package ru.mibetec.model.order;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.db.dao.Database2;
import app.network.ApiBuilder;
import clock.TimeProvider;
import javax.inject.Provider;
public final class OrderProviderFactory2 implements Factory<OrderProviderContract> {
    private final OrderProviderFactory module;

    private final Provider<TimeProvider> clockProvider;

    private final Provider<ApiBuilder> apiBuilderProvider;

    private final Provider<Database2> databaseProvider;

    public OrderProviderFactory2(OrderProviderFactory module,
            Provider<TimeProvider> clockProvider, Provider<ApiBuilder> apiBuilderProvider,
            Provider<Database2> databaseProvider) {
        this.module = module;
        this.clockProvider = clockProvider;
        this.apiBuilderProvider = apiBuilderProvider;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Resolves the Providers anew on every call; any sharing of the result depends on their
     * scoping.
     */
    @Override
    public OrderProviderContract get() {
        return provideOrderProviderContract(module, clockProvider.get(), apiBuilderProvider.get(), databaseProvider.get());
    }

    public static OrderProviderFactory2 create(OrderProviderFactory module,
            Provider<TimeProvider> clockProvider, Provider<ApiBuilder> apiBuilderProvider,
            Provider<Database2> databaseProvider) {
        return new OrderProviderFactory2(module, clockProvider, apiBuilderProvider, databaseProvider);
    }

    /**
     * Static form usable without a factory instance; checkNotNullFromProvides turns a null from
     * create into a NullPointerException.
     */
    public static OrderProviderContract provideOrderProviderContract(OrderProviderFactory instance,
            TimeProvider clock, ApiBuilder apiBuilder, Database2 database) {
        return Preconditions.checkNotNullFromProvides(instance.create(clock, apiBuilder, database));
    }
}
