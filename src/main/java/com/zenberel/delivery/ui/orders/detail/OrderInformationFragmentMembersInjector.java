/*
 * Fills an OrderInformationFragment's dependencies by assigning each of twelve values to a
 * matching field, each through its own static method. The methods are independent: none reads
 * another's field. Any call order works, a repeated call overwrites the earlier value, and a null
 * argument is stored unchanged. Assigning the fields from this class requires them to be visible
 * within the package rather than private.
 */
package com.zenberel.delivery.ui.orders.detail;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.cod.CodPaymentProvider;

import app.contract.dao.ContractRepository;

import appconfig.AppConfigRepository;

import wellador.CallTracker;

import navigator.NavigatorProvider;

import phoneformat.PhoneFormatProvider;

import templates.ApiTemplateFormatter2;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.resource.strings.StringResources;

public final class OrderInformationFragmentMembersInjector {
  public static void injectApiTemplateFormatter(OrderInformationFragment instance, ApiTemplateFormatter2 apiTemplateFormatter) {
    instance.apiTemplateFormatter = apiTemplateFormatter;
  }

  public static void injectAppConfigProvider(OrderInformationFragment instance, AppConfigRepository appConfigProvider) {
    instance.appConfigProvider = appConfigProvider;
  }

  public static void injectCodPaymentProvider(OrderInformationFragment instance, CodPaymentProvider codPaymentProvider) {
    instance.codPaymentProvider = codPaymentProvider;
  }

  /**
   * The ContractRepository is stored under the field name contractProvider.
   */
  public static void injectContractProvider(OrderInformationFragment instance, ContractRepository contractProvider) {
    instance.contractProvider = contractProvider;
  }

  public static void injectCountry(OrderInformationFragment instance, Country country) {
    instance.country = country;
  }

  public static void injectCurrencyFormatUtils(OrderInformationFragment instance, CurrencyFormatUtils currencyFormatUtils) {
    instance.currencyFormatUtils = currencyFormatUtils;
  }

  /**
   * The DateFormatter2 lands in a field named dateFormatterContract, so searching the fragment by
   * type finds it where the name would not.
   */
  public static void injectDateFormatterContract(OrderInformationFragment instance, DateFormatter2 dateFormatterContract) {
    instance.dateFormatterContract = dateFormatterContract;
  }

  /**
   * The AuthorizationManager is kept in the field named manager.
   */
  public static void injectManager(OrderInformationFragment instance, AuthorizationManager manager) {
    instance.manager = manager;
  }

  public static void injectNavigatorProvider(OrderInformationFragment instance, NavigatorProvider navigatorProvider) {
    instance.navigatorProvider = navigatorProvider;
  }

  /**
   * A CallTracker goes into phoneCallsTrackingProvider, and the PhoneFormatProvider below goes
   * into phoneFormatProviderContract.
   */
  public static void injectPhoneCallsTrackingProvider(OrderInformationFragment instance, CallTracker phoneCallsTrackingProvider) {
    instance.phoneCallsTrackingProvider = phoneCallsTrackingProvider;
  }

  public static void injectPhoneFormatProviderContract(OrderInformationFragment instance, PhoneFormatProvider phoneFormatProviderContract) {
    instance.phoneFormatProviderContract = phoneFormatProviderContract;
  }

  public static void injectStrings(OrderInformationFragment instance, StringResources strings) {
    instance.strings = strings;
  }
}
