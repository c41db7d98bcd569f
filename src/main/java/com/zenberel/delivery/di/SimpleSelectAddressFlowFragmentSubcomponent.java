/*
 * Subcomponent that injects SimpleSelectAddressFlowFragment; its Builder creates the
 * AndroidInjector for the fragment instance it receives.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;
import ru.mibetec.ui.address_selection.SimpleSelectAddressFlowFragment;

public interface SimpleSelectAddressFlowFragmentSubcomponent extends AndroidInjector<SimpleSelectAddressFlowFragment> {

  public interface Builder extends AndroidInjector.Factory<SimpleSelectAddressFlowFragment> {

  }
}
