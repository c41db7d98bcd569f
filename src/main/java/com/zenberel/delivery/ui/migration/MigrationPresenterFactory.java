/*
 * Dagger factory that builds a MigrationPopupPresenter from a MigrationPopupPresenterFactory
 * module and six injected dependencies. The constructor only stores the providers. Each get()
 * reads the current value of every provider and passes them to the static
 * provideMigrationPresenter, which delegates to the module's createPresenter. Nothing is cached
 * here, so each get() calls createPresenter again.
 */
package com.zenberel.delivery.ui.migration;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

import appconfig.AppConfigRepository;

import courier.api.MigrationPopupProvider;

import chat.ChatLauncher;

import ru.mibetec.base.resource.strings.StringResources;

public final class MigrationPresenterFactory implements dagger.internal.Factory<MigrationPopupPresenter> {
  /**
   * The module instance whose createPresenter does the actual construction.
   */
  private final MigrationPopupPresenterFactory module;

  private final Provider<MigrationPopupFragment> fragmentProvider;

  private final Provider<MigrationPopupProvider> migrationPopupProviderProvider;

  private final Provider<Country> countryProvider;

  private final Provider<AppConfigRepository> appConfigProviderProvider;

  private final Provider<ChatLauncher> chatProvider;

  private final Provider<StringResources> stringsProvider;

  public MigrationPresenterFactory(MigrationPopupPresenterFactory module,
      Provider<MigrationPopupFragment> fragmentProvider,
      Provider<MigrationPopupProvider> migrationPopupProviderProvider, Provider<Country> countryProvider,
      Provider<AppConfigRepository> appConfigProviderProvider, Provider<ChatLauncher> chatProvider,
      Provider<StringResources> stringsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.migrationPopupProviderProvider = migrationPopupProviderProvider;
    this.countryProvider = countryProvider;
    this.appConfigProviderProvider = appConfigProviderProvider;
    this.chatProvider = chatProvider;
    this.stringsProvider = stringsProvider;
  }

  @Override
  public MigrationPopupPresenter get() {
    // Dependencies are resolved only when get() runs, not when the factory is created.
    return provideMigrationPresenter(module, fragmentProvider.get(), migrationPopupProviderProvider.get(), countryProvider.get(), appConfigProviderProvider.get(), chatProvider.get(), stringsProvider.get());
  }

  /**
   * Static creator that only passes the same arguments to the constructor.
   */
  public static MigrationPresenterFactory create(MigrationPopupPresenterFactory module,
      Provider<MigrationPopupFragment> fragmentProvider,
      Provider<MigrationPopupProvider> migrationPopupProviderProvider, Provider<Country> countryProvider,
      Provider<AppConfigRepository> appConfigProviderProvider, Provider<ChatLauncher> chatProvider,
      Provider<StringResources> stringsProvider) {
    return new MigrationPresenterFactory(module, fragmentProvider, migrationPopupProviderProvider, countryProvider, appConfigProviderProvider, chatProvider, stringsProvider);
  }

  public static MigrationPopupPresenter provideMigrationPresenter(MigrationPopupPresenterFactory instance,
      MigrationPopupFragment fragment, MigrationPopupProvider migrationPopupProvider, Country country,
      AppConfigRepository appConfigProvider, ChatLauncher chat,
      StringResources strings) {
    // checkNotNullFromProvides throws a NullPointerException if createPresenter returns null, so
    // this method never returns a null presenter.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, migrationPopupProvider, country, appConfigProvider, chat, strings));
  }
}
