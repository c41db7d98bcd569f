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
    private final CheckinIssueRepositoryFactory module;
    private final javax.inject.Provider<OrderProviderContract> orderProvider;
    private final javax.inject.Provider<OrderVersionHistoryProvider> pricingRepository;
    private final javax.inject.Provider<ApiBuilder> configProvider;
    private final javax.inject.Provider<TimeProvider> settingsProvider;

    public CheckinIssueRepositoryFactory_CreateFactory(CheckinIssueRepositoryFactory module, javax.inject.Provider<OrderProviderContract> orderProvider, javax.inject.Provider<OrderVersionHistoryProvider> pricingRepository, javax.inject.Provider<ApiBuilder> configProvider, javax.inject.Provider<TimeProvider> settingsProvider) {
        this.module = module;
        this.orderProvider = orderProvider;
        this.pricingRepository = pricingRepository;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Takes dependencies that are already resolved and hands them to module.create in the same
     * order. The result goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static FailedDeliveryProvider provideFailedDeliveryProvider(CheckinIssueRepositoryFactory module,
                                                         OrderProviderContract orderProvider, OrderVersionHistoryProvider pricingRepository,
                                                         ApiBuilder configProvider, TimeProvider settingsProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.create(orderProvider, pricingRepository, configProvider, settingsProvider));
    }

    public static CheckinIssueRepositoryFactory_CreateFactory create(CheckinIssueRepositoryFactory module, javax.inject.Provider<OrderProviderContract> orderProvider, javax.inject.Provider<OrderVersionHistoryProvider> pricingRepository, javax.inject.Provider<ApiBuilder> configProvider, javax.inject.Provider<TimeProvider> settingsProvider) {
        return new CheckinIssueRepositoryFactory_CreateFactory(module, orderProvider, pricingRepository, configProvider, settingsProvider);
    }

    @Override
    public FailedDeliveryProvider get() {
        // Providers are read only here, once per get(). Nothing is resolved when the factory is
        // constructed.
        return provideFailedDeliveryProvider(module, orderProvider.get(), pricingRepository.get(),
                configProvider.get(), settingsProvider.get());
    }
}
