/*
 * Injects StringResources into ContractAvailabilityDialogFragment by assigning its strings field
 * directly, with no null check.
 */
package com.zenberel.delivery.ui.contract_availability;

import ru.mibetec.base.resource.strings.StringResources;

public final class ContractAvailabilityDialogFragmentInjector {
  public static void injectStrings(ContractAvailabilityDialogFragment target, StringResources value) {
    target.strings = value;
  }
}
