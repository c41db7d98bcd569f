/*
 * Provides SelectCountryFlowPresenter for dependency injection by resolving the fragment and
 * subcomponent providers and passing them to providePresenter on
 * SelectCountryFlowPresenterFactory. Despite its type name, that object acts as the module here,
 * while this class adds the provider plumbing and a null check on the result.
 */
package com.zenberel.delivery.ui.country;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelectCountryFlowPresenterFactory2 implements Factory<SelectCountryFlowPresenter> {
  /**
   * Module object whose providePresenter builds the presenter; it is fixed at construction.
   */
  private final SelectCountryFlowPresenterFactory module;

  private final Provider<SelectCountryFlowFragment> fragmentProvider;

  private final Provider<SelectCountryFlowSubcomponent> componentProvider;

  public SelectCountryFlowPresenterFactory2(SelectCountryFlowPresenterFactory module,
      Provider<SelectCountryFlowFragment> fragmentProvider,
      Provider<SelectCountryFlowSubcomponent> componentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.componentProvider = componentProvider;
  }

  public static SelectCountryFlowPresenterFactory2 create(SelectCountryFlowPresenterFactory module,
      Provider<SelectCountryFlowFragment> fragmentProvider,
      Provider<SelectCountryFlowSubcomponent> componentProvider) {
    return new SelectCountryFlowPresenterFactory2(module, fragmentProvider, componentProvider);
  }

  public static SelectCountryFlowPresenter providePresenter(SelectCountryFlowPresenterFactory instance,
      SelectCountryFlowFragment fragment, SelectCountryFlowSubcomponent component) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(fragment, component));
  }

  @Override
  public SelectCountryFlowPresenter get() {
    // Both providers are resolved again on every call, and nothing is cached.
    return providePresenter(module, fragmentProvider.get(), componentProvider.get());
  }
}
