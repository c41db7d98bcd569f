/*
 * Dagger factory that creates an ActiveOrdersPresenter by handing twelve dependencies to the
 * module's createPresenter. The dependencies cover order list state, version history, config,
 * vehicle, country, formatters, time zone, clock, strings and templates. The constructor and
 * create only store the module and the Provider objects, and nothing is resolved until get() runs.
 * provideActiveOrderPresenter is the static path that does the work. It checks that the module did
 * not return null.
 */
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

public final class ActiveOrderPresenterFactory implements Factory<ActiveOrdersPresenter> {
    /**
     * Holds createPresenter. It is called again on every get(), so whether presenters are reused
     * depends on the module, not on this factory.
     */
    private final ActiveOrdersPresenterFactory module;

    /**
     * These twelve fields keep Provider objects rather than instances. Each dependency is
     * therefore fetched at presenter creation time, and whether it is fresh or shared follows that
     * provider's own binding.
     */
    private final Provider<OrderListState> orderListItemsProviderProvider;

    private final Provider<OrderVersionHistoryProvider> orderVersionHistoryProviderProvider;

    private final Provider<AppConfigRepository> appConfigProviderProvider;

    private final Provider<VehicleProvider> vehicleProviderProvider;

    private final Provider<Country> countryProvider;

    private final Provider<LocalDistanceFormatter> distanceFormatUtilsProvider;

    private final Provider<ZoneProvider> timeZoneProviderProvider;

    private final Provider<TimeProvider> clockProvider;

    private final Provider<DateFormatter2> dateFormatterProvider;

    private final Provider<CurrencyFormatUtils> currencyFormatUtilsProvider;

    private final Provider<StringResources> stringsProvider;

    private final Provider<ApiTemplateFormatter2> apiTemplateFormatterContractProvider;

    /**
     * Stores its arguments in declaration order and does no other work.
     */
    public ActiveOrderPresenterFactory(ActiveOrdersPresenterFactory module,
            Provider<OrderListState> orderListItemsProviderProvider,
            Provider<OrderVersionHistoryProvider> orderVersionHistoryProviderProvider,
            Provider<AppConfigRepository> appConfigProviderProvider,
            Provider<VehicleProvider> vehicleProviderProvider,
            Provider<Country> countryProvider,
            Provider<LocalDistanceFormatter> distanceFormatUtilsProvider,
            Provider<ZoneProvider> timeZoneProviderProvider,
            Provider<TimeProvider> clockProvider,
            Provider<DateFormatter2> dateFormatterProvider,
            Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
            Provider<StringResources> stringsProvider,
            Provider<ApiTemplateFormatter2> apiTemplateFormatterContractProvider) {
        this.module = module;
        this.orderListItemsProviderProvider = orderListItemsProviderProvider;
        this.orderVersionHistoryProviderProvider = orderVersionHistoryProviderProvider;
        this.appConfigProviderProvider = appConfigProviderProvider;
        this.vehicleProviderProvider = vehicleProviderProvider;
        this.countryProvider = countryProvider;
        this.distanceFormatUtilsProvider = distanceFormatUtilsProvider;
        this.timeZoneProviderProvider = timeZoneProviderProvider;
        this.clockProvider = clockProvider;
        this.dateFormatterProvider = dateFormatterProvider;
        this.currencyFormatUtilsProvider = currencyFormatUtilsProvider;
        this.stringsProvider = stringsProvider;
        this.apiTemplateFormatterContractProvider = apiTemplateFormatterContractProvider;
    }

    /**
     * Forwards every argument unchanged to createPresenter. Preconditions.checkNotNullFromProvides
     * throws if the module returns null, so callers never get a null presenter. Because all twelve
     * dependency parameters have distinct types, passing them in the wrong order fails to compile
     * instead of silently swapping values.
     */
    public static ActiveOrdersPresenter provideActiveOrderPresenter(ActiveOrdersPresenterFactory instance,
            OrderListState orderListItemsProvider, OrderVersionHistoryProvider orderVersionHistoryProvider,
            AppConfigRepository appConfigProvider, VehicleProvider vehicleProvider, Country country,
            LocalDistanceFormatter distanceFormatUtils, ZoneProvider timeZoneProvider, TimeProvider clock,
            DateFormatter2 dateFormatter, CurrencyFormatUtils currencyFormatUtils, StringResources strings,
            ApiTemplateFormatter2 apiTemplateFormatterContract) {
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(orderListItemsProvider, orderVersionHistoryProvider, appConfigProvider, vehicleProvider, country, distanceFormatUtils, timeZoneProvider, clock,
                dateFormatter, currencyFormatUtils, strings, apiTemplateFormatterContract));
    }

    /**
     * Static equivalent of the constructor, taking the same arguments in the same order.
     */
    public static ActiveOrderPresenterFactory create(ActiveOrdersPresenterFactory module,
            Provider<OrderListState> orderListItemsProviderProvider, Provider<OrderVersionHistoryProvider> orderVersionHistoryProviderProvider,
            Provider<AppConfigRepository> appConfigProviderProvider, Provider<VehicleProvider> vehicleProviderProvider,
            Provider<Country> countryProvider, Provider<LocalDistanceFormatter> distanceFormatUtilsProvider,
            Provider<ZoneProvider> timeZoneProviderProvider, Provider<TimeProvider> clockProvider,
            Provider<DateFormatter2> dateFormatterProvider, Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
            Provider<StringResources> stringsProvider, Provider<ApiTemplateFormatter2> apiTemplateFormatterContractProvider) {
        return new ActiveOrderPresenterFactory(module, orderListItemsProviderProvider, orderVersionHistoryProviderProvider, appConfigProviderProvider, vehicleProviderProvider,
                countryProvider, distanceFormatUtilsProvider, timeZoneProviderProvider, clockProvider, dateFormatterProvider, currencyFormatUtilsProvider, stringsProvider, apiTemplateFormatterContractProvider);
    }

    @Override
    public ActiveOrdersPresenter get() {
        // Calls get() once on each of the twelve providers, in parameter order, then builds the
        // presenter through the static method. Each call of this method repeats all twelve
        // lookups.
        return provideActiveOrderPresenter(module,
                orderListItemsProviderProvider.get(),
                orderVersionHistoryProviderProvider.get(),
                appConfigProviderProvider.get(),
                vehicleProviderProvider.get(),
                countryProvider.get(),
                distanceFormatUtilsProvider.get(),
                timeZoneProviderProvider.get(),
                clockProvider.get(),
                dateFormatterProvider.get(),
                currencyFormatUtilsProvider.get(),
                stringsProvider.get(),
                apiTemplateFormatterContractProvider.get());
    }
}
