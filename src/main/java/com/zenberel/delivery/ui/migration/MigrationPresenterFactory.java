package com.zenberel.delivery.ui.migration;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

import appconfig.AppConfigRepository;

import courier.api.MigrationPopupProvider;

import chat.ChatLauncher;

import ru.mibetec.base.resource.strings.StringResources;

/**
 * Dagger factory that builds the presenter through the module's createPresenter.
 */
public final class MigrationPresenterFactory implements dagger.internal.Factory<MigrationPopupPresenter> {
  private final MigrationPopupPresenterFactory module;

  private final Provider<MigrationPopupFragment> fragmentProvider;

  private final Provider<MigrationPopupProvider> sessionProvider;

  private final Provider<Country> countryProvider;

  private final Provider<AppConfigRepository> settingsProvider;

  private final Provider<ChatLauncher> analyticsProvider;

  private final Provider<StringResources> stringsProvider;

  public MigrationPresenterFactory(MigrationPopupPresenterFactory module,
      Provider<MigrationPopupFragment> fragmentProvider,
      Provider<MigrationPopupProvider> sessionProvider, Provider<Country> countryProvider,
      Provider<AppConfigRepository> settingsProvider, Provider<ChatLauncher> analyticsProvider,
      Provider<StringResources> stringsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.sessionProvider = sessionProvider;
    this.countryProvider = countryProvider;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.stringsProvider = stringsProvider;
  }

  /**
   * Nothing is cached: each call reads all six providers again and asks the module for a
   * presenter.
   */
  @Override
  public MigrationPopupPresenter get() {
    return provideMigrationPresenter(module, fragmentProvider.get(), sessionProvider.get(), countryProvider.get(), settingsProvider.get(), analyticsProvider.get(), stringsProvider.get());
  }

  public static MigrationPresenterFactory create(MigrationPopupPresenterFactory module,
      Provider<MigrationPopupFragment> fragmentProvider,
      Provider<MigrationPopupProvider> sessionProvider, Provider<Country> countryProvider,
      Provider<AppConfigRepository> settingsProvider, Provider<ChatLauncher> analyticsProvider,
      Provider<StringResources> stringsProvider) {
    // The argument order must match the constructor, because several parameters could be swapped
    // without a type error.
    return new MigrationPresenterFactory(module, fragmentProvider, sessionProvider, countryProvider, settingsProvider, analyticsProvider, stringsProvider);
  }

  /**
   * The static path lets callers build the presenter from already resolved values, with the same
   * module call as get().
   */
  public static MigrationPopupPresenter provideMigrationPresenter(MigrationPopupPresenterFactory instance,
      MigrationPopupFragment fragment, MigrationPopupProvider sessionManager, Country country,
      AppConfigRepository settingsRepository, ChatLauncher loginAnalytics,
      StringResources stringResources) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, sessionManager, country, settingsRepository, loginAnalytics, stringResources));
  }
}
