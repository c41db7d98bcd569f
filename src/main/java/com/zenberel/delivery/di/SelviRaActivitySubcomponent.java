package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.selvira.SelviRaActivity;

import dagger.android.AndroidInjector;

/**
 * Injects dependencies into SelviRaActivity; Builder creates the injector from the instance.
 */
public interface SelviRaActivitySubcomponent extends AndroidInjector<SelviRaActivity> {

  public interface Builder extends AndroidInjector.Factory<SelviRaActivity> {

  }
}
