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
 * Field names do not follow their types: chatLogger holds the AppConfigRepository provider,
 * chatNotifier the CourierRepository one, and so on. The type decides what each argument carries.
 */
public final class ChatModuleProvideChatFactory implements Factory<ChatLauncher> {
    private final ChatModule chatModule;
    private final Provider<Country> country;
    private final Provider<AppConfigRepository> chatLogger;
    private final Provider<CourierRepository> chatNotifier;
    private final Provider<ApiBuilder> chatRepository;
    private final Provider<PushTokenStore> chatSettings;

    /**
     * Parameter order must match create and createJivoChat: country, config, courier, ApiBuilder,
     * then push token store.
     */
    public ChatModuleProvideChatFactory(ChatModule chatModule, Provider<Country> country, Provider<AppConfigRepository> chatLogger, Provider<CourierRepository> chatNotifier, Provider<ApiBuilder> chatRepository, Provider<PushTokenStore> chatSettings) {
        this.chatModule = chatModule;
        this.country = country;
        this.chatLogger = chatLogger;
        this.chatNotifier = chatNotifier;
        this.chatRepository = chatRepository;
        this.chatSettings = chatSettings;
    }

    public static ChatModuleProvideChatFactory create(ChatModule chatModule, Provider<Country> country, Provider<AppConfigRepository> chatLogger, Provider<CourierRepository> chatNotifier, Provider<ApiBuilder> chatRepository, Provider<PushTokenStore> chatSettings) {
        return new ChatModuleProvideChatFactory(chatModule, country, chatLogger, chatNotifier, chatRepository, chatSettings);
    }

    public static ChatLauncher provideChat(ChatModule chatModule, Country country, AppConfigRepository chatLogger, CourierRepository chatNotifier, ApiBuilder chatRepository, PushTokenStore chatSettings) {
        return Preconditions.checkNotNullFromProvides(chatModule.createJivoChat(country, chatLogger, chatNotifier, chatRepository, chatSettings));
    }

    @Override
    public ChatLauncher get() {
        // Every get resolves all five providers and calls createJivoChat again. This class keeps
        // nothing between calls.
        return provideChat(this.chatModule, this.country.get(), this.chatLogger.get(), this.chatNotifier.get(), this.chatRepository.get(), this.chatSettings.get());
    }
}
