/*
 * Five static setters put an AppConfigRepository, Country, NavigatorProvider, RegionProvider and
 * TranslationsProvider straight into an OrderDetailsMapFragment's fields. Each setter is
 * independent of the others, and none checks for null.
 */
package com.zenberel.delivery.ui.orders.maps;

import app.region.RegionProvider;

import appconfig.AppConfigRepository;

import navigator.NavigatorProvider;

import translations.TranslationsProvider;

import ru.mibetec.base.model.country.Country;

public final class OrderDetailsMapFragmentMembersInjector {
  /**
   * The AppConfigRepository is stored under the field name mapConfig, not appConfigProvider as in
   * the other fragments' injectors.
   */
  public static void injectMapConfig(OrderDetailsMapFragment instance, AppConfigRepository mapConfig) {
    instance.mapConfig = mapConfig;
  }

  public static void injectCountry(OrderDetailsMapFragment instance, Country country) {
    instance.country = country;
  }

  public static void injectNavigatorProvider(OrderDetailsMapFragment instance, NavigatorProvider navigatorProvider) {
    instance.navigatorProvider = navigatorProvider;
  }

  public static void injectRegionProvider(OrderDetailsMapFragment instance, RegionProvider regionProvider) {
    instance.regionProvider = regionProvider;
  }

  public static void injectTranslationsProvider(OrderDetailsMapFragment instance, TranslationsProvider translationsProvider) {
    instance.translationsProvider = translationsProvider;
  }
}
