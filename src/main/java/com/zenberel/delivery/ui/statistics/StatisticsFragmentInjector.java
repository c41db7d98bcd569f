/*
 * Static setters that write dependencies straight into a StatisticsFragment's fields. Method names
 * do not always match the field being set: injectRouter sets appConfigProvider, and injectSession
 * sets bankProviderContract.
 */
package com.zenberel.delivery.ui.statistics;

import appconfig.AppConfigRepository;

import bank.BankProvider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.resource.strings.StringResources;

/**
 * Each method stores its argument without a check, and a repeated call overwrites the earlier
 * value.
 */
public final class StatisticsFragmentInjector {
    public static void injectRouter(StatisticsFragment _instance, AppConfigRepository appConfigProvider) {
        _instance.appConfigProvider = appConfigProvider;
    }

    public static void injectSession(StatisticsFragment _instance, BankProvider bankProviderContract) {
        _instance.bankProviderContract = bankProviderContract;
    }

    public static void injectCountry(StatisticsFragment _instance, Country country) {
        _instance.country = country;
    }

    public static void injectCurrencyFormatter(StatisticsFragment _instance, CurrencyFormatUtils currencyFormatUtils) {
        _instance.currencyFormatUtils = currencyFormatUtils;
    }

    public static void injectDateFormatter(StatisticsFragment _instance, DateFormatter2 dateFormatterContact) {
        _instance.dateFormatterContact = dateFormatterContact;
    }

    public static void injectStringResources(StatisticsFragment _instance, StringResources strings) {
        _instance.strings = strings;
    }
}
