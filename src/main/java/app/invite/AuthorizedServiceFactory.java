/*
 * Builds an InviteDialogTrigger for dependency injection by passing an app config repository, a
 * context and an authorization manager to InviteDialogTriggerFactory.create. The constructor only
 * stores the module and the three providers; nothing is resolved until get is called. The static
 * create and provideService methods let callers build the factory or the trigger without first
 * holding an instance.
 */
package app.invite;

import android.content.Context;

import appconfig.AppConfigRepository;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class AuthorizedServiceFactory implements Factory<InviteDialogTrigger> {

    private final InviteDialogTriggerFactory module;
    private final Provider<AppConfigRepository> appConfigProviderProvider;
    private final Provider<Context> contextProvider;
    private final Provider<AuthorizationManager> authorizationManagerProvider;

    public AuthorizedServiceFactory(InviteDialogTriggerFactory module,
                                    Provider<AppConfigRepository> appConfigProviderProvider,
                                    Provider<Context> contextProvider,
                                    Provider<AuthorizationManager> authorizationManagerProvider) {
        this.module = module;
        this.appConfigProviderProvider = appConfigProviderProvider;
        this.contextProvider = contextProvider;
        this.authorizationManagerProvider = authorizationManagerProvider;
    }

    @Override
    public InviteDialogTrigger get() {
        // Each call asks every provider again and builds a new trigger. Whether the dependencies
        // themselves are shared between calls depends on those providers.
        return provideService(module, appConfigProviderProvider.get(), contextProvider.get(), authorizationManagerProvider.get());
    }

    public static AuthorizedServiceFactory create(InviteDialogTriggerFactory module,
                                                  Provider<AppConfigRepository> appConfigProviderProvider,
                                                  Provider<Context> contextProvider,
                                                  Provider<AuthorizationManager> authorizationManagerProvider) {
        return new AuthorizedServiceFactory(module, appConfigProviderProvider, contextProvider, authorizationManagerProvider);
    }

    public static InviteDialogTrigger provideService(InviteDialogTriggerFactory instance,
                                                     AppConfigRepository appConfigRepository,
                                                     Context context,
                                                     AuthorizationManager authorizationManager) {
        // checkNotNullFromProvides throws when create returns null, so a caller never receives a
        // null trigger.
        return Preconditions.checkNotNullFromProvides(
            instance.create(appConfigRepository, context, authorizationManager));
    }
}
