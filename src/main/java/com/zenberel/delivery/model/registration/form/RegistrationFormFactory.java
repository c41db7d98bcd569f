/*
 * Builds a RegistrationFormRepository on demand for Dagger. get() takes the current value from
 * each of six Providers and passes them, with the held RegistrationFormProviderFactory, to
 * provideRegistrationForm. That method calls createProvider and rejects a null result.
 * providerFactory is kept as a plain reference, so every get() uses the same instance, while the
 * other inputs are fetched anew from their Providers on each call.
 */
package com.zenberel.delivery.model.registration.form;

import android.content.Context;

import appconfig.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.region.RegionProvider;

import app.registration.di.AbTestingProvider;

import ru.mibetec.base.model.country.Country;

import app.vehicle.VehicleProvider;

public final class RegistrationFormFactory implements Factory<RegistrationFormRepository> {
    /**
     * Held directly rather than through a Provider, so it is fixed when this factory is built and
     * shared by all get() calls.
     */
    private final RegistrationFormProviderFactory providerFactory;
    private final Provider<AppConfigRepository> appConfigRepositoryProvider;
    private final Provider<VehicleProvider> vehicleProviderProvider;
    private final Provider<RegionProvider> regionProviderProvider;
    private final Provider<AbTestingProvider> abTestingProviderProvider;
    private final Provider<Country> countryProvider;
    private final Provider<Context> contextProvider;

    public RegistrationFormFactory(RegistrationFormProviderFactory providerFactory, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<VehicleProvider> vehicleProviderProvider, Provider<RegionProvider> regionProviderProvider, Provider<AbTestingProvider> abTestingProviderProvider, Provider<Country> countryProvider, Provider<Context> contextProvider) {
        this.providerFactory = providerFactory;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
        this.vehicleProviderProvider = vehicleProviderProvider;
        this.regionProviderProvider = regionProviderProvider;
        this.abTestingProviderProvider = abTestingProviderProvider;
        this.countryProvider = countryProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Static entry point that takes the constructor's arguments in the same order and does nothing
     * besides construct.
     */
    public static RegistrationFormFactory create(RegistrationFormProviderFactory providerFactory, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<VehicleProvider> vehicleProviderProvider, Provider<RegionProvider> regionProviderProvider, Provider<AbTestingProvider> abTestingProviderProvider, Provider<Country> countryProvider, Provider<Context> contextProvider) {
        return new RegistrationFormFactory(providerFactory, appConfigRepositoryProvider, vehicleProviderProvider, regionProviderProvider, abTestingProviderProvider, countryProvider, contextProvider);
    }

    /**
     * Arguments must stay in createProvider's parameter order. The result passes through Preconditions.checkNotNullFromProvides
     * before it is returned.
     */
    public static RegistrationFormRepository provideRegistrationForm(RegistrationFormProviderFactory providerFactory, AppConfigRepository appConfigRepository, VehicleProvider vehicleProvider, RegionProvider regionProvider, AbTestingProvider abTestingProvider, Country country, Context context) {
        return Preconditions.checkNotNullFromProvides(providerFactory.createProvider(appConfigRepository, vehicleProvider, regionProvider, abTestingProvider, country, context));
    }

    /**
     * Each call resolves every Provider in field order and builds a new repository through
     * createProvider, so nothing is cached here; whether the inputs themselves are shared depends
     * on how each Provider is bound.
     */
    @Override public RegistrationFormRepository get() {
        return provideRegistrationForm(providerFactory, appConfigRepositoryProvider.get(), vehicleProviderProvider.get(), regionProviderProvider.get(), abTestingProviderProvider.get(), countryProvider.get(), contextProvider.get());
    }
}
