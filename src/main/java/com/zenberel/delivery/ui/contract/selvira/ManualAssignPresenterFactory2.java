/*
 * Creates a ManualAssignPresenter through the given factory instance's createPresenter.
 * checkNotNullFromProvides turns a null result into a NullPointerException, and callers supply
 * both dependencies themselves.
 */
package com.zenberel.delivery.ui.contract.selvira;

import dagger.internal.Preconditions;

import selvira.ManualAssignInteractor;

import ru.mibetec.base.resource.strings.StringResources;

public final class ManualAssignPresenterFactory2 {
  public static ManualAssignPresenter providePresenter(ManualAssignPresenterFactory instance,
      ManualAssignInteractor contractDataProvider, StringResources stringsProvider) {
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(contractDataProvider, stringsProvider));
  }
}
