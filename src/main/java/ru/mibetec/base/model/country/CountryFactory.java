/*
 * Dagger factory for the current country. Each get reads a store from its provider and asks the
 * country provider factory to resolve a country from it. It throws rather than return null.
 */
package ru.mibetec.base.model.country;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CountryFactory implements Factory<Country> {
    private final CountryProviderFactory factory;

    private final Provider<CountryStore> store;

    public CountryFactory(CountryProviderFactory factory, Provider<CountryStore> store) {
        this.factory = factory;
        this.store = store;
    }

    @Override
    public Country get() {
        // The store is fetched on every call, so the result follows whatever store that provider
        // yields at the time.
        return provideCountry(factory, store.get());
    }

    public static CountryFactory create(CountryProviderFactory factory,
                                        Provider<CountryStore> store) {
        return new CountryFactory(factory, store);
    }

    public static Country provideCountry(
            CountryProviderFactory instance, CountryStore store) {
        return Preconditions.checkNotNullFromProvides(instance.resolveCountry(store));
    }
}
