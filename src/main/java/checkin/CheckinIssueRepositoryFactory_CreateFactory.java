/*
 * Supplies FailedDeliveryProvider objects for Dagger by holding a module and four javax.inject
 * providers. The constructor or create only stores them. Each get call then pulls the current
 * value from every provider and passes them through the static provideFailedDeliveryProvider to
 * the module's create method. Code that already has the four dependencies resolved can call the
 * static method directly and skip the provider lookups.
 */
package checkin;

import dagger.internal.Factory;
import app.network.ApiBuilder;

import clock.TimeProvider;

import orderversion.OrderVersionHistoryProvider;

import ru.mibetec.model.order.OrderProviderContract;

/**
 * Each get() resolves all four providers again and asks the module for a new FailedDeliveryProvider.
 * Nothing is cached in this class.
 */
public final class CheckinIssueRepositoryFactory_CreateFactory implements Factory<FailedDeliveryProvider> {
    /**
     * The module whose create method builds the result; it is passed in rather than made here, so
     * any state it carries is seen by every get call.
     */
    private final CheckinIssueRepositoryFactory module;
    /**
     * These are providers rather than instances, so each dependency is looked up only when get
     * runs. Whether repeated calls see the same object depends on what each provider returns.
     */
    private final javax.inject.Provider<OrderProviderContract> orderProvider;
    private final javax.inject.Provider<OrderVersionHistoryProvider> orderVersionHistoryProvider;
    private final javax.inject.Provider<ApiBuilder> apiBuilder;
    private final javax.inject.Provider<TimeProvider> clock;

    public CheckinIssueRepositoryFactory_CreateFactory(CheckinIssueRepositoryFactory module, javax.inject.Provider<OrderProviderContract> orderProvider, javax.inject.Provider<OrderVersionHistoryProvider> orderVersionHistoryProvider, javax.inject.Provider<ApiBuilder> apiBuilder, javax.inject.Provider<TimeProvider> clock) {
        this.module = module;
        this.orderProvider = orderProvider;
        this.orderVersionHistoryProvider = orderVersionHistoryProvider;
        this.apiBuilder = apiBuilder;
        this.clock = clock;
    }

    /**
     * Takes dependencies that are already resolved and hands them to module.create in the same
     * order. The result goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static FailedDeliveryProvider provideFailedDeliveryProvider(CheckinIssueRepositoryFactory module,
                                                         OrderProviderContract orderProvider, OrderVersionHistoryProvider orderVersionHistoryProvider,
                                                         ApiBuilder apiBuilder, TimeProvider clock) {
        // checkNotNullFromProvides throws a NullPointerException if module.create returns null, so
        // a caller never receives null from this factory.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.create(orderProvider, orderVersionHistoryProvider, apiBuilder, clock));
    }

    /**
     * Static counterpart of the constructor; it resolves nothing, so no provider is touched until
     * get is called.
     */
    public static CheckinIssueRepositoryFactory_CreateFactory create(CheckinIssueRepositoryFactory module, javax.inject.Provider<OrderProviderContract> orderProvider, javax.inject.Provider<OrderVersionHistoryProvider> orderVersionHistoryProvider, javax.inject.Provider<ApiBuilder> apiBuilder, javax.inject.Provider<TimeProvider> clock) {
        return new CheckinIssueRepositoryFactory_CreateFactory(module, orderProvider, orderVersionHistoryProvider, apiBuilder, clock);
    }

    @Override
    public FailedDeliveryProvider get() {
        // Java evaluates the arguments left to right, so lookups happen in the order
        // orderProvider, orderVersionHistoryProvider, apiBuilder, clock. If any lookup throws, the
        // module is never called.
        return provideFailedDeliveryProvider(module, orderProvider.get(), orderVersionHistoryProvider.get(),
                apiBuilder.get(), clock.get());
    }
}
