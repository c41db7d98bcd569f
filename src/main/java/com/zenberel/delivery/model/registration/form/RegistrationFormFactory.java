package com.zenberel.delivery.model.registration.form;

import android.content.Context;

import appconfig.AppConfigRepository;

import dagger.internal.c_2;
import dagger.internal.f_2;

import pl.a_2;

import app.region.RegionProvider;

import app.registration.di.RegistrationState;

import ru.mibetec.base.model.country.Country;

import app.vehicle.VehicleProvider;

/**
 * Holds one provider per dependency plus the RegistrationFormProviderFactory, which does the
 * actual building of the repository.
 */
public final class RegistrationFormFactory implements c_2<RegistrationFormRepository> {
    private final RegistrationFormProviderFactory providerFactory;
    private final a_2<AppConfigRepository> appConfigRepositoryProvider;
    private final a_2<VehicleProvider> vehicleProviderProvider;
    private final a_2<RegionProvider> regionProviderProvider;
    private final a_2<RegistrationState> registrationStateProvider;
    private final a_2<Country> countryProvider;
    private final a_2<Context> contextProvider;

    public RegistrationFormFactory(RegistrationFormProviderFactory providerFactory, a_2<AppConfigRepository> appConfigRepositoryProvider, a_2<VehicleProvider> vehicleProviderProvider, a_2<RegionProvider> regionProviderProvider, a_2<RegistrationState> registrationStateProvider, a_2<Country> countryProvider, a_2<Context> contextProvider) {
        this.providerFactory = providerFactory;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
        this.vehicleProviderProvider = vehicleProviderProvider;
        this.regionProviderProvider = regionProviderProvider;
        this.registrationStateProvider = registrationStateProvider;
        this.countryProvider = countryProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Static entry point equivalent to the constructor; all arguments are stored as given.
     */
    public static RegistrationFormFactory create(RegistrationFormProviderFactory providerFactory, a_2<AppConfigRepository> appConfigRepositoryProvider, a_2<VehicleProvider> vehicleProviderProvider, a_2<RegionProvider> regionProviderProvider, a_2<RegistrationState> registrationStateProvider, a_2<Country> countryProvider, a_2<Context> contextProvider) {
        return new RegistrationFormFactory(providerFactory, appConfigRepositoryProvider, vehicleProviderProvider, regionProviderProvider, registrationStateProvider, countryProvider, contextProvider);
    }

    /**
     * Arguments must stay in createProvider's parameter order. The result passes through f_2.e
     * before it is returned.
     */
    public static RegistrationFormRepository provideRegistrationForm(RegistrationFormProviderFactory providerFactory, AppConfigRepository appConfigRepository, VehicleProvider vehicleProvider, RegionProvider regionProvider, RegistrationState registrationState, Country country, Context context) {
        return f_2.e(providerFactory.createProvider(appConfigRepository, vehicleProvider, regionProvider, registrationState, country, context));
    }

    /**
     * Each call resolves every provider again and calls createProvider anew. Any reuse of the
     * repository depends on the providers and createProvider, not on this class.
     */
    @Override public RegistrationFormRepository get() {
        return provideRegistrationForm(providerFactory, appConfigRepositoryProvider.get(), vehicleProviderProvider.get(), regionProviderProvider.get(), registrationStateProvider.get(), countryProvider.get(), contextProvider.get());
    }
}
