/*
 * Member injector for AddContractPointFragment under Dagger-Android; Builder makes one from the
 * fragment it will fill.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointFragment;

import dagger.android.AndroidInjector;

public interface AddContractPointFragmentSubcomponent extends AndroidInjector<AddContractPointFragment> {
  interface Builder extends AndroidInjector.Factory<AddContractPointFragment> {}
}
