package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.unauthorized.UnauthorizedFlowDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps the AppComponent's unauthorized flow dependencies as a Factory. The field named module
 * holds the component itself.
 */
public final class UnauthorizedFactory implements Factory<UnauthorizedFlowDependencies> {
    private final AppComponent module;

    public UnauthorizedFactory(AppComponent module) {
        this.module = module;
    }

    /**
     * Calls the component again on every get(), without caching.
     */
    @Override
    public UnauthorizedFlowDependencies get() {
        return Preconditions.e(this.module.provideUnauthorizedScreenFactory());
    }

    public static UnauthorizedFactory create(AppComponent module) {
        return new UnauthorizedFactory(module);
    }

    public static UnauthorizedFlowDependencies provideUnauthorized(AppComponent instance) {
        return Preconditions.e(instance.provideUnauthorizedScreenFactory());
    }
}
