/*
 * Member injector that assigns the AuthorizationManager straight to the manager field of a
 * BankSelectorFragment.
 */
package com.zenberel.delivery.ui.banks;

import com.zenberel.delivery.model.AuthorizationManager;

public final class BankSelectorInjector {
  public static void inject(BankSelectorFragment instance, AuthorizationManager authorizationManager) {
    instance.manager = authorizationManager;
  }
}
