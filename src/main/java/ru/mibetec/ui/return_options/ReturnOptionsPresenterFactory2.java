/*
 * Builds ReturnOptionsPresenter instances for Dagger. The constructor and create only store the
 * module and seven providers. Each get() call resolves every provider once and passes the results
 * to the module's createPresenter. A null result from the module is rejected with a
 * NullPointerException instead of being returned. Nothing is cached here, so each get() asks the
 * module again.
 */
package ru.mibetec.ui.return_options;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import checkin.FailedDeliveryProvider;

import com.github.terrakok.cicerone.Router;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.resource.strings.StringResources;

public final class ReturnOptionsPresenterFactory2 implements Factory<ReturnOptionsPresenter> {
  /**
   * Module that performs the construction; this class only collects its arguments.
   */
  private final ReturnOptionsPresenterFactory module;

  /**
   * Resolved again on each get(); whether the same fragment comes back each time depends on its
   * binding.
   */
  private final Provider<ReturnOptionsFragment> fragmentProvider;

  private final Provider<FailedDeliveryProvider> failedDeliveryProviderProvider;

  private final Provider<DateFormatter2> dateFormatterProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatUtilsProvider;

  private final Provider<Router> routerProvider;

  private final Provider<StringResources> stringResourcesProvider;

  private final Provider<ReturnOptionsPickerProvider> pickerProvider;

  /**
   * Storing only the providers defers their resolution to get(), so creating this factory does not
   * create any dependency.
   */
  public ReturnOptionsPresenterFactory2(
      ReturnOptionsPresenterFactory module,
      Provider<ReturnOptionsFragment> fragmentProvider,
      Provider<FailedDeliveryProvider> failedDeliveryProviderProvider,
      Provider<DateFormatter2> dateFormatterProvider,
      Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
      Provider<Router> routerProvider,
      Provider<StringResources> stringResourcesProvider,
      Provider<ReturnOptionsPickerProvider> pickerProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.failedDeliveryProviderProvider = failedDeliveryProviderProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.currencyFormatUtilsProvider = currencyFormatUtilsProvider;
    this.routerProvider = routerProvider;
    this.stringResourcesProvider = stringResourcesProvider;
    this.pickerProvider = pickerProvider;
  }

  /**
   * Mirrors the constructor argument for argument and adds nothing else.
   */
  public static ReturnOptionsPresenterFactory2 create(
      ReturnOptionsPresenterFactory module,
      Provider<ReturnOptionsFragment> fragmentProvider,
      Provider<FailedDeliveryProvider> failedDeliveryProviderProvider,
      Provider<DateFormatter2> dateFormatterProvider,
      Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
      Provider<Router> routerProvider,
      Provider<StringResources> stringResourcesProvider,
      Provider<ReturnOptionsPickerProvider> pickerProvider) {
    return new ReturnOptionsPresenterFactory2(
        module,
        fragmentProvider,
        failedDeliveryProviderProvider,
        dateFormatterProvider,
        currencyFormatUtilsProvider,
        routerProvider,
        stringResourcesProvider,
        pickerProvider);
  }

  /**
   * Builds from dependencies that are already resolved, and passes them straight to the module.
   */
  public static ReturnOptionsPresenter createPresenter(
      ReturnOptionsPresenterFactory instance,
      ReturnOptionsFragment fragment,
      FailedDeliveryProvider failedDeliveryProvider,
      DateFormatter2 dateFormatter,
      CurrencyFormatUtils currencyFormatUtils,
      Router router,
      StringResources stringResources,
      ReturnOptionsPickerProvider pickerProvider) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers of this method and of get() never see a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, failedDeliveryProvider, dateFormatter, currencyFormatUtils, router, stringResources, pickerProvider));
  }

  @Override
  public ReturnOptionsPresenter get() {
    // Java evaluates these arguments left to right, so the fragment is resolved first and the
    // picker provider last. Reordering them changes when each dependency is created.
    return createPresenter(
        module,
        fragmentProvider.get(),
        failedDeliveryProviderProvider.get(),
        dateFormatterProvider.get(),
        currencyFormatUtilsProvider.get(),
        routerProvider.get(),
        stringResourcesProvider.get(),
        pickerProvider.get());
  }
}
