/*
 * Dagger factory that builds a SelectAddressPresenter by taking a fragment, string resources, an
 * address interactor, an address repository and a region provider from their providers. It passes
 * them to the module's createPresenter. Each get call reads every provider again and delegates to
 * the static provide method.
 */
package ru.mibetec.ui.address_selection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.region.RegionProvider;

import geocoding.AddressRepository;

import suggestions.AddressInteractor;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

public final class SelectAddressPresenterFactory2 implements Factory<SelectAddressPresenter> {

	/**
	 * Module instance whose createPresenter does the actual construction.
	 */
	private final SelectAddressPresenterFactory module;
	private final Provider<SelectAddressFragment> fragmentProvider;
	private final Provider<StringResources> stringsProvider;
	private final Provider<AddressInteractor> addressInteractorProvider;
	private final Provider<AddressRepository> addressRepositoryProvider;
	private final Provider<RegionProvider> regionProviderProvider;
	
	public SelectAddressPresenterFactory2(SelectAddressPresenterFactory module, Provider<SelectAddressFragment> fragmentProvider
			, Provider<StringResources> stringsProvider
			, Provider<AddressInteractor> addressInteractorProvider, Provider<AddressRepository> addressRepositoryProvider, Provider<RegionProvider> regionProviderProvider) {
		this.module = module;
		this.fragmentProvider = fragmentProvider;
		this.stringsProvider = stringsProvider;
		this.addressInteractorProvider = addressInteractorProvider;
		this.addressRepositoryProvider = addressRepositoryProvider;
		this.regionProviderProvider = regionProviderProvider;
	}

	/**
	 * Providers are read in constructor order on each call, so nothing is cached here.
	 */
	@Override
	public SelectAddressPresenter get() {
		return provideSelectAddressPresenter(module, fragmentProvider.get()
				,stringsProvider.get(), addressInteractorProvider.get(), addressRepositoryProvider.get(), regionProviderProvider.get());
	}
	
	/**
	 * Static entry point for creating the factory; it only wraps the arguments and resolves
	 * nothing until get is called.
	 */
	public static SelectAddressPresenterFactory2 create(SelectAddressPresenterFactory module, Provider<SelectAddressFragment> fragmentProvider
			, Provider<StringResources> stringsProvider
			, Provider<AddressInteractor> addressInteractorProvider, Provider<AddressRepository> addressRepositoryProvider, Provider<RegionProvider> regionProviderProvider) {
		return new SelectAddressPresenterFactory2(module, fragmentProvider
				,stringsProvider, addressInteractorProvider, addressRepositoryProvider, regionProviderProvider);
	}

	public static SelectAddressPresenter provideSelectAddressPresenter(SelectAddressPresenterFactory instance
			, SelectAddressFragment fragment, StringResources strings
			, AddressInteractor addressInteractor, AddressRepository addressRepository, RegionProvider regionProvider) {
		// Dagger's check throws a NullPointerException if createPresenter returns null, since a
		// provides method must not yield null.
		return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, strings, addressInteractor, addressRepository, regionProvider));
	}
}
