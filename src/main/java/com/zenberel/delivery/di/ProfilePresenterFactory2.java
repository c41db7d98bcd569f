package com.zenberel.delivery.di;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;
import com.zenberel.delivery.ui.profile.root.ProfileRootComponent;

import com.zenberel.delivery.di.Factory;
import dagger.internal.Preconditions;

/**
 * Provides a ProfileRootComponent built by the app component from a profile settings repository.
 */
public final class ProfilePresenterFactory2 implements Factory<ProfileRootComponent> {
  private final AppComponent component;

  private final pl.a_2<ProfileSettingsRepository> profileSettingsProvider;

  public ProfilePresenterFactory2(
      AppComponent component,
      pl.a_2<ProfileSettingsRepository> profileSettingsProvider) {
    this.component = component;
    this.profileSettingsProvider = profileSettingsProvider;
  }

  public static ProfilePresenterFactory2 create(AppComponent component,
      pl.a_2<ProfileSettingsRepository> profileSettingsProvider) {
    return new ProfilePresenterFactory2(component, profileSettingsProvider);
  }

  /**
   * Static, so a ProfileRootComponent can be provided without creating a factory.
   */
  public static ProfileRootComponent provideProfilePresenter(AppComponent component,
      ProfileSettingsRepository profileSettings) {
    return Preconditions.e(component.provideProfileRootScreenFactory(profileSettings));
  }

  @Override
  public ProfileRootComponent get() {
    // The repository provider is queried on every call, and nothing here caches the result.
    return provideProfilePresenter(component, profileSettingsProvider.get());
  }
}
