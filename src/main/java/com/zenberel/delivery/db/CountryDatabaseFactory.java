/*
 * Supplies an AppDatabase2 by passing a Context and a Country, each taken from its provider, to
 * DatabaseFactory.getCountryDatabase. get() builds nothing itself. provideCountryDatabase is the
 * static path for a caller that already holds the module and both arguments, and both routes apply
 * the same non-null check.
 */
package com.zenberel.delivery.db;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.model.country.Country;

import app.db.dao.AppDatabase2;

import javax.inject.Provider;

public final class CountryDatabaseFactory implements Factory<AppDatabase2> {
  private final DatabaseFactory module;

  private final Provider<Context> contextProvider;

  private final Provider<Country> countryProvider;

  public CountryDatabaseFactory(
      DatabaseFactory module,
      Provider<Context> contextProvider,
      Provider<Country> countryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.countryProvider = countryProvider;
  }

  @Override
  public AppDatabase2 get() {
    // Each call reads both providers again and calls the module again, so any caching depends on
    // the providers and the module. A null database from getCountryDatabase throws
    // NullPointerException here.
    return
        Preconditions.checkNotNullFromProvides(
            module.getCountryDatabase(contextProvider.get(), countryProvider.get()));
  }

  public static CountryDatabaseFactory create(
      DatabaseFactory module,
      Provider<Context> contextProvider,
      Provider<Country> countryProvider) {
    return new CountryDatabaseFactory(module, contextProvider, countryProvider);
  }

  /**
   * Proxies {@link com.zenberel.delivery.db.DatabaseFactory#getCountryDatabase(Context, Country)}.
   */
  public static AppDatabase2 provideCountryDatabase(
      DatabaseFactory instance, Context context, Country country) {
    return Preconditions.checkNotNullFromProvides(
        instance.getCountryDatabase(context, country));
  }
}
