package com.zenberel.delivery.di;

import appconfig.AppConfigRepository;
import chat.ChatLauncher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.mibetec.base.model.country.CountryStore;

/**
 * Binds ChatLauncher through provideChatWithIntercom. It receives two ChatLauncher providers
 * rather than launchers.
 */
public final class ChatModuleProvideChatServiceFactory implements Factory<ChatLauncher> {
    private final ChatModule chatModule;
    private final pl.a_2<ChatLauncher> chatServiceFallback;
    private final pl.a_2<AppConfigRepository> chatRepository;
    private final pl.a_2<ChatLauncher> chatService;
    private final pl.a_2<CountryStore> countryEntityProvider;

    /**
     * Both launcher providers share one type, so swapping chatService and chatServiceFallback
     * still compiles. Keep the order the same as in create.
     */
    public ChatModuleProvideChatServiceFactory(ChatModule chatModule, pl.a_2<AppConfigRepository> chatRepository, pl.a_2<CountryStore> countryEntityProvider, pl.a_2<ChatLauncher> chatService, pl.a_2<ChatLauncher> chatServiceFallback) {
        this.chatModule = chatModule;
        this.chatRepository = chatRepository;
        this.countryEntityProvider = countryEntityProvider;
        this.chatService = chatService;
        this.chatServiceFallback = chatServiceFallback;
    }

    public static ChatModuleProvideChatServiceFactory create(ChatModule chatModule, pl.a_2<AppConfigRepository> chatRepository, pl.a_2<CountryStore> countryEntityProvider, pl.a_2<ChatLauncher> chatService, pl.a_2<ChatLauncher> chatServiceFallback) {
        return new ChatModuleProvideChatServiceFactory(chatModule, chatRepository, countryEntityProvider, chatService, chatServiceFallback);
    }

    public static ChatLauncher provideChatService(ChatModule chatModule, AppConfigRepository chatRepository, CountryStore countryEntityProvider, pl.a_2<ChatLauncher> chatService, pl.a_2<ChatLauncher> chatServiceFallback) {
        return Preconditions.e(chatModule.provideChatWithIntercom(chatRepository, countryEntityProvider, chatService, chatServiceFallback));
    }

    @Override
    public ChatLauncher get() {
        // Only the config repository and country store are resolved here. Neither launcher
        // provider is called; that is left to provideChatWithIntercom.
        return provideChatService(this.chatModule, this.chatRepository.get(), this.countryEntityProvider.get(), this.chatService, this.chatServiceFallback);
    }
}
