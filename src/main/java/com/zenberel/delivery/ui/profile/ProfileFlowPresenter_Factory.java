package com.zenberel.delivery.ui.profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
/**
 * Builds ProfileFlowPresenter by delegating to the module's providePresenter with the fragment and
 * navigator.
 */
public final class ProfileFlowPresenter_Factory implements Factory<ProfileFlowPresenter> {
  private final ProfileFlowPresenterProvider module;

  private final Provider<ProfileFlowFragment> fragmentProvider;

  private final Provider<ProfileFlowNavigator> dependenciesProvider;

  public ProfileFlowPresenter_Factory(
      ProfileFlowPresenterProvider module,
      Provider<ProfileFlowFragment> fragmentProvider,
      Provider<ProfileFlowNavigator> dependenciesProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public ProfileFlowPresenter get() {
    // Pulls fresh values from both providers on every call, and nothing is cached here.
    return provideProfileFlowPresenter(module, fragmentProvider.get(), dependenciesProvider.get());
  }

  public static ProfileFlowPresenter_Factory create(
      ProfileFlowPresenterProvider module,
      Provider<ProfileFlowFragment> fragmentProvider,
      Provider<ProfileFlowNavigator> dependenciesProvider) {
    return new ProfileFlowPresenter_Factory(module, fragmentProvider, dependenciesProvider);
  }

  /**
   * Static so that callers already holding the instances can skip the providers.
   */
  public static ProfileFlowPresenter provideProfileFlowPresenter(
      ProfileFlowPresenterProvider instance,
      ProfileFlowFragment fragment,
      ProfileFlowNavigator dependencies) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(fragment, dependencies));
  }
}
