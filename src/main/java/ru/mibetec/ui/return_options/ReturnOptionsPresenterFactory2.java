package ru.mibetec.ui.return_options;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import checkin.OrderCalculator;

import l5.m_2;

import pl.a_2;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.resource.strings.StringResources;

/**
 * Builds a ReturnOptionsPresenter by passing resolved dependencies to the module's
 * createPresenter. The module instance is reused for every build.
 */
public final class ReturnOptionsPresenterFactory2 implements Factory<ReturnOptionsPresenter> {
  private final ReturnOptionsPresenterFactory module;

  private final a_2<ReturnOptionsFragment> fragmentProvider;

  /**
   * Supplies an OrderCalculator. Go by the type, not the field name.
   */
  private final a_2<OrderCalculator> repositoryProvider;

  private final a_2<DateFormatter2> dateFormatterProvider;

  private final a_2<CurrencyFormatUtils> currencyFormatUtilsProvider;

  private final a_2<m_2> navigationProvider;

  private final a_2<StringResources> stringResourcesProvider;

  private final a_2<ReturnOptionsPickerProvider> pickerProvider;

  /**
   * Only stores its arguments. No source is read until get() runs.
   */
  public ReturnOptionsPresenterFactory2(
      ReturnOptionsPresenterFactory module,
      a_2<ReturnOptionsFragment> fragmentProvider,
      a_2<OrderCalculator> repositoryProvider,
      a_2<DateFormatter2> dateFormatterProvider,
      a_2<CurrencyFormatUtils> currencyFormatUtilsProvider,
      a_2<m_2> navigationProvider,
      a_2<StringResources> stringResourcesProvider,
      a_2<ReturnOptionsPickerProvider> pickerProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.repositoryProvider = repositoryProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.currencyFormatUtilsProvider = currencyFormatUtilsProvider;
    this.navigationProvider = navigationProvider;
    this.stringResourcesProvider = stringResourcesProvider;
    this.pickerProvider = pickerProvider;
  }

  public static ReturnOptionsPresenterFactory2 create(
      ReturnOptionsPresenterFactory module,
      a_2<ReturnOptionsFragment> fragmentProvider,
      a_2<OrderCalculator> repositoryProvider,
      a_2<DateFormatter2> dateFormatterProvider,
      a_2<CurrencyFormatUtils> currencyFormatUtilsProvider,
      a_2<m_2> navigationProvider,
      a_2<StringResources> stringResourcesProvider,
      a_2<ReturnOptionsPickerProvider> pickerProvider) {
    return new ReturnOptionsPresenterFactory2(
        module,
        fragmentProvider,
        repositoryProvider,
        dateFormatterProvider,
        currencyFormatUtilsProvider,
        navigationProvider,
        stringResourcesProvider,
        pickerProvider);
  }

  /**
   * Builds from dependencies that are already resolved. Here navigationProvider is the resolved
   * m_2 value, not a source, and it is passed straight to the module.
   */
  public static ReturnOptionsPresenter createPresenter(
      ReturnOptionsPresenterFactory instance,
      ReturnOptionsFragment fragment,
      OrderCalculator repository,
      DateFormatter2 dateFormatter,
      CurrencyFormatUtils currencyFormatUtils,
      m_2 navigationProvider,
      StringResources stringResources,
      ReturnOptionsPickerProvider pickerProvider) {
    return Preconditions.e(instance.createPresenter(fragment, repository, dateFormatter, currencyFormatUtils, navigationProvider, stringResources, pickerProvider));
  }

  @Override
  public ReturnOptionsPresenter get() {
    // Reads every source and runs the module's createPresenter again on each call. Only the module
    // instance carries over between calls.
    return createPresenter(
        module,
        fragmentProvider.get(),
        repositoryProvider.get(),
        dateFormatterProvider.get(),
        currencyFormatUtilsProvider.get(),
        navigationProvider.get(),
        stringResourcesProvider.get(),
        pickerProvider.get());
  }
}
