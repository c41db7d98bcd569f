package com.zenberel.delivery.di;

import ru.mibetec.ui.address_selection.AddressSelectionFlowFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps the NavigationModule's address selection screen factory as a Factory. The component is held
 * directly, so no providers are needed.
 */
public final class AddressSelectionFactory implements Factory<AddressSelectionFlowFactory> {
    private final NavigationModule module;

    public AddressSelectionFactory(NavigationModule module) {
        this.module = module;
    }

    /**
     * Asks the component again on every call. Nothing is cached.
     */
    @Override
    public AddressSelectionFlowFactory get() {
        return Preconditions.checkNotNullFromProvides(this.module.provideAddressSelectionScreenFactory());
    }

    public static AddressSelectionFactory create(NavigationModule module) {
        return new AddressSelectionFactory(module);
    }

    public static AddressSelectionFlowFactory provideAddressSelection(NavigationModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAddressSelectionScreenFactory());
    }
}
