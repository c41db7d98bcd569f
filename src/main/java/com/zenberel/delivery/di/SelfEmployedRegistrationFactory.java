/*
 * Hands out SelfEmployedRegistrationScreens by asking the stored NavigationModule for them on each
 * get(). The static provideSelfEmployedRegistration does the same for a module the caller
 * supplies.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationScreens;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes the NavigationModule's self-employed registration screen factory through the Factory
 * interface. The field named module holds the component.
 */
public final class SelfEmployedRegistrationFactory implements Factory<SelfEmployedRegistrationScreens> {
    private final NavigationModule module;

    public SelfEmployedRegistrationFactory(NavigationModule module) {
        this.module = module;
    }

    @Override
    public SelfEmployedRegistrationScreens get() {
        // No providers are involved. A null from provideSelfEmployedRegistrationScreenFactory
        // raises NullPointerException here instead of at the injection site.
        return Preconditions.checkNotNullFromProvides(this.module.provideSelfEmployedRegistrationScreenFactory());
    }

    public static SelfEmployedRegistrationFactory create(NavigationModule module) {
        return new SelfEmployedRegistrationFactory(module);
    }

    /**
     * Bypasses the factory object; the passed module must not be null, or the call fails before
     * the check runs.
     */
    public static SelfEmployedRegistrationScreens provideSelfEmployedRegistration(NavigationModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSelfEmployedRegistrationScreenFactory());
    }
}
