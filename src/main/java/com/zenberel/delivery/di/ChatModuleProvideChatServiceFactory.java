/*
 * Obtains a ChatLauncher from a ChatModule method. That method receives the app config repository
 * and the country store as resolved values, and two ChatLauncher providers left unresolved.
 * Handing over the providers rather than instances lets the module decide which launcher, if
 * either, to create. A null result is rejected with a NullPointerException.
 */
package com.zenberel.delivery.di;

import appconfig.AppConfigRepository;
import chat.ChatLauncher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.mibetec.base.model.country.CountryStore;

public final class ChatModuleProvideChatServiceFactory implements Factory<ChatLauncher> {
    private final ChatModule chatModule;
    private final Provider<ChatLauncher> chatServiceFallback;
    private final Provider<AppConfigRepository> chatRepository;
    private final Provider<ChatLauncher> chatService;
    private final Provider<CountryStore> countryEntityProvider;

    /**
     * The argument order is repository, country store, chatService, then chatServiceFallback. Both
     * launcher providers have the same type, so swapping them here or in create would still
     * compile but would reverse their roles.
     */
    public ChatModuleProvideChatServiceFactory(ChatModule chatModule, Provider<AppConfigRepository> chatRepository, Provider<CountryStore> countryEntityProvider, Provider<ChatLauncher> chatService, Provider<ChatLauncher> chatServiceFallback) {
        this.chatModule = chatModule;
        this.chatRepository = chatRepository;
        this.countryEntityProvider = countryEntityProvider;
        this.chatService = chatService;
        this.chatServiceFallback = chatServiceFallback;
    }

    public static ChatModuleProvideChatServiceFactory create(ChatModule chatModule, Provider<AppConfigRepository> chatRepository, Provider<CountryStore> countryEntityProvider, Provider<ChatLauncher> chatService, Provider<ChatLauncher> chatServiceFallback) {
        return new ChatModuleProvideChatServiceFactory(chatModule, chatRepository, countryEntityProvider, chatService, chatServiceFallback);
    }

    public static ChatLauncher provideChatService(ChatModule chatModule, AppConfigRepository chatRepository, CountryStore countryEntityProvider, Provider<ChatLauncher> chatService, Provider<ChatLauncher> chatServiceFallback) {
        return Preconditions.checkNotNullFromProvides(chatModule.provideChatWithIntercom(chatRepository, countryEntityProvider, chatService, chatServiceFallback));
    }

    @Override
    public ChatLauncher get() {
        // Only the first two providers are resolved here. The two launcher providers pass through
        // untouched.
        return provideChatService(this.chatModule, this.chatRepository.get(), this.countryEntityProvider.get(), this.chatService, this.chatServiceFallback);
    }
}
