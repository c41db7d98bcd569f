/*
 * Builds EditOrderPresenter instances for Dagger. The constructor stores the module and nine
 * providers without calling any of them. Each get() call then resolves every provider once, in
 * parameter order, and hands the results to the module's createPresenter. The static
 * createPresenter lets a caller that already holds resolved dependencies skip the providers, and
 * it rejects a null presenter from the module. Nothing is cached here, so each get() asks the
 * module again.
 */
package ru.mibetec.ui.edit_order;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.github.terrakok.cicerone.Router;

import javax.inject.Provider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.formatter.phone.local.PhoneFormat;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.edit_order.EditOrderContract;
import ru.mibetec.model.order.OrderProviderContract;

public final class EditOrderPresenterFactory2 implements Factory<EditOrderPresenter> {
  /**
   * Module instance whose createPresenter does the actual construction; this class only gathers
   * its arguments.
   */
  private final EditOrderPresenterFactory module;

  /**
   * Resolved again on every get(), like the other Provider fields; whether the same instance comes
   * back depends on the binding behind it.
   */
  private final Provider<EditOrderFragment> fragmentProvider;

  private final Provider<OrderProviderContract> orderProviderProvider;

  private final Provider<EditOrderContract> editOrderInteractorProvider;

  private final Provider<PhoneFormat> phoneFormatterProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatUtilsProvider;

  private final Provider<DateFormatter2> dateFormatterProvider;

  private final Provider<Router> routerProvider;

  private final Provider<StringResources> stringResourcesProvider;

  private final Provider<EditOrderPickerProvider> pickerProvider;

  /**
   * Only stores references, so no dependency is created until get() is called.
   */
  public EditOrderPresenterFactory2(
      EditOrderPresenterFactory module,
      Provider<EditOrderFragment> fragmentProvider,
      Provider<OrderProviderContract> orderProviderProvider,
      Provider<EditOrderContract> editOrderInteractorProvider,
      Provider<PhoneFormat> phoneFormatterProvider,
      Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
      Provider<DateFormatter2> dateFormatterProvider,
      Provider<Router> routerProvider,
      Provider<StringResources> stringResourcesProvider,
      Provider<EditOrderPickerProvider> pickerProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.orderProviderProvider = orderProviderProvider;
    this.editOrderInteractorProvider = editOrderInteractorProvider;
    this.phoneFormatterProvider = phoneFormatterProvider;
    this.currencyFormatUtilsProvider = currencyFormatUtilsProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.routerProvider = routerProvider;
    this.stringResourcesProvider = stringResourcesProvider;
    this.pickerProvider = pickerProvider;
  }

  /**
   * Mirrors the constructor argument for argument and adds nothing else.
   */
  public static EditOrderPresenterFactory2 create(
      EditOrderPresenterFactory module,
      Provider<EditOrderFragment> fragmentProvider,
      Provider<OrderProviderContract> orderProviderProvider,
      Provider<EditOrderContract> editOrderInteractorProvider,
      Provider<PhoneFormat> phoneFormatterProvider,
      Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
      Provider<DateFormatter2> dateFormatterProvider,
      Provider<Router> routerProvider,
      Provider<StringResources> stringResourcesProvider,
      Provider<EditOrderPickerProvider> pickerProvider) {
    return new EditOrderPresenterFactory2(
        module,
        fragmentProvider,
        orderProviderProvider,
        editOrderInteractorProvider,
        phoneFormatterProvider,
        currencyFormatUtilsProvider,
        dateFormatterProvider,
        routerProvider,
        stringResourcesProvider,
        pickerProvider);
  }

  /**
   * Passes the nine dependencies to the module unchanged. checkNotNullFromProvides throws a
   * NullPointerException if the module returns null, so callers never receive a null presenter.
   */
  public static EditOrderPresenter createPresenter(
      EditOrderPresenterFactory instance,
      EditOrderFragment fragment,
      OrderProviderContract orderProvider,
      EditOrderContract editOrderInteractor,
      PhoneFormat phoneFormatter,
      CurrencyFormatUtils currencyFormatUtils,
      DateFormatter2 dateFormatter,
      Router router,
      StringResources stringResources,
      EditOrderPickerProvider pickerProvider) {
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, orderProvider, editOrderInteractor, phoneFormatter, currencyFormatUtils, dateFormatter, router, stringResources, pickerProvider));
  }

  @Override
  public EditOrderPresenter get() {
    // Java evaluates these arguments left to right, so the fragment is resolved first and the
    // picker provider last. Reordering them changes when each dependency is created.
    return createPresenter(
        module,
        fragmentProvider.get(),
        orderProviderProvider.get(),
        editOrderInteractorProvider.get(),
        phoneFormatterProvider.get(),
        currencyFormatUtilsProvider.get(),
        dateFormatterProvider.get(),
        routerProvider.get(),
        stringResourcesProvider.get(),
        pickerProvider.get());
  }
}
