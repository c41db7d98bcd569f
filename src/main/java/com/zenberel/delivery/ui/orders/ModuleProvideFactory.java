package com.zenberel.delivery.ui.orders;

import appconfig.AppConfigRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() asks the module for a presenter through createPresenter, and nothing is cached at
 * this level.
 */
public final class ModuleProvideFactory implements Factory<OrderSelectionProvider> {
    private final OrderSelectionProviderFactory module;

    private final Provider<AppConfigRepository> provider;

    public ModuleProvideFactory(OrderSelectionProviderFactory module, Provider<AppConfigRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleProvideFactory create(OrderSelectionProviderFactory module, Provider<AppConfigRepository> provider) {
        return new ModuleProvideFactory(module, provider);
    }

    public static OrderSelectionProvider provideOrderPresenter(OrderSelectionProviderFactory instance, AppConfigRepository session) {
        return Preconditions.checkNotNullFromProvides(instance.createProvider(session));
    }

    @Override
    public OrderSelectionProvider get() {
        // The repository is read from the provider on every get() rather than once at
        // construction.
        return provideOrderPresenter(module, provider.get());
    }
}
