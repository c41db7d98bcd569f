/*
 * Dagger factory that produces TopUpParametersPresenter through TopUpPresenterFactory, the module
 * whose createPresenter does the construction. It keeps four providers, for app config, currency
 * formatting, string resources and the authorization manager. It resolves all four on every get()
 * before delegating to the static provideInstance. No fragment is passed to this presenter.
 */
package com.zenberel.delivery.ui.top_up.parameters;

import com.zenberel.delivery.model.AuthorizationManager;

import appconfig.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.resource.strings.StringResources;

public final class TopUpParametersPresenterFactory implements Factory<TopUpParametersPresenter> {
  /**
   * Despite its type name, this is the module instance, not a Dagger Factory. Its createPresenter
   * builds the presenter.
   */
  private final TopUpPresenterFactory module;

  private final Provider<AppConfigRepository> appConfigProviderProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatProvider;

  private final Provider<StringResources> resourcesProvider;

  private final Provider<AuthorizationManager> authorizationProvider;

  public TopUpParametersPresenterFactory(TopUpPresenterFactory module,
      Provider<AppConfigRepository> appConfigProviderProvider,
      Provider<CurrencyFormatUtils> currencyFormatProvider,
      Provider<StringResources> resourcesProvider,
      Provider<AuthorizationManager> authorizationProvider) {
    this.module = module;
    this.appConfigProviderProvider = appConfigProviderProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.resourcesProvider = resourcesProvider;
    this.authorizationProvider = authorizationProvider;
  }

  public static TopUpParametersPresenterFactory create(TopUpPresenterFactory module,
      Provider<AppConfigRepository> appConfigProviderProvider,
      Provider<CurrencyFormatUtils> currencyFormatProvider,
      Provider<StringResources> resourcesProvider,
      Provider<AuthorizationManager> authorizationProvider) {
    return new TopUpParametersPresenterFactory(module, appConfigProviderProvider, currencyFormatProvider, resourcesProvider, authorizationProvider);
  }

  public static TopUpParametersPresenter provideInstance(TopUpPresenterFactory module,
      AppConfigRepository appConfigProvider, CurrencyFormatUtils currencyFormatUtils,
      StringResources resources, AuthorizationManager authorizationManager) {
    // Dagger's checkNotNullFromProvides turns a null from createPresenter into a
    // NullPointerException at injection time.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(appConfigProvider, currencyFormatUtils, resources, authorizationManager));
  }

  @Override
  public TopUpParametersPresenter get() {
    // Arguments are passed in createPresenter's order, which matches the field order here.
    return provideInstance(module, appConfigProviderProvider.get(), currencyFormatProvider.get(), resourcesProvider.get(), authorizationProvider.get());
  }
}
