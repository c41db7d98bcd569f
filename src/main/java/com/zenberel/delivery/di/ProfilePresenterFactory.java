/*
 * Supplies a ProfileFlowNavigator to the dependency graph by asking the held NavigationModule for
 * it, and throws a NullPointerException on null.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.profile.ProfileFlowNavigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfilePresenterFactory implements Factory<ProfileFlowNavigator> {
    private final NavigationModule provider;

    public ProfilePresenterFactory(NavigationModule provider) {
        this.provider = provider;
    }

    public static ProfilePresenterFactory create(NavigationModule provider) {
        return new ProfilePresenterFactory(provider);
    }

    public static ProfileFlowNavigator providePresenter(NavigationModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideProfileScreenFactory());
    }

    @Override
    public ProfileFlowNavigator get() {
        // Delegates to the static method on every call, so the module decides whether instances
        // repeat.
        return providePresenter(this.provider);
    }
}
