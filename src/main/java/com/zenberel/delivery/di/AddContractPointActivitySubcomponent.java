/*
 * Dagger-Android injector for AddContractPointActivity; its nested Builder is the factory that
 * creates one for each activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointActivity;

import dagger.android.AndroidInjector;

public interface AddContractPointActivitySubcomponent extends AndroidInjector<AddContractPointActivity> {
  interface Builder extends AndroidInjector.Factory<AddContractPointActivity> {}
}
