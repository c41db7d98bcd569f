package checkin;

import dagger.internal.c_2;

import app.network.ApiBuilder;

import clock.TimeProvider;

import orderversion.OrderVersionHistoryProvider;

import ru.mibetec.model.order.OrderProviderContract;

/**
 * Each get() resolves all four providers again and asks the module for a new OrderCalculator.
 * Nothing is cached in this class.
 */
public final class OrderCalculatorFactory implements c_2<OrderCalculator> {
    private final CheckinIssueRepositoryFactory module;
    private final pl.a_2<OrderProviderContract> orderProvider;
    private final pl.a_2<OrderVersionHistoryProvider> pricingRepository;
    private final pl.a_2<ApiBuilder> configProvider;
    private final pl.a_2<TimeProvider> settingsProvider;

    public OrderCalculatorFactory(CheckinIssueRepositoryFactory module, pl.a_2<OrderProviderContract> orderProvider, pl.a_2<OrderVersionHistoryProvider> pricingRepository, pl.a_2<ApiBuilder> configProvider, pl.a_2<TimeProvider> settingsProvider) {
        this.module = module;
        this.orderProvider = orderProvider;
        this.pricingRepository = pricingRepository;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Takes dependencies that are already resolved and hands them to module.create in the same
     * order. The result goes through f_2.e before it is returned.
     */
    public static OrderCalculator provideOrderCalculator(CheckinIssueRepositoryFactory module,
                                                         OrderProviderContract orderProvider, OrderVersionHistoryProvider pricingRepository,
                                                         ApiBuilder configProvider, TimeProvider settingsProvider) {
        return dagger.internal.f_2.e(module.create(orderProvider, pricingRepository, configProvider, settingsProvider));
    }

    public static OrderCalculatorFactory create(CheckinIssueRepositoryFactory module, pl.a_2<OrderProviderContract> orderProvider, pl.a_2<OrderVersionHistoryProvider> pricingRepository, pl.a_2<ApiBuilder> configProvider, pl.a_2<TimeProvider> settingsProvider) {
        return new OrderCalculatorFactory(module, orderProvider, pricingRepository, configProvider, settingsProvider);
    }

    @Override
    public OrderCalculator get() {
        // Providers are read only here, once per get(). Nothing is resolved when the factory is
        // constructed.
        return provideOrderCalculator(module, orderProvider.get(), pricingRepository.get(),
                configProvider.get(), settingsProvider.get());
    }
}
