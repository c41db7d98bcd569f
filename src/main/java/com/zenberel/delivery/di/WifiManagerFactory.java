/*
 * Supplies a WifiManager from ApplicationModule.provideWifiManager, using the Context that its
 * provider yields. get() and the static provideWifiManager share the same call and the same
 * non-null check.
 */
package com.zenberel.delivery.di;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WifiManagerFactory implements Factory<WifiManager> {
  private final Provider<Context> contextProvider;

  public WifiManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiManager get() {
    // The context provider is read on every call, and no WifiManager is kept between calls.
    return
        provideWifiManager(
            contextProvider.get());
  }

  public static WifiManagerFactory create(Provider<Context> contextProvider) {
    return new WifiManagerFactory(contextProvider);
  }

  /**
   * Proxies {@link ApplicationModule#provideWifiManager(Context)}.
   */
  public static WifiManager provideWifiManager(Context context) {
    // A null manager returned by the module is turned into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideWifiManager(context));
  }
}
