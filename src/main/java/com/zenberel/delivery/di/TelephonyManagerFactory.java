/*
 * Supplies a TelephonyManager, obtained by ApplicationModule.provideTelephonyManager from the
 * Context that its provider yields. get() delegates to the static method, so the lookup and the
 * null check sit in one place.
 */
package com.zenberel.delivery.di;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TelephonyManagerFactory implements Factory<TelephonyManager> {
  private final Provider<Context> contextProvider;

  public TelephonyManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TelephonyManager get() {
    // The context is read fresh on each call, and nothing is cached between calls.
    return
        provideTelephonyManager(
            contextProvider.get());
  }

  public static TelephonyManagerFactory create(Provider<Context> contextProvider) {
    return new TelephonyManagerFactory(contextProvider);
  }

  /**
   * Proxies {@link ApplicationModule#provideTelephonyManager(Context)}.
   */
  public static TelephonyManager provideTelephonyManager(Context context) {
    // A null manager from the module becomes a NullPointerException here instead of reaching the
    // class that receives it.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideTelephonyManager(context));
  }
}
