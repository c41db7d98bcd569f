/*
 * Dagger factory that produces a ProfileSettingsRepository from an ApiBuilder, a Country and an
 * AuthorizationManager. The factory keeps only the providers and the module. get reads each
 * provider and passes the values to provideInstance. provideInstance calls module.createProvider
 * and throws if it returns null.
 */
package com.zenberel.delivery.model.profile_settings;

import com.zenberel.delivery.model.AuthorizationManager;

import app.network.ApiBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

public final class ProfileSettingsFactory implements Factory<ProfileSettingsRepository> {
  private final ProfileSettingsProviderFactory module;

  private final Provider<ApiBuilder> apiProvider;

  private final Provider<Country> countryProvider;

  private final Provider<AuthorizationManager> authorizationProvider;

  public ProfileSettingsFactory(ProfileSettingsProviderFactory module,
      Provider<ApiBuilder> apiProvider, Provider<Country> countryProvider,
      Provider<AuthorizationManager> authorizationProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.countryProvider = countryProvider;
    this.authorizationProvider = authorizationProvider;
  }

  public static ProfileSettingsFactory create(ProfileSettingsProviderFactory module,
      Provider<ApiBuilder> apiProvider, Provider<Country> countryProvider,
      Provider<AuthorizationManager> authorizationProvider) {
    return new ProfileSettingsFactory(module, apiProvider, countryProvider, authorizationProvider);
  }

  public static ProfileSettingsRepository provideInstance(
      ProfileSettingsProviderFactory module, ApiBuilder api, Country country,
      AuthorizationManager authorization) {
    // checkNotNullFromProvides turns a null result from the module into an exception rather than
    // injecting null.
    return Preconditions.checkNotNullFromProvides(module.createProvider(api, country, authorization));
  }

  @Override
  public ProfileSettingsRepository get() {
    // The providers are read again on every get, and the module is asked for a repository each
    // time.
    return provideInstance(
        module, apiProvider.get(), countryProvider.get(), authorizationProvider.get());
  }
}
