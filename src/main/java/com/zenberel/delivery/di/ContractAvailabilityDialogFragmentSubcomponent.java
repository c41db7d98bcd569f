/*
 * Subcomponent that injects ContractAvailabilityDialogFragment; its Builder creates the matching
 * AndroidInjector from the dialog fragment instance it is given.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract_availability.ContractAvailabilityDialogFragment;

import dagger.android.AndroidInjector;

public interface ContractAvailabilityDialogFragmentSubcomponent extends AndroidInjector<ContractAvailabilityDialogFragment> {

  public interface Builder extends AndroidInjector.Factory<ContractAvailabilityDialogFragment> {

  }
}
