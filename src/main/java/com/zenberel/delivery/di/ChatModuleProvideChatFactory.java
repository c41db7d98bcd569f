package com.zenberel.delivery.di;

import appconfig.AppConfigRepository;
import chat.ChatLauncher;
import courier.CourierRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.network.ApiBuilder;
import push.token.di.PushTokenStore;
import ru.mibetec.base.model.country.Country;

/**
 * Field names do not follow their types: chatLogger holds the AppConfigRepository provider,
 * chatNotifier the CourierRepository one, and so on. The type decides what each argument carries.
 */
public final class ChatModuleProvideChatFactory implements Factory<ChatLauncher> {
    private final ChatModule chatModule;
    private final pl.a_2<Country> country;
    private final pl.a_2<AppConfigRepository> chatLogger;
    private final pl.a_2<CourierRepository> chatNotifier;
    private final pl.a_2<ApiBuilder> chatRepository;
    private final pl.a_2<PushTokenStore> chatSettings;

    /**
     * Parameter order must match create and createJivoChat: country, config, courier, ApiBuilder,
     * then push token store.
     */
    public ChatModuleProvideChatFactory(ChatModule chatModule, pl.a_2<Country> country, pl.a_2<AppConfigRepository> chatLogger, pl.a_2<CourierRepository> chatNotifier, pl.a_2<ApiBuilder> chatRepository, pl.a_2<PushTokenStore> chatSettings) {
        this.chatModule = chatModule;
        this.country = country;
        this.chatLogger = chatLogger;
        this.chatNotifier = chatNotifier;
        this.chatRepository = chatRepository;
        this.chatSettings = chatSettings;
    }

    public static ChatModuleProvideChatFactory create(ChatModule chatModule, pl.a_2<Country> country, pl.a_2<AppConfigRepository> chatLogger, pl.a_2<CourierRepository> chatNotifier, pl.a_2<ApiBuilder> chatRepository, pl.a_2<PushTokenStore> chatSettings) {
        return new ChatModuleProvideChatFactory(chatModule, country, chatLogger, chatNotifier, chatRepository, chatSettings);
    }

    public static ChatLauncher provideChat(ChatModule chatModule, Country country, AppConfigRepository chatLogger, CourierRepository chatNotifier, ApiBuilder chatRepository, PushTokenStore chatSettings) {
        return Preconditions.e(chatModule.createJivoChat(country, chatLogger, chatNotifier, chatRepository, chatSettings));
    }

    @Override
    public ChatLauncher get() {
        // Every get resolves all five providers and calls createJivoChat again. This class keeps
        // nothing between calls.
        return provideChat(this.chatModule, this.country.get(), this.chatLogger.get(), this.chatNotifier.get(), this.chatRepository.get(), this.chatSettings.get());
    }
}
