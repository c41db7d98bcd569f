/*
 * Three static setters each write one dependency into an OrderBatchDetailsMapFragment field:
 * AppConfigRepository into resourceProvider, NavigatorProvider into navigatorProviderContract and
 * RegionProvider into regionProviderContract. Each touches a separate field, so their call order
 * does not matter.
 */
package com.zenberel.delivery.ui.order_batch.map;

import appconfig.AppConfigRepository;
import navigator.NavigatorProvider;
import app.region.RegionProvider;

public final class OrderBatchDetailsMapFragmentInjector {

  public static void injectLocation(OrderBatchDetailsMapFragment instance, AppConfigRepository resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  public static void injectRouter(OrderBatchDetailsMapFragment instance, NavigatorProvider navigatorProviderContract) {
    instance.navigatorProviderContract = navigatorProviderContract;
  }

  public static void injectHelper(OrderBatchDetailsMapFragment instance, RegionProvider regionProviderContract) {
    instance.regionProviderContract = regionProviderContract;
  }

}
