package ru.mibetec.base.resource.strings;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import translations.TranslationsProvider;

import ru.mibetec.base.model.country.Country;

/**
 * Builds StringResources from a Context, a Country and a TranslationsProvider.
 */
public final class StringsFactory2 implements Factory<StringResources> {
  private final Provider<Context> contextProvider;

  private final Provider<Country> countryProvider;

  private final Provider<TranslationsProvider> resourcesProvider;

  public StringsFactory2(Provider<Context> contextProvider, Provider<Country> countryProvider,
      Provider<TranslationsProvider> resourcesProvider) {
    this.contextProvider = contextProvider;
    this.countryProvider = countryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public StringResources get() {
    // The three fields are read here on each get(), not in the constructor, so the country current
    // at that moment is the one used.
    return provideStrings(contextProvider.get(), countryProvider.get(), resourcesProvider.get());
  }

  public static StringsFactory2 create(Provider<Context> contextProvider,
      Provider<Country> countryProvider, Provider<TranslationsProvider> resourcesProvider) {
    return new StringsFactory2(contextProvider, countryProvider, resourcesProvider);
  }

  /**
   * Static form for callers that already hold all three values; it delegates to
   * StringsFactory.INSTANCE.
   */
  public static StringResources provideStrings(Context context, Country country,
      TranslationsProvider resources) {
    return Preconditions.checkNotNullFromProvides(StringsFactory.INSTANCE.create(context, country, resources));
  }
}
