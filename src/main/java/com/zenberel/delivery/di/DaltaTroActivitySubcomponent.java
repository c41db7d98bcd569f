package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.add_contract_point.DaltaTroActivity;

import dagger.android.AndroidInjector;

/**
 * Injects members into DaltaTroActivity. Builder creates this injector for each activity.
 */
public interface DaltaTroActivitySubcomponent extends AndroidInjector<DaltaTroActivity> {
  interface Builder extends AndroidInjector.Factory<DaltaTroActivity> {}
}
