/*
 * Returns the UnauthorizedFlowDependencies that the stored NavigationModule produces, with no
 * providers involved. Each get() calls provideUnauthorizedScreenFactory again rather than keeping
 * its result.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.unauthorized.UnauthorizedFlowDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps the NavigationModule's unauthorized flow dependencies as a Factory. The field named module
 * holds the component itself.
 */
public final class UnauthorizedFactory implements Factory<UnauthorizedFlowDependencies> {
    private final NavigationModule module;

    public UnauthorizedFactory(NavigationModule module) {
        this.module = module;
    }

    @Override
    public UnauthorizedFlowDependencies get() {
        // A null result from the module throws NullPointerException here, so injected classes
        // never receive null.
        return Preconditions.checkNotNullFromProvides(this.module.provideUnauthorizedScreenFactory());
    }

    public static UnauthorizedFactory create(NavigationModule module) {
        return new UnauthorizedFactory(module);
    }

    public static UnauthorizedFlowDependencies provideUnauthorized(NavigationModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideUnauthorizedScreenFactory());
    }
}
