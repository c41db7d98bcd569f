/*
 * Stores a CurrencyFormatUtils and an OrderActionsPresenter straight into fields of an
 * AvailableOrdersMapFragment through two static setters, with no null check and no required order
 * between them.
 */
package com.zenberel.delivery.ui.orders.available.map;

import com.zenberel.delivery.ui.orders.OrderActionsPresenter;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;

public final class AvailableOrdersMapFragmentMembersInjector {
  public static void injectCurrencyFormatUtils(AvailableOrdersMapFragment instance, CurrencyFormatUtils currencyFormatUtils) {
    instance.currencyFormatUtils = currencyFormatUtils;
  }

  /**
   * The OrderActionsPresenter lands in the field named orderExecutionManager, and a second call
   * replaces the earlier value.
   */
  public static void injectOrderExecutionManager(AvailableOrdersMapFragment instance, OrderActionsPresenter orderExecutionManager) {
    instance.orderExecutionManager = orderExecutionManager;
  }
}
