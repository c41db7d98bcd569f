/*
 * Supplies an AuthorizationRequests object to the dependency graph by asking the held
 * NavigationModule for it, and throws a NullPointerException if the module returns null.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.authorization.AuthorizationRequests;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationPresenterFactory implements Factory<AuthorizationRequests> {
    private final NavigationModule provider;

    public AuthorizationPresenterFactory(NavigationModule provider) {
        this.provider = provider;
    }

    public static AuthorizationRequests providePresenter(NavigationModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAuthorizationScreenFactory());
    }

    public static AuthorizationPresenterFactory create(NavigationModule provider) {
        return new AuthorizationPresenterFactory(provider);
    }

    @Override
    public AuthorizationRequests get() {
        // Calls the module again on every get(). This class keeps no cached instance between
        // calls.
        return providePresenter(this.provider);
    }
}
