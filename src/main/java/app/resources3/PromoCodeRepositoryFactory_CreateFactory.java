/*
 * Builds PromoCodeRepository instances for Dagger from an ApiBuilder and an Android Context. The
 * static create captures the module and both providers; get resolves both providers at call time
 * and forwards them to the static provide, which calls module.create and refuses a null result.
 */
package app.resources3;

import android.content.Context;

import app.network.ApiBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
/**
 * Dagger factory that calls module.create on every get, passing the ApiBuilder held in
 * apiBuilderProvider.
 */
public final class PromoCodeRepositoryFactory_CreateFactory implements Factory<PromoCodeRepository> {
    private final PromoCodeRepositoryFactory module;

    private final Provider<ApiBuilder> apiBuilderProvider;

    /**
     * Context is also fetched on every get and passed as the second argument of module.create.
     */
    private final Provider<Context> contextProvider;

    public PromoCodeRepositoryFactory_CreateFactory(
            PromoCodeRepositoryFactory module,
            Provider<ApiBuilder> apiBuilderProvider,
            Provider<Context> contextProvider) {
        this.module = module;
        this.apiBuilderProvider = apiBuilderProvider;
        this.contextProvider = contextProvider;
    }

    public static PromoCodeRepositoryFactory_CreateFactory create(
            PromoCodeRepositoryFactory module,
            Provider<ApiBuilder> apiBuilderProvider,
            Provider<Context> contextProvider) {
        return new PromoCodeRepositoryFactory_CreateFactory(
                module,
                apiBuilderProvider,
                contextProvider
        );
    }

    public static PromoCodeRepository provide(
            PromoCodeRepositoryFactory module,
            ApiBuilder apiBuilder,
            Context context) {
        // checkNotNullFromProvides throws when module.create returns null, so a module that
        // returns null fails at injection time.
        return Preconditions.checkNotNullFromProvides(
                module.create(
                        apiBuilder,
                        context
                )
        );
    }

    @Override
    public PromoCodeRepository get() {
        // Both providers are read, in order, on each call; no instance is retained between calls.
        return provide(
                module,
                apiBuilderProvider.get(),
                contextProvider.get()
        );
    }
}
