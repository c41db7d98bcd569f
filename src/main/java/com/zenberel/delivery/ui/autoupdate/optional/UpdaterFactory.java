/*
 * Dagger-style factory that builds an OptionalUpdateDialogPresenter on every get() by taking a
 * fresh AutoUpdateController from its provider and passing it to
 * OptionalUpdateDialogPresenterFactory.create. The static provideUpdater does the same work for
 * callers that already hold the controller.
 */
package com.zenberel.delivery.ui.autoupdate.optional;

import com.zenberel.delivery.model.autoupdate.AutoUpdateController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpdaterFactory implements Factory<OptionalUpdateDialogPresenter> {
  private final OptionalUpdateDialogPresenterFactory provider;

  private final Provider<AutoUpdateController> updateProvider;

  public UpdaterFactory(OptionalUpdateDialogPresenterFactory provider, Provider<AutoUpdateController> updateProvider) {
    this.provider = provider;
    this.updateProvider = updateProvider;
  }

  public static UpdaterFactory create(
      OptionalUpdateDialogPresenterFactory provider, Provider<AutoUpdateController> updateProvider) {
    return new UpdaterFactory(provider, updateProvider);
  }

  public static OptionalUpdateDialogPresenter provideUpdater(OptionalUpdateDialogPresenterFactory provider,
      AutoUpdateController update) {
    // A null presenter from create throws here at injection time instead of failing later in the
    // dialog.
    return Preconditions.checkNotNullFromProvides(provider.create(update));
  }

  @Override
  public OptionalUpdateDialogPresenter get() {
    return provideUpdater(provider, updateProvider.get());
  }
}
