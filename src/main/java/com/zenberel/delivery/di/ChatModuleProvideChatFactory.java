/*
 * Builds a ChatLauncher by passing a country, an app config repository, a courier repository, an
 * ApiBuilder and a push token store to a ChatModule method, and rejects a null result with a
 * NullPointerException. The instance form holds one Provider per argument and resolves them on
 * each get(). The static provideChat lets a caller supply values that are already resolved.
 */
package com.zenberel.delivery.di;

import appconfig.AppConfigRepository;
import chat.ChatLauncher;
import courier.CourierRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.network.ApiBuilder;
import push.token.di.PushTokenStore;
import ru.mibetec.base.model.country.Country;

/**
 * Each field supplies the argument of the same name to ChatModule.createJivoChat.
 */
public final class ChatModuleProvideChatFactory implements Factory<ChatLauncher> {
    /**
     * The module instance whose method does the building. It is the receiver of the call, not one
     * of its arguments.
     */
    private final ChatModule chatModule;
    private final Provider<Country> country;
    private final Provider<AppConfigRepository> appConfigProvider;
    private final Provider<CourierRepository> courierProvider;
    private final Provider<ApiBuilder> apiBuilder;
    private final Provider<PushTokenStore> pushTokenProvider;

    public ChatModuleProvideChatFactory(ChatModule chatModule, Provider<Country> country, Provider<AppConfigRepository> appConfigProvider, Provider<CourierRepository> courierProvider, Provider<ApiBuilder> apiBuilder, Provider<PushTokenStore> pushTokenProvider) {
        this.chatModule = chatModule;
        this.country = country;
        this.appConfigProvider = appConfigProvider;
        this.courierProvider = courierProvider;
        this.apiBuilder = apiBuilder;
        this.pushTokenProvider = pushTokenProvider;
    }

    public static ChatModuleProvideChatFactory create(ChatModule chatModule, Provider<Country> country, Provider<AppConfigRepository> appConfigProvider, Provider<CourierRepository> courierProvider, Provider<ApiBuilder> apiBuilder, Provider<PushTokenStore> pushTokenProvider) {
        return new ChatModuleProvideChatFactory(chatModule, country, appConfigProvider, courierProvider, apiBuilder, pushTokenProvider);
    }

    public static ChatLauncher provideChat(ChatModule chatModule, Country country, AppConfigRepository appConfigProvider, CourierRepository courierProvider, ApiBuilder apiBuilder, PushTokenStore pushTokenProvider) {
        return Preconditions.checkNotNullFromProvides(chatModule.createJivoChat(country, appConfigProvider, courierProvider, apiBuilder, pushTokenProvider));
    }

    @Override
    public ChatLauncher get() {
        // Each call resolves all five providers again, in argument order, and asks the module
        // again. Whether the same launcher comes back depends on the providers and the module, not
        // on this class.
        return provideChat(this.chatModule, this.country.get(), this.appConfigProvider.get(), this.courierProvider.get(), this.apiBuilder.get(), this.pushTokenProvider.get());
    }
}
