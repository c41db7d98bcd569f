package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.add_contract_point.DaltaTroFlowNavigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds DaltaTroFlowNavigator to whatever provideDaltaTroScreenFactory returns on
 * the held NavigationModule.
 */
public final class DaltaTroPresenterFactory implements Factory<DaltaTroFlowNavigator> {
    private final NavigationModule provider;

    public DaltaTroPresenterFactory(NavigationModule provider) {
        this.provider = provider;
    }

    public static DaltaTroFlowNavigator providePresenter(NavigationModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideDaltaTroScreenFactory());
    }

    public static DaltaTroPresenterFactory create(NavigationModule provider) {
        return new DaltaTroPresenterFactory(provider);
    }

    @Override
    public DaltaTroFlowNavigator get() {
        // Nothing is cached here; each get asks the module again.
        return providePresenter(this.provider);
    }
}
