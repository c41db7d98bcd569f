/*
 * Supplies AddContractPointPresenter instances by reading a fragment, a PhotoUploader, an
 * AddressRepository and StringResources from their providers and handing them to
 * AddContractPointPresenterFactory.createPresenter. get does the provider lookups, provideInstance
 * does the module call and the null check, and create is a static way to build the factory.
 */
package com.zenberel.delivery.ui.contract.add_contract_point;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import daltatro.PhotoUploader;

import geocoding.AddressRepository;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

public final class AddContractPointPresenter_Factory implements Factory<AddContractPointPresenter> {
  /**
   * Holds the object whose createPresenter does the actual building; this class only gathers its
   * arguments.
   */
  private final AddContractPointPresenterFactory module;

  private final Provider<AddContractPointFragment> fragmentProvider;

  private final Provider<PhotoUploader> addContractPointProviderProvider;

  private final Provider<AddressRepository> geocoderProviderProvider;

  private final Provider<StringResources> stringsProvider;

  public AddContractPointPresenter_Factory(AddContractPointPresenterFactory module,
      Provider<AddContractPointFragment> fragmentProvider,
      Provider<PhotoUploader> addContractPointProviderProvider, Provider<AddressRepository> geocoderProviderProvider,
      Provider<StringResources> stringsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.addContractPointProviderProvider = addContractPointProviderProvider;
    this.geocoderProviderProvider = geocoderProviderProvider;
    this.stringsProvider = stringsProvider;
  }

  @Override
  public AddContractPointPresenter get() {
    // Each call reads every provider again and asks the module for a new presenter, so nothing is
    // cached here; providers are read in parameter order.
    return provideInstance(module, fragmentProvider.get(), addContractPointProviderProvider.get(), geocoderProviderProvider.get(), stringsProvider.get());
  }

  public static AddContractPointPresenter provideInstance(
      AddContractPointPresenterFactory module, AddContractPointFragment fragment,
      PhotoUploader addContractPointProvider, AddressRepository geocoderProvider, StringResources strings) {
    // A null from createPresenter throws a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, addContractPointProvider, geocoderProvider, strings));
  }

  public static AddContractPointPresenter_Factory create(AddContractPointPresenterFactory module,
      Provider<AddContractPointFragment> fragmentProvider,
      Provider<PhotoUploader> addContractPointProviderProvider, Provider<AddressRepository> geocoderProviderProvider,
      Provider<StringResources> stringsProvider) {
    // Same as the constructor; no provider is read until get is called.
    return new AddContractPointPresenter_Factory(module, fragmentProvider, addContractPointProviderProvider, geocoderProviderProvider, stringsProvider);
  }
}
