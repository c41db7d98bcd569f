/*
 * Dagger factory that hands out push token stores by delegating to the module. The module builds a
 * new store on each call, so every get returns a separate instance.
 */
package push.token.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushTokenStoreFactory implements Factory<PushTokenStore> {
    private final PushTokenModule module;

    public PushTokenStoreFactory(PushTokenModule module) {
        this.module = module;
    }

    @Override
    public PushTokenStore get() {
        return providePushTokenStore(module);
    }

    public static PushTokenStoreFactory create(PushTokenModule module) {
        return new PushTokenStoreFactory(module);
    }

    public static PushTokenStore providePushTokenStore(PushTokenModule instance) {
        // Throws if the module returns null, so get never hands null to an injection site.
        return Preconditions.checkNotNullFromProvides(instance.providePushTokenStore());
    }
}
