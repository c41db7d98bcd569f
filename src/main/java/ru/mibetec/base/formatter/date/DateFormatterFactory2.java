/*
 * Dagger factory that builds the date formatter from a country, a time zone provider and a clock.
 * It holds providers rather than values, and each get call reads all three again and passes them
 * to the formatter factory's create method. A country change made between calls therefore shows up
 * in the next formatter built.
 */
package ru.mibetec.base.formatter.date;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import clock.TimeProvider;
import data.timezones.ZoneProvider;
import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

public final class DateFormatterFactory2 implements Factory<DateFormatter2> {
    private final DateFormatterFactory factory;

    private final Provider<Country> country;

    private final Provider<ZoneProvider> timeZoneProvider;

    private final Provider<TimeProvider> clock;

    public DateFormatterFactory2(DateFormatterFactory factory, Provider<Country> country,
                                 Provider<ZoneProvider> timeZoneProvider,
                                 Provider<TimeProvider> clock) {
        this.factory = factory;
        this.country = country;
        this.timeZoneProvider = timeZoneProvider;
        this.clock = clock;
    }

    @Override
    public DateFormatter2 get() {
        return provideDateFormatter(factory, country.get(), timeZoneProvider.get(), clock.get());
    }

    public static DateFormatterFactory2 create(DateFormatterFactory factory,
                                               Provider<Country> country,
                                               Provider<ZoneProvider> timeZoneProvider,
                                               Provider<TimeProvider> clock) {
        // Only stores the factory and the providers; none of the providers is read until get is
        // called.
        return new DateFormatterFactory2(factory, country, timeZoneProvider, clock);
    }

    public static DateFormatter2 provideDateFormatter(
            DateFormatterFactory instance, Country country, ZoneProvider timeZoneProvider, TimeProvider clock) {
        // Throws instead of returning null if create yields null, so injected formatters are never
        // null.
        return Preconditions.checkNotNullFromProvides(instance.create(country, timeZoneProvider, clock));
    }
}
