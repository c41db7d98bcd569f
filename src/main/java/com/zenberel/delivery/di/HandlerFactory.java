/*
 * Supplies the Handler returned by ApplicationModule.provideMainHandler. The factory holds no
 * state, so create hands out one shared instance.
 */
package com.zenberel.delivery.di;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerFactory implements Factory<Handler> {
    /**
     * Holder defers building the shared factory until create first uses it, and the JVM
     * initializes that class only once.
     */
    private static final class Holder {
        private static final HandlerFactory INSTANCE = new HandlerFactory();
    }

    @Override
    public Handler get() {
        return provideHandler();
    }

    public static HandlerFactory create() {
        return Holder.INSTANCE;
    }

    public static Handler provideHandler() {
        // Each call asks the module again, and a null Handler throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideMainHandler());
    }
}
