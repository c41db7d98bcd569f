/*
 * Static provider that asks BankSelectorPresenterFactory to build a BankSelectorPresenter from a
 * BankProvider and an AuthorizationManager. It throws if the result is null and holds no state of
 * its own.
 */
package com.zenberel.delivery.ui.banks;

import bank.BankProvider;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BankSelectorProvider {
  public static BankSelectorPresenter provideBankSelector(BankSelectorPresenterFactory bankSelectorFactory,
      BankProvider provider, AuthorizationManager authorizationManager) {
    return Preconditions.checkNotNullFromProvides(bankSelectorFactory.createPresenter(provider, authorizationManager));
  }
}
