/*
 * Dagger factory for ProfileRootComponent that combines a NavigationModule with a
 * ProfileSettingsRepository drawn from a provider, and passes that repository to
 * provideProfileRootScreenFactory.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;
import com.zenberel.delivery.ui.profile.root.ProfileRootComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfilePresenterFactory2 implements Factory<ProfileRootComponent> {
  private final NavigationModule component;

  /**
   * Held as a Provider rather than a value, so the repository is looked up at each get() instead
   * of at construction.
   */
  private final javax.inject.Provider<ProfileSettingsRepository> profileSettingsProvider;

  public ProfilePresenterFactory2(
      NavigationModule component,
      javax.inject.Provider<ProfileSettingsRepository> profileSettingsProvider) {
    this.component = component;
    this.profileSettingsProvider = profileSettingsProvider;
  }

  public static ProfilePresenterFactory2 create(NavigationModule component,
      javax.inject.Provider<ProfileSettingsRepository> profileSettingsProvider) {
    return new ProfilePresenterFactory2(component, profileSettingsProvider);
  }

  /**
   * Throws NullPointerException if the module returns null for the given settings.
   */
  public static ProfileRootComponent provideProfilePresenter(NavigationModule component,
      ProfileSettingsRepository profileSettings) {
    return Preconditions.checkNotNullFromProvides(component.provideProfileRootScreenFactory(profileSettings));
  }

  /**
   * Fetches the repository first, then builds through the module; nothing is cached between calls.
   */
  @Override
  public ProfileRootComponent get() {
    return provideProfilePresenter(component, profileSettingsProvider.get());
  }
}
