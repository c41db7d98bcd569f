/*
 * Dagger factory that supplies a ProfileFlowPresenter by passing a ProfileFlowFragment and a
 * ProfileFlowNavigator, each taken from its provider, to
 * ProfileFlowPresenterProvider.providePresenter. Nothing is cached, so every get() resolves both
 * providers again and asks the module anew.
 */
package com.zenberel.delivery.ui.profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
public final class ProfileFlowPresenter_Factory implements Factory<ProfileFlowPresenter> {
  /**
   * Module whose providePresenter builds the presenter; kept for every get() call.
   */
  private final ProfileFlowPresenterProvider module;

  private final Provider<ProfileFlowFragment> fragmentProvider;

  private final Provider<ProfileFlowNavigator> navigatorProvider;

  public ProfileFlowPresenter_Factory(
      ProfileFlowPresenterProvider module,
      Provider<ProfileFlowFragment> fragmentProvider,
      Provider<ProfileFlowNavigator> navigatorProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ProfileFlowPresenter get() {
    // Providers are resolved here at call time, not in the constructor.
    return provideProfileFlowPresenter(module, fragmentProvider.get(), navigatorProvider.get());
  }

  public static ProfileFlowPresenter_Factory create(
      ProfileFlowPresenterProvider module,
      Provider<ProfileFlowFragment> fragmentProvider,
      Provider<ProfileFlowNavigator> navigatorProvider) {
    return new ProfileFlowPresenter_Factory(module, fragmentProvider, navigatorProvider);
  }

  public static ProfileFlowPresenter provideProfileFlowPresenter(
      ProfileFlowPresenterProvider instance,
      ProfileFlowFragment fragment,
      ProfileFlowNavigator navigator) {
    // Throws NullPointerException if providePresenter returns null, so a null presenter never
    // reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(fragment, navigator));
  }
}
