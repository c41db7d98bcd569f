package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.add_contract_point.DaltaTroFlowFragment;

import dagger.android.AndroidInjector;

/**
 * Injects members into DaltaTroFlowFragment. Builder creates this injector for each
 * fragment.
 */
public interface DaltaTroFlowFragmentSubcomponent extends AndroidInjector<DaltaTroFlowFragment> {
  interface Builder extends AndroidInjector.Factory<DaltaTroFlowFragment> {}
}
