package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationScreens;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes the AppComponent's self-employed registration screen factory through the Factory
 * interface. The field named module holds the component.
 */
public final class SelfEmployedRegistrationFactory implements Factory<SelfEmployedRegistrationScreens> {
    private final AppComponent module;

    public SelfEmployedRegistrationFactory(AppComponent module) {
        this.module = module;
    }

    /**
     * Delegates to the component on every call, without caching.
     */
    @Override
    public SelfEmployedRegistrationScreens get() {
        return Preconditions.e(this.module.provideSelfEmployedRegistrationScreenFactory());
    }

    public static SelfEmployedRegistrationFactory create(AppComponent module) {
        return new SelfEmployedRegistrationFactory(module);
    }

    public static SelfEmployedRegistrationScreens provideSelfEmployedRegistration(AppComponent instance) {
        return Preconditions.e(instance.provideSelfEmployedRegistrationScreenFactory());
    }
}
