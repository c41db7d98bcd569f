/*
 * Assigns the given presenter straight into the fragment's presenter field from outside the
 * fragment.
 */
package com.zenberel.delivery.ui.orders.available;

public final class AvailableOrdersFragmentInjector {
  public static void injectPresenter(AvailableOrdersFragment instance, AvailableOrdersPresenter presenter) {
    instance.presenter = presenter;
  }
}
