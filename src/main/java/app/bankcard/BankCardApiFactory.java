package app.bankcard;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;

import javax.inject.Provider;
import app.network.ApiBuilder;

/**
 * Builds a new BankCardRepositoryImpl on every get(); nothing is cached.
 */
public final class BankCardApiFactory implements Factory<BankCardRepositoryImpl> {
    private final Provider<AuthorizationManager> authManager;
    private final Provider<ApiBuilder> backendProvider;

    public BankCardApiFactory(Provider<AuthorizationManager> authManager, Provider<ApiBuilder> backendProvider) {
        this.authManager = authManager;
        this.backendProvider = backendProvider;
    }

    public static BankCardApiFactory create(Provider<AuthorizationManager> authManager, Provider<ApiBuilder> backendProvider) {
        return new BankCardApiFactory(authManager, backendProvider);
    }

    public static BankCardRepositoryImpl newInstance(AuthorizationManager authManager, ApiBuilder backend) {
        return new BankCardRepositoryImpl(authManager, backend);
    }

    @Override
    public BankCardRepositoryImpl get() {
        // Both providers are asked on each call, so each repository gets their current instances.
        return BankCardApiFactory.newInstance(authManager.get(), backendProvider.get());
    }
}
