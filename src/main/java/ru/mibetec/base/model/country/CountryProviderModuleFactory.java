/*
 * Dagger factory that builds the country store from an Android context. Get reads the context
 * provider and passes the context to createProvider. A null result raises an exception instead of
 * reaching the injection site. The result has the same type that CountryFactory reads from its
 * store provider.
 */
package ru.mibetec.base.model.country;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CountryProviderModuleFactory implements Factory<CountryStore> {
    private final CountryProviderFactory factory;

    private final Provider<Context> context;

    public CountryProviderModuleFactory(CountryProviderFactory factory,
                                        Provider<Context> context) {
        this.factory = factory;
        this.context = context;
    }

    @Override
    public CountryStore get() {
        return provideCountryStore(factory, context.get());
    }

    public static CountryProviderModuleFactory create(CountryProviderFactory factory,
                                                      Provider<Context> context) {
        return new CountryProviderModuleFactory(factory, context);
    }

    public static CountryStore provideCountryStore(
            CountryProviderFactory instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.createProvider(context));
    }
}
