/*
 * Dagger factory for StringResources: each get() pulls a Context, a Country and a
 * TranslationsProvider from their providers and hands them to StringsFactory.INSTANCE.create, so
 * every call builds its result from the values the providers give at that moment.
 */
package ru.mibetec.base.resource.strings;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import translations.TranslationsProvider;

import ru.mibetec.base.model.country.Country;

public final class StringsFactory2 implements Factory<StringResources> {
  private final Provider<Context> contextProvider;

  private final Provider<Country> countryProvider;

  private final Provider<TranslationsProvider> translationsProvider;

  public StringsFactory2(Provider<Context> contextProvider, Provider<Country> countryProvider,
      Provider<TranslationsProvider> translationsProvider) {
    this.contextProvider = contextProvider;
    this.countryProvider = countryProvider;
    this.translationsProvider = translationsProvider;
  }

  @Override
  public StringResources get() {
    return provideStrings(contextProvider.get(), countryProvider.get(), translationsProvider.get());
  }

  public static StringsFactory2 create(Provider<Context> contextProvider,
      Provider<Country> countryProvider, Provider<TranslationsProvider> translationsProvider) {
    return new StringsFactory2(contextProvider, countryProvider, translationsProvider);
  }

  /**
   * Can be called directly with ready values; a null result from create becomes a
   * NullPointerException instead of being injected.
   */
  public static StringResources provideStrings(Context context, Country country,
      TranslationsProvider translations) {
    return Preconditions.checkNotNullFromProvides(StringsFactory.INSTANCE.create(context, country, translations));
  }
}
