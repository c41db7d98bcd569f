package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.add_contract_point.DaltaTroFragment;

import dagger.android.AndroidInjector;

/**
 * Injects members into DaltaTroFragment. Builder creates this injector for each fragment.
 */
public interface DaltaTroFragmentSubcomponent extends AndroidInjector<DaltaTroFragment> {
  interface Builder extends AndroidInjector.Factory<DaltaTroFragment> {}
}
