/*
 * Dagger-Android injector that fills an AddContractPointFlowFragment's members; Builder is the
 * AndroidInjector.Factory that makes it for each fragment.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointFlowFragment;

import dagger.android.AndroidInjector;

public interface AddContractPointFlowFragmentSubcomponent extends AndroidInjector<AddContractPointFlowFragment> {
  interface Builder extends AndroidInjector.Factory<AddContractPointFlowFragment> {}
}
