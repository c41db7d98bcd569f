package com.zenberel.delivery.ui.orders.active;

import app.factory.OrderListState;
import app.vehicle.VehicleProvider;
import appconfig.AppConfigRepository;
import clock.TimeProvider;
import data.timezones.ZoneProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import orderversion.OrderVersionHistoryProvider;
import javax.inject.Provider;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.formatter.distance.local.LocalDistanceFormatter;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.resource.strings.StringResources;
import templates.ApiTemplateFormatter2;

/**
 * Builds an ActiveOrdersPresenter from the module and twelve providers. Each get() asks the module
 * for a presenter again, with no caching here.
 */
public final class ActiveOrderPresenterFactory implements Factory<ActiveOrdersPresenter> {
    private final ActiveOrdersPresenterFactory module;

    private final Provider<OrderListState> provider;

    private final Provider<OrderVersionHistoryProvider> provider2;

    private final Provider<AppConfigRepository> provider3;

    private final Provider<VehicleProvider> provider4;

    private final Provider<Country> provider5;

    private final Provider<LocalDistanceFormatter> provider6;

    private final Provider<ZoneProvider> provider7;

    private final Provider<TimeProvider> provider8;

    private final Provider<DateFormatter2> provider9;

    private final Provider<CurrencyFormatUtils> provider10;

    private final Provider<StringResources> provider11;

    private final Provider<ApiTemplateFormatter2> provider12;

    /**
     * Providers are only stored here, and nothing is resolved until get() is called.
     */
    public ActiveOrderPresenterFactory(ActiveOrdersPresenterFactory module,
            Provider<OrderListState> provider,
            Provider<OrderVersionHistoryProvider> provider2,
            Provider<AppConfigRepository> provider3,
            Provider<VehicleProvider> provider4,
            Provider<Country> provider5,
            Provider<LocalDistanceFormatter> provider6,
            Provider<ZoneProvider> provider7,
            Provider<TimeProvider> provider8,
            Provider<DateFormatter2> provider9,
            Provider<CurrencyFormatUtils> provider10,
            Provider<StringResources> provider11,
            Provider<ApiTemplateFormatter2> provider12) {
        this.module = module;
        this.provider = provider;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
        this.provider7 = provider7;
        this.provider8 = provider8;
        this.provider9 = provider9;
        this.provider10 = provider10;
        this.provider11 = provider11;
        this.provider12 = provider12;
    }

    /**
     * All twelve arguments have distinct types, so putting them out of order against
     * createPresenter fails to compile instead of mixing up values.
     */
    public static ActiveOrdersPresenter provideActiveOrderPresenter(ActiveOrdersPresenterFactory instance,
            OrderListState repository, OrderVersionHistoryProvider provider,
            AppConfigRepository session, VehicleProvider vehicles, Country country,
            LocalDistanceFormatter distance, ZoneProvider zone, TimeProvider clock,
            DateFormatter2 dateFormatter, CurrencyFormatUtils currencyFormatter, StringResources resources,
            ApiTemplateFormatter2 templateFormatter) {
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(repository, provider, session, vehicles, country, distance, zone, clock,
                dateFormatter, currencyFormatter, resources, templateFormatter));
    }

    /**
     * Static entry point that takes the same arguments in the same order as the constructor.
     */
    public static ActiveOrderPresenterFactory create(ActiveOrdersPresenterFactory module,
            Provider<OrderListState> provider, Provider<OrderVersionHistoryProvider> provider2,
            Provider<AppConfigRepository> provider3, Provider<VehicleProvider> provider4,
            Provider<Country> provider5, Provider<LocalDistanceFormatter> provider6,
            Provider<ZoneProvider> provider7, Provider<TimeProvider> provider8,
            Provider<DateFormatter2> provider9, Provider<CurrencyFormatUtils> provider10,
            Provider<StringResources> provider11, Provider<ApiTemplateFormatter2> provider12) {
        return new ActiveOrderPresenterFactory(module, provider, provider2, provider3, provider4,
                provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12);
    }

    @Override
    public ActiveOrdersPresenter get() {
        // Each provider is queried once per get(), in field order. A provider that creates new
        // objects therefore gives every presenter its own instances.
        return provideActiveOrderPresenter(module,
                provider.get(),
                provider2.get(),
                provider3.get(),
                provider4.get(),
                provider5.get(),
                provider6.get(),
                provider7.get(),
                provider8.get(),
                provider9.get(),
                provider10.get(),
                provider11.get(),
                provider12.get());
    }
}
