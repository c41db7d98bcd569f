/*
 * Dagger factory for ProfileSettingsPresenter. It keeps a ProfileSettingsPresenterFactory and six
 * providers, and on each get it resolves all six and passes them to createPresenter through
 * provideInstance. The result goes through checkNotNullFromProvides, so a null presenter becomes
 * an exception at injection time.
 */
package com.zenberel.delivery.ui.profile.settings;

import app.region.RegionProvider;

import appconfig.AppConfigRepository;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import navigator.NavigatorProvider;

import javax.inject.Provider;
import ru.mibetec.base.resource.strings.StringResources;

public final class ProfileSettingsPresenterFactory2 implements Factory<ProfileSettingsPresenter> {
  private final ProfileSettingsPresenterFactory factory;

  private final Provider<AppConfigRepository> appConfigProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<ProfileSettingsRepository> profileSettingsProvider;

  private final Provider<RegionProvider> regionProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<NavigatorProvider> navigatorProvider;

  /**
   * Takes the module first, then the providers in the order that get later resolves them. Create
   * is a static shortcut to this constructor.
   */
  public ProfileSettingsPresenterFactory2(ProfileSettingsPresenterFactory factory,
      Provider<AppConfigRepository> appConfigProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<ProfileSettingsRepository> profileSettingsProvider,
      Provider<RegionProvider> regionProvider, Provider<StringResources> stringsProvider,
      Provider<NavigatorProvider> navigatorProvider) {
    this.factory = factory;
    this.appConfigProvider = appConfigProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.profileSettingsProvider = profileSettingsProvider;
    this.regionProvider = regionProvider;
    this.stringsProvider = stringsProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static ProfileSettingsPresenterFactory2 create(ProfileSettingsPresenterFactory factory,
      Provider<AppConfigRepository> appConfigProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<ProfileSettingsRepository> profileSettingsProvider,
      Provider<RegionProvider> regionProvider, Provider<StringResources> stringsProvider,
      Provider<NavigatorProvider> navigatorProvider) {
    return new ProfileSettingsPresenterFactory2(factory, appConfigProvider, authorizationManagerProvider, profileSettingsProvider, regionProvider, stringsProvider, navigatorProvider);
  }

  /**
   * Takes already-resolved values. Here appConfigProvider and profileSettingsProvider are the
   * repositories themselves, not Provider objects.
   */
  public static ProfileSettingsPresenter provideInstance(ProfileSettingsPresenterFactory factory,
      AppConfigRepository appConfigProvider, AuthorizationManager authorizationManager,
      ProfileSettingsRepository profileSettingsProvider, RegionProvider regionProvider,
      StringResources strings, NavigatorProvider navigatorProvider) {
    // A null returned by createPresenter throws here instead of reaching the fragment.
    return Preconditions.checkNotNullFromProvides(factory.createPresenter(appConfigProvider, authorizationManager, profileSettingsProvider, regionProvider, strings, navigatorProvider));
  }

  @Override
  public ProfileSettingsPresenter get() {
    // All six providers are queried on every call, in constructor order. Nothing is cached here,
    // so each get calls createPresenter again.
    return provideInstance(factory, appConfigProvider.get(), authorizationManagerProvider.get(), profileSettingsProvider.get(), regionProvider.get(), stringsProvider.get(), navigatorProvider.get());
  }
}
