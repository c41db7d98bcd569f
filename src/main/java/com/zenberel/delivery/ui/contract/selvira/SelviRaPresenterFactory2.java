package com.zenberel.delivery.ui.contract.selvira;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import selvira.SelviRaInteractor;

import ru.mibetec.base.resource.strings.StringResources;

public final class SelviRaPresenterFactory2 implements Factory<SelviRaPresenter> {
  /**
   * Passes the interactor and the strings, in that order, to createPresenter on the given
   * SelviRaPresenterFactory.
   */
  public static SelviRaPresenter providePresenter(SelviRaPresenterFactory instance,
      SelviRaInteractor contractDataProvider, StringResources stringsProvider) {
    return Preconditions.e(instance.createPresenter(contractDataProvider, stringsProvider));
  }
}
