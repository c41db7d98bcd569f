package com.zenberel.delivery.ui.top_up.parameters;

import com.zenberel.delivery.model.AuthorizationManager;

import appconfig.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.a_2;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.resource.strings.StringResources;

/**
 * Dagger factory that asks TopUpPresenterFactory for a new TopUpParametersPresenter on every
 * get().
 */
public final class TopUpParametersPresenterFactory implements Factory<TopUpParametersPresenter> {
  private final TopUpPresenterFactory module;

  /**
   * This provider supplies the AppConfigRepository that createPresenter receives first.
   */
  private final a_2<AppConfigRepository> paymentsProvider;

  private final a_2<CurrencyFormatUtils> currencyFormatProvider;

  private final a_2<StringResources> resourcesProvider;

  private final a_2<AuthorizationManager> authorizationProvider;

  public TopUpParametersPresenterFactory(TopUpPresenterFactory module,
      a_2<AppConfigRepository> paymentsProvider,
      a_2<CurrencyFormatUtils> currencyFormatProvider,
      a_2<StringResources> resourcesProvider,
      a_2<AuthorizationManager> authorizationProvider) {
    this.module = module;
    this.paymentsProvider = paymentsProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.resourcesProvider = resourcesProvider;
    this.authorizationProvider = authorizationProvider;
  }

  public static TopUpParametersPresenterFactory create(TopUpPresenterFactory module,
      a_2<AppConfigRepository> paymentsProvider,
      a_2<CurrencyFormatUtils> currencyFormatProvider,
      a_2<StringResources> resourcesProvider,
      a_2<AuthorizationManager> authorizationProvider) {
    return new TopUpParametersPresenterFactory(module, paymentsProvider, currencyFormatProvider, resourcesProvider, authorizationProvider);
  }

  /**
   * The four dependencies are passed in createPresenter's order. The module instance only performs
   * the construction.
   */
  public static TopUpParametersPresenter provideInstance(TopUpPresenterFactory module,
      AppConfigRepository payments, CurrencyFormatUtils currencyFormatUtils,
      StringResources resources, AuthorizationManager authorizationManager) {
    return Preconditions.e(module.createPresenter(payments, currencyFormatUtils, resources, authorizationManager));
  }

  @Override
  public TopUpParametersPresenter get() {
    // Providers are resolved fresh on each call, so each get() creates a separate presenter.
    return provideInstance(module, paymentsProvider.get(), currencyFormatProvider.get(), resourcesProvider.get(), authorizationProvider.get());
  }
}
