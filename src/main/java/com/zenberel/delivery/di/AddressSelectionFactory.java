package com.zenberel.delivery.di;

import ru.mibetec.ui.address_selection.AddressSelectionFlowFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps the AppComponent's address selection screen factory as a Factory. The component is held
 * directly, so no providers are needed.
 */
public final class AddressSelectionFactory implements Factory<AddressSelectionFlowFactory> {
    private final AppComponent module;

    public AddressSelectionFactory(AppComponent module) {
        this.module = module;
    }

    /**
     * Asks the component again on every call. Nothing is cached.
     */
    @Override
    public AddressSelectionFlowFactory get() {
        return Preconditions.e(this.module.provideAddressSelectionScreenFactory());
    }

    public static AddressSelectionFactory create(AppComponent module) {
        return new AddressSelectionFactory(module);
    }

    public static AddressSelectionFlowFactory provideAddressSelection(AppComponent instance) {
        return Preconditions.e(instance.provideAddressSelectionScreenFactory());
    }
}
