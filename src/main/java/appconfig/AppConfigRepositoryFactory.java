/*
 * Builds an AppConfigRepository for Dagger's Factory interface by handing six dependencies to
 * AppConfigFactory.create. The constructor and create() only store the module and the six
 * providers, and nothing is resolved until get(). Each get() pulls a value from every provider and
 * passes them, in a fixed order, to provideAppConfigRepository. No result is cached here, so
 * repeated get() calls each invoke module.create again.
 */
package appconfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import prirono.RawResourceReader;

import clock.TimeProvider;

import javax.inject.Provider;
import country.BalancerProvider;

import app.db.dao.AppDatabase2;

import app.network.ApiBuilder;

import ru.mibetec.base.model.country.Country;

public final class AppConfigRepositoryFactory implements Factory<AppConfigRepository> {
  private final AppConfigFactory module;

  private final Provider<ApiBuilder> apiBuilderProvider;

  private final Provider<AppDatabase2> appDatabase2Provider;

  private final Provider<BalancerProvider> balancerProvider;

  private final Provider<Country> countryProvider;

  private final Provider<RawResourceReader> rawResourceReaderProvider;

  private final Provider<TimeProvider> timeProviderProvider;

  public AppConfigRepositoryFactory(AppConfigFactory module,
      Provider<ApiBuilder> apiBuilderProvider,
      Provider<AppDatabase2> appDatabase2Provider,
      Provider<BalancerProvider> balancerProvider,
      Provider<Country> countryProvider,
      Provider<RawResourceReader> rawResourceReaderProvider,
      Provider<TimeProvider> timeProviderProvider) {
    this.module = module;
    this.apiBuilderProvider = apiBuilderProvider;
    this.appDatabase2Provider = appDatabase2Provider;
    this.balancerProvider = balancerProvider;
    this.countryProvider = countryProvider;
    this.rawResourceReaderProvider = rawResourceReaderProvider;
    this.timeProviderProvider = timeProviderProvider;
  }

  public static AppConfigRepositoryFactory create(AppConfigFactory module,
      Provider<ApiBuilder> apiBuilderProvider,
      Provider<AppDatabase2> appDatabase2Provider,
      Provider<BalancerProvider> balancerProvider,
      Provider<Country> countryProvider,
      Provider<RawResourceReader> rawResourceReaderProvider,
      Provider<TimeProvider> timeProviderProvider) {
    return new AppConfigRepositoryFactory(module, apiBuilderProvider, appDatabase2Provider, balancerProvider, countryProvider, rawResourceReaderProvider, timeProviderProvider);
  }

  /**
   * Static path that takes values that are already resolved, so a caller can build the repository
   * without Provider wrappers. The arguments are forwarded in the same order module.create
   * declares them.
   */
  public static AppConfigRepository provideAppConfigRepository(AppConfigFactory module,
      ApiBuilder apiBuilder, AppDatabase2 appDatabase2, BalancerProvider balancerProvider,
      Country countryProvider, RawResourceReader rawResourceReader,
      TimeProvider timeProvider) {
    // Throws NullPointerException when module.create returns null, so a caller of this method or
    // of get() never receives a null repository.
    return Preconditions.checkNotNullFromProvides(module.create(apiBuilder, appDatabase2, balancerProvider, countryProvider, rawResourceReader, timeProvider));
  }

  @Override
  public AppConfigRepository get() {
    // The providers are resolved again on every call, so whether the dependencies are shared or
    // new is decided by whoever built the providers.
    return provideAppConfigRepository(module, apiBuilderProvider.get(), appDatabase2Provider.get(), balancerProvider.get(), countryProvider.get(), rawResourceReaderProvider.get(), timeProviderProvider.get());
  }
}
