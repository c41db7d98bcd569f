/*
 * Dagger factory that supplies a SimpleSelectAddressFlowPresenter by taking a fragment and an
 * AddressSelectionFlowFactory from their providers and handing them to the module's
 * createPresenter.
 */
package ru.mibetec.ui.address_selection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SimpleSelectAddressFlowPresenterFactory2 implements Factory<SimpleSelectAddressFlowPresenter> {

	private final SimpleSelectAddressFlowPresenterFactory module;
	private final Provider<SimpleSelectAddressFlowFragment> fragmentProvider;
	private final Provider<AddressSelectionFlowFactory> flowDependenciesProvider;
	
	public SimpleSelectAddressFlowPresenterFactory2(SimpleSelectAddressFlowPresenterFactory module, Provider<SimpleSelectAddressFlowFragment> fragmentProvider, Provider<AddressSelectionFlowFactory> flowDependenciesProvider) {
		this.module = module;
		this.fragmentProvider = fragmentProvider;
		this.flowDependenciesProvider = flowDependenciesProvider;
	}

	/**
	 * Reads both providers on every call, so nothing is cached between calls.
	 */
	@Override
	public SimpleSelectAddressFlowPresenter get() {
		return provideSimpleSelectAddressFlowPresenter(module, fragmentProvider.get(), flowDependenciesProvider.get());
	}
	
	/**
	 * Only stores the module and the providers; no dependency is resolved here.
	 */
	public static SimpleSelectAddressFlowPresenterFactory2 create(SimpleSelectAddressFlowPresenterFactory module, Provider<SimpleSelectAddressFlowFragment> fragmentProvider, Provider<AddressSelectionFlowFactory> flowDependenciesProvider) {
		return new SimpleSelectAddressFlowPresenterFactory2(module, fragmentProvider, flowDependenciesProvider);
	}

	public static SimpleSelectAddressFlowPresenter provideSimpleSelectAddressFlowPresenter(SimpleSelectAddressFlowPresenterFactory instance, SimpleSelectAddressFlowFragment fragment, AddressSelectionFlowFactory flowDependencies) {
		// A null from createPresenter fails here with a NullPointerException instead of reaching
		// the injection site.
		return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, flowDependencies));
	}
}
