/*
 * Supplies a SelfEmployedDocumentsPresenter to Dagger by calling the module's create method, not a
 * providePresenter method. get resolves four Providers, in the order of their constructor
 * parameters, and passes them to the static createPresenter. createPresenter can also be called
 * with ready instances, and it rejects a null return. Each get call resolves the providers again,
 * and this class does no caching of its own.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents;

import com.zenberel.delivery.model.AuthorizationManager;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

import selfemployed.SelfEmployedProvider;

public final class SelfEmployedDocumentsPresenterFactory_ProvidePresenterFactory implements Factory<SelfEmployedDocumentsPresenter> {
  /**
   * The module is held directly, and its create method builds the presenter.
   */
  private final SelfEmployedDocumentsPresenterFactory module;

  private final Provider<AuthorizationManager> authorizationManager;

  private final Provider<ProfileSettingsRepository> profileSettings;

  private final Provider<SelfEmployedProvider> selfEmployedProvider;

  private final Provider<StringResources> stringResources;

  public SelfEmployedDocumentsPresenterFactory_ProvidePresenterFactory(
      SelfEmployedDocumentsPresenterFactory module,
      Provider<AuthorizationManager> authorizationManager,
      Provider<ProfileSettingsRepository> profileSettings, Provider<SelfEmployedProvider> selfEmployedProvider,
      Provider<StringResources> stringResources) {
    this.module = module;
    this.authorizationManager = authorizationManager;
    this.profileSettings = profileSettings;
    this.selfEmployedProvider = selfEmployedProvider;
    this.stringResources = stringResources;
  }

  @Override
  public SelfEmployedDocumentsPresenter get() {
    // Order of resolution is authorization manager, profile settings, self-employed provider,
    // strings. It matches the parameters of module.create, so reordering here would break the
    // build only when the swapped types differ.
    return createPresenter(module, authorizationManager.get(), profileSettings.get(), selfEmployedProvider.get(), stringResources.get());
  }

  public static SelfEmployedDocumentsPresenterFactory_ProvidePresenterFactory create(
      SelfEmployedDocumentsPresenterFactory module,
      Provider<AuthorizationManager> authorizationManager,
      Provider<ProfileSettingsRepository> profileSettings, Provider<SelfEmployedProvider> selfEmployedProvider,
      Provider<StringResources> stringResources) {
    return new SelfEmployedDocumentsPresenterFactory_ProvidePresenterFactory(module, authorizationManager, profileSettings, selfEmployedProvider, stringResources);
  }

  public static SelfEmployedDocumentsPresenter createPresenter(
      SelfEmployedDocumentsPresenterFactory module, AuthorizationManager authorizationManager,
      ProfileSettingsRepository profileSettings, SelfEmployedProvider selfEmployedProvider, StringResources stringResources) {
    // A null from module.create makes checkNotNullFromProvides throw a NullPointerException, so a
    // missing presenter fails immediately instead of being injected as null.
    return Preconditions.checkNotNullFromProvides(module.create(authorizationManager, profileSettings, selfEmployedProvider, stringResources));
  }
}
