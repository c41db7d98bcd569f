package app.infopopup;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.registration.di.RegistrationState;

import ru.mibetec.base.model.country.Country;

import clock.TimeProvider;

import javax.inject.Provider;
/**
 * Dagger factory that calls module.create on every get; this class keeps no built store between
 * calls.
 */
public final class SessionStoreFactory implements Factory<SessionStore> {
    private final InfoPopupManagerFactory module;

    private final Provider<RegistrationState> apiProvider;

    private final Provider<Country> countryProvider;

    private final Provider<TimeProvider> sessionProvider;

    private final Provider<AuthorizationManager> authorizationManagerProvider;

    public SessionStoreFactory(
            InfoPopupManagerFactory module,
            Provider<RegistrationState> apiProvider,
            Provider<Country> countryProvider,
            Provider<TimeProvider> sessionProvider,
            Provider<AuthorizationManager> authorizationManagerProvider) {
        this.module = module;
        // apiProvider holds the RegistrationState and sessionProvider the TimeProvider; the field
        // names do not describe their types.
        this.apiProvider = apiProvider;
        this.countryProvider = countryProvider;
        this.sessionProvider = sessionProvider;
        this.authorizationManagerProvider = authorizationManagerProvider;
    }

    public static SessionStoreFactory create(
            InfoPopupManagerFactory module,
            Provider<RegistrationState> apiProvider,
            Provider<Country> countryProvider,
            Provider<TimeProvider> sessionProvider,
            Provider<AuthorizationManager> authorizationManagerProvider) {
        return new SessionStoreFactory(
                module,
                apiProvider,
                countryProvider,
                sessionProvider,
                authorizationManagerProvider
        );
    }

    public static SessionStore provide(InfoPopupManagerFactory module,
                                       RegistrationState api,
                                       Country country,
                                       TimeProvider sessionProvider,
                                       AuthorizationManager authorizationManager) {
        // Throws if module.create returns null, so get never hands out null.
        return Preconditions.checkNotNullFromProvides(
                module.create(
                        api,
                        country,
                        sessionProvider,
                        authorizationManager
                )
        );
    }

    @Override
    public SessionStore get() {
        // Provider values are read fresh on each call and passed in the same order as
        // module.create's parameters.
        return provide(
                module,
                apiProvider.get(),
                countryProvider.get(),
                sessionProvider.get(),
                authorizationManagerProvider.get()
        );
    }
}
