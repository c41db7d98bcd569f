/*
 * Dagger factory that supplies an AddContractPointFlowNavigator taken from the NavigationModule it
 * holds. get delegates to the static providePresenter, which calls the module's provide method
 * again on every call.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointFlowNavigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds AddContractPointFlowNavigator to whatever provideAddContractPointScreenFactory returns on
 * the held NavigationModule.
 */
public final class AddContractPointNavigatorFactory implements Factory<AddContractPointFlowNavigator> {
    private final NavigationModule provider;

    public AddContractPointNavigatorFactory(NavigationModule provider) {
        this.provider = provider;
    }

    public static AddContractPointFlowNavigator providePresenter(NavigationModule instance) {
        // checkNotNullFromProvides throws NullPointerException when the module method returns
        // null, so get never hands out null.
        return Preconditions.checkNotNullFromProvides(instance.provideAddContractPointScreenFactory());
    }

    public static AddContractPointNavigatorFactory create(NavigationModule provider) {
        return new AddContractPointNavigatorFactory(provider);
    }

    @Override
    public AddContractPointFlowNavigator get() {
        // Nothing is cached here; each get asks the module again.
        return providePresenter(this.provider);
    }
}
