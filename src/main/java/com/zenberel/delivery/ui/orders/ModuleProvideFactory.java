/*
 * Dagger factory that builds an OrderSelectionProvider by passing an AppConfigRepository to the
 * module's createProvider. The repository is fetched from its Provider on each get(), so the
 * factory holds only the module and the unresolved provider.
 */
package com.zenberel.delivery.ui.orders;

import appconfig.AppConfigRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleProvideFactory implements Factory<OrderSelectionProvider> {
    private final OrderSelectionProviderFactory module;

    private final Provider<AppConfigRepository> appConfigProviderContractProvider;

    public ModuleProvideFactory(OrderSelectionProviderFactory module, Provider<AppConfigRepository> appConfigProviderContractProvider) {
        this.module = module;
        this.appConfigProviderContractProvider = appConfigProviderContractProvider;
    }

    public static ModuleProvideFactory create(OrderSelectionProviderFactory module, Provider<AppConfigRepository> appConfigProviderContractProvider) {
        return new ModuleProvideFactory(module, appConfigProviderContractProvider);
    }

    public static OrderSelectionProvider provideOrderPresenter(OrderSelectionProviderFactory instance, AppConfigRepository appConfigProviderContract) {
        // Preconditions.checkNotNullFromProvides throws if createProvider returns null. Callers
        // therefore never receive a null OrderSelectionProvider.
        return Preconditions.checkNotNullFromProvides(instance.createProvider(appConfigProviderContract));
    }

    @Override
    public OrderSelectionProvider get() {
        return provideOrderPresenter(module, appConfigProviderContractProvider.get());
    }
}
