/*
 * Builds GovernmentSubsidiesPresenter instances for the dependency injection graph. It resolves a
 * fragment, a subsidy provider and string resources from their providers and hands them to the
 * module's createPresenter. The static create and provideInstance let callers build the factory or
 * the presenter without holding a factory instance.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import governmentsubsidy.GovernmentSubsidyProvider;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

public final class GovernmentSubsidiesPresenterFactory implements Factory<GovernmentSubsidiesPresenter> {
    /**
     * The module is held directly, not through a Provider, because createPresenter is called on
     * this one instance.
     */
    private final GovernmentSubsidiesPresenterProvider module;
    private final Provider<GovernmentSubsidiesFragment> fragmentProvider;
    private final Provider<GovernmentSubsidyProvider> governmentSubsidyProviderProvider;
    private final Provider<StringResources> stringsProvider;

    public GovernmentSubsidiesPresenterFactory(GovernmentSubsidiesPresenterProvider module, Provider<GovernmentSubsidiesFragment> fragmentProvider, Provider<GovernmentSubsidyProvider> governmentSubsidyProviderProvider, Provider<StringResources> stringsProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.governmentSubsidyProviderProvider = governmentSubsidyProviderProvider;
        this.stringsProvider = stringsProvider;
    }

    public static GovernmentSubsidiesPresenterFactory create(GovernmentSubsidiesPresenterProvider module, Provider<GovernmentSubsidiesFragment> fragmentProvider, Provider<GovernmentSubsidyProvider> governmentSubsidyProviderProvider, Provider<StringResources> stringsProvider) {
        return new GovernmentSubsidiesPresenterFactory(module, fragmentProvider, governmentSubsidyProviderProvider, stringsProvider);
    }

    /**
     * Returns whatever the module builds. A null result makes checkNotNullFromProvides throw a
     * NullPointerException instead of passing null into the graph.
     */
    public static GovernmentSubsidiesPresenter provideInstance(GovernmentSubsidiesPresenterProvider module, GovernmentSubsidiesFragment fragment, GovernmentSubsidyProvider governmentSubsidyProvider, StringResources strings) {
        return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, governmentSubsidyProvider, strings));
    }

    @Override
    public GovernmentSubsidiesPresenter get() {
        // Each call resolves all three providers again, in this order, and asks the module for a
        // new presenter. Nothing is cached here, so any reuse depends on the providers or the
        // module.
        return provideInstance(module, fragmentProvider.get(), governmentSubsidyProviderProvider.get(), stringsProvider.get());
    }
}
