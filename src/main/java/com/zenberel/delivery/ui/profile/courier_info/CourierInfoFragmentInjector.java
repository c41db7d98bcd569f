/*
 * Static setters that each write one dependency straight into a field of a CourierInfoFragment, so
 * those fields cannot be private. Each method touches just one field and none depends on another,
 * so they can run in any order. All of them should run before the fragment reads those fields.
 */
package com.zenberel.delivery.ui.profile.courier_info;

import appconfig.AppConfigRepository;

import autostart.AutostartProvider;

import ru.mibetec.base.formatter.phone.local.PhoneFormat;
import ru.mibetec.base.model.country.CountryStore;
import ru.mibetec.base.resource.strings.StringResources;

import selfemployed.SelfEmployedProvider;

public final class CourierInfoFragmentInjector {
    public static void setAppConfigProvider(CourierInfoFragment instance, AppConfigRepository appConfigProvider) {
        instance.appConfigProvider = appConfigProvider;
    }

    public static void setAutostartProvider(CourierInfoFragment instance, AutostartProvider autostartProvider) {
        instance.autostartProvider = autostartProvider;
    }

    public static void setCountryProvider(CourierInfoFragment instance, CountryStore countryProvider) {
        instance.countryProvider = countryProvider;
    }

    /**
     * The PhoneFormat is stored in the field named phoneUtils, not in one named after the
     * parameter.
     */
    public static void setPhoneFormatter(CourierInfoFragment instance, PhoneFormat phoneFormatter) {
        instance.phoneUtils = phoneFormatter;
    }

    public static void setSelfEmployedProvider(CourierInfoFragment instance, SelfEmployedProvider selfEmployedProvider) {
        instance.selfEmployedProvider = selfEmployedProvider;
    }

    public static void setStrings(CourierInfoFragment instance, StringResources strings) {
        instance.strings = strings;
    }
}
