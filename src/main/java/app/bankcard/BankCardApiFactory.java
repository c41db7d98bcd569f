/*
 * Dagger factory that builds a BankCardRepositoryImpl from an authorization manager and an API
 * builder. create and the constructor only store the two providers, so nothing is resolved until
 * get runs. get resolves both providers on each call and hands the values to newInstance, which
 * constructs a fresh repository every time.
 */
package app.bankcard;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;

import javax.inject.Provider;
import app.network.ApiBuilder;

public final class BankCardApiFactory implements Factory<BankCardRepositoryImpl> {
    private final Provider<AuthorizationManager> authManager;
    private final Provider<ApiBuilder> builderProvider;

    public BankCardApiFactory(Provider<AuthorizationManager> authManager, Provider<ApiBuilder> builderProvider) {
        this.authManager = authManager;
        this.builderProvider = builderProvider;
    }

    public static BankCardApiFactory create(Provider<AuthorizationManager> authManager, Provider<ApiBuilder> builderProvider) {
        return new BankCardApiFactory(authManager, builderProvider);
    }

    public static BankCardRepositoryImpl newInstance(AuthorizationManager authManager, ApiBuilder builder) {
        return new BankCardRepositoryImpl(authManager, builder);
    }

    @Override
    public BankCardRepositoryImpl get() {
        return BankCardApiFactory.newInstance(authManager.get(), builderProvider.get());
    }
}
