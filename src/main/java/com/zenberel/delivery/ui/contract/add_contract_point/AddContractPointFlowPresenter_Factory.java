/*
 * Builds an AddContractPointFlowPresenter for dependency injection. get() reads the fragment,
 * navigator and strings from their providers and hands them, with the module, to provideInstance,
 * which has the module's createPresenter make the presenter. create wraps the constructor so that
 * callers can build the factory from the module and providers.
 */
package com.zenberel.delivery.ui.contract.add_contract_point;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

public final class AddContractPointFlowPresenter_Factory implements Factory<AddContractPointFlowPresenter> {
  private final AddContractPointFlowPresenterFactory module;

  private final Provider<AddContractPointFlowFragment> fragmentProvider;

  private final Provider<AddContractPointFlowNavigator> navigatorProvider;

  private final Provider<StringResources> stringsProvider;

  public AddContractPointFlowPresenter_Factory(AddContractPointFlowPresenterFactory module,
      Provider<AddContractPointFlowFragment> fragmentProvider,
      Provider<AddContractPointFlowNavigator> navigatorProvider,
      Provider<StringResources> stringsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.navigatorProvider = navigatorProvider;
    this.stringsProvider = stringsProvider;
  }

  @Override
  public AddContractPointFlowPresenter get() {
    // Each call asks every provider again and calls the module again, so nothing is kept between
    // calls here.
    return provideInstance(module, fragmentProvider.get(), navigatorProvider.get(), stringsProvider.get());
  }

  public static AddContractPointFlowPresenter provideInstance(
      AddContractPointFlowPresenterFactory module, AddContractPointFlowFragment fragment,
      AddContractPointFlowNavigator navigator, StringResources strings) {
    // A null from createPresenter is not passed on: checkNotNullFromProvides throws a
    // NullPointerException instead.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, navigator, strings));
  }

  public static AddContractPointFlowPresenter_Factory create(
      AddContractPointFlowPresenterFactory module,
      Provider<AddContractPointFlowFragment> fragmentProvider,
      Provider<AddContractPointFlowNavigator> navigatorProvider,
      Provider<StringResources> stringsProvider) {
    return new AddContractPointFlowPresenter_Factory(module, fragmentProvider, navigatorProvider,
        stringsProvider);
  }
}
