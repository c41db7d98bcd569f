/*
 * Supplies RestoreSessionPresenter instances by reading the fragment, an Android Context and a
 * SessionComponent from their providers and passing them, with the held module, to
 * createPresenter. Construction and create only keep the providers; values are fetched afresh on
 * every get. A null result from the module raises an exception rather than being returned.
 */
package com.zenberel.delivery.ui.restore_session;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import session2.SessionComponent;

import javax.inject.Provider;

public final class RestoreSessionPresenterFactory2 implements Factory<RestoreSessionPresenter> {
  private final RestoreSessionPresenterFactory module;

  private final Provider<RestoreSessionFragment> fragmentProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SessionComponent> restoreSessionProviderProvider;

  public RestoreSessionPresenterFactory2(RestoreSessionPresenterFactory module,
      Provider<RestoreSessionFragment> fragmentProvider, Provider<Context> contextProvider,
      Provider<SessionComponent> restoreSessionProviderProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.contextProvider = contextProvider;
    this.restoreSessionProviderProvider = restoreSessionProviderProvider;
  }

  public static RestoreSessionPresenterFactory2 create(RestoreSessionPresenterFactory module,
      Provider<RestoreSessionFragment> fragmentProvider, Provider<Context> contextProvider,
      Provider<SessionComponent> restoreSessionProviderProvider) {
    return new RestoreSessionPresenterFactory2(module, fragmentProvider, contextProvider, restoreSessionProviderProvider);
  }

  public static RestoreSessionPresenter provideInstance(RestoreSessionPresenterFactory module,
      RestoreSessionFragment fragment, Context context, SessionComponent restoreSessionProvider) {
    // Argument order must match createPresenter's parameters; checkNotNullFromProvides rejects a
    // null presenter.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, context, restoreSessionProvider));
  }

  @Override
  public RestoreSessionPresenter get() {
    // Providers are read in declaration order, and any one that throws prevents the presenter from
    // being built.
    return provideInstance(module, fragmentProvider.get(), contextProvider.get(), restoreSessionProviderProvider.get());
  }
}
