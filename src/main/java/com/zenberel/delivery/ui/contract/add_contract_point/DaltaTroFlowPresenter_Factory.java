package com.zenberel.delivery.ui.contract.add_contract_point;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

/**
 * Dagger factory that builds DaltaTroFlowPresenter through the module's createPresenter.
 */
public final class DaltaTroFlowPresenter_Factory implements Factory<DaltaTroFlowPresenter> {
  private final DaltaTroFlowPresenterFactory module;

  private final Provider<DaltaTroFlowFragment> fragmentProvider;

  private final Provider<DaltaTroFlowNavigator> navigatorProvider;

  private final Provider<StringResources> stringsProvider;

  public DaltaTroFlowPresenter_Factory(DaltaTroFlowPresenterFactory module,
      Provider<DaltaTroFlowFragment> fragmentProvider,
      Provider<DaltaTroFlowNavigator> navigatorProvider,
      Provider<StringResources> stringsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.navigatorProvider = navigatorProvider;
    this.stringsProvider = stringsProvider;
  }

  @Override
  public DaltaTroFlowPresenter get() {
    // Each get() resolves all three providers again and asks the module for a new presenter, so
    // nothing is cached here.
    return provideInstance(module, fragmentProvider.get(), navigatorProvider.get(), stringsProvider.get());
  }

  /**
   * Static entry that takes resolved dependencies directly, for callers that already hold them.
   * The module's result goes through Preconditions.e before it is returned.
   */
  public static DaltaTroFlowPresenter provideInstance(
      DaltaTroFlowPresenterFactory module, DaltaTroFlowFragment fragment,
      DaltaTroFlowNavigator navigator, StringResources strings) {
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, navigator, strings));
  }

  /**
   * Static constructor that keeps the providers unresolved until get() is called.
   */
  public static DaltaTroFlowPresenter_Factory create(
      DaltaTroFlowPresenterFactory module,
      Provider<DaltaTroFlowFragment> fragmentProvider,
      Provider<DaltaTroFlowNavigator> navigatorProvider,
      Provider<StringResources> stringsProvider) {
    return new DaltaTroFlowPresenter_Factory(module, fragmentProvider, navigatorProvider,
        stringsProvider);
  }
}
