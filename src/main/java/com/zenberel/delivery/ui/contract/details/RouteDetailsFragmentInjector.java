/*
 * Injects a ContractItemsBuilder into RouteDetailsFragment by writing its viewItemMapper field
 * directly.
 */
package com.zenberel.delivery.ui.contract.details;

public final class RouteDetailsFragmentInjector {
  public static void injectPresenter(RouteDetailsFragment target,
      ContractItemsBuilder value) {
    target.viewItemMapper = value;
  }
}
