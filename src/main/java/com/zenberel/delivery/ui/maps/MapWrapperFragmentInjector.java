/*
 * Static member-injection helpers that assign a dispatching child injector and an
 * AppConfigRepository directly to MapWrapperFragment's injector and provider fields.
 */
package com.zenberel.delivery.ui.maps;

import dagger.android.DispatchingAndroidInjector;

import appconfig.AppConfigRepository;

public final class MapWrapperFragmentInjector {
  public static void injectChildInjector(MapWrapperFragment instance,
      DispatchingAndroidInjector<Object> childInjector) {
    instance.injector = childInjector;
  }

  public static void injectMapProvider(MapWrapperFragment instance,
      AppConfigRepository mapProvider) {
    instance.provider = mapProvider;
  }
}
