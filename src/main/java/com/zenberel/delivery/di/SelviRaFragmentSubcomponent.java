package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.selvira.SelviRaFragment;

import dagger.android.AndroidInjector;

/**
 * Injects dependencies into SelviRaFragment; Builder creates the injector from the instance.
 */
public interface SelviRaFragmentSubcomponent extends AndroidInjector<SelviRaFragment> {

  public interface Builder extends AndroidInjector.Factory<SelviRaFragment> {

  }
}
