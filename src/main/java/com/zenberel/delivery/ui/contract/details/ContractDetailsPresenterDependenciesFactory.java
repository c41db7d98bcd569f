/*
 * Builds a ContractItemsBuilder for dependency injection by resolving six collaborators from their
 * providers and handing them to RouteDetailsModule.createViewItemMapper. The module and providers
 * are stored once at construction. get() resolves every provider on each call and delegates to the
 * static provideRouteDetailsPresenter, which can also be called directly with ready instances.
 * Nothing is cached here, so whether callers share one builder depends on the module method and
 * the providers.
 */
package com.zenberel.delivery.ui.contract.details;

import app.resources.ColorResources;

import appconfig.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.resource.strings.StringResources;

import templates.ApiTemplateFormatter2;

public final class ContractDetailsPresenterDependenciesFactory implements Factory<ContractItemsBuilder> {
  /**
   * Module whose createViewItemMapper does the actual construction; it is fixed at creation and
   * reused by every get() call.
   */
  private final RouteDetailsModule module;

  private final Provider<AppConfigRepository> repositoryProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatProvider;

  private final Provider<StringResources> stringsProvider;

  private final Provider<DateFormatter2> dateFormatProvider;

  /**
   * Supplies an ApiTemplateFormatter2.
   */
  private final Provider<ApiTemplateFormatter2> apiTemplateFormatterProvider;

  private final Provider<ColorResources> colorsProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public ContractDetailsPresenterDependenciesFactory(RouteDetailsModule module,
      Provider<AppConfigRepository> repositoryProvider,
      Provider<CurrencyFormatUtils> currencyFormatProvider,
      Provider<StringResources> stringsProvider, Provider<DateFormatter2> dateFormatProvider,
      Provider<ApiTemplateFormatter2> apiTemplateFormatterProvider,
      Provider<ColorResources> colorsProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.stringsProvider = stringsProvider;
    this.dateFormatProvider = dateFormatProvider;
    this.apiTemplateFormatterProvider = apiTemplateFormatterProvider;
    this.colorsProvider = colorsProvider;
  }

  /**
   * Static shortcut to the constructor, taking the same seven arguments in the same order.
   */
  public static ContractDetailsPresenterDependenciesFactory create(RouteDetailsModule module,
      Provider<AppConfigRepository> repositoryProvider,
      Provider<CurrencyFormatUtils> currencyFormatProvider,
      Provider<StringResources> stringsProvider, Provider<DateFormatter2> dateFormatProvider,
      Provider<ApiTemplateFormatter2> apiTemplateFormatterProvider,
      Provider<ColorResources> colorsProvider) {
    return new ContractDetailsPresenterDependenciesFactory(module, repositoryProvider, currencyFormatProvider, stringsProvider, dateFormatProvider, apiTemplateFormatterProvider, colorsProvider);
  }

  /**
   * Despite its name, this returns the item builder rather than a presenter.
   * checkNotNullFromProvides throws a NullPointerException if createViewItemMapper returns null,
   * so callers never receive null.
   */
  public static ContractItemsBuilder provideRouteDetailsPresenter(RouteDetailsModule instance,
      AppConfigRepository appConfigRepository, CurrencyFormatUtils currencyFormatUtils,
      StringResources strings, DateFormatter2 dateFormatter,
      ApiTemplateFormatter2 apiTemplateFormatter, ColorResources colors) {
    return Preconditions.checkNotNullFromProvides(instance.createViewItemMapper(appConfigRepository, currencyFormatUtils, strings, dateFormatter, apiTemplateFormatter, colors));
  }

  @Override
  public ContractItemsBuilder get() {
    // Each provider is asked again on every call, in parameter order, before the module method
    // runs; a provider that throws aborts the call.
    return provideRouteDetailsPresenter(module, repositoryProvider.get(), currencyFormatProvider.get(), stringsProvider.get(), dateFormatProvider.get(), apiTemplateFormatterProvider.get(), colorsProvider.get());
  }
}
