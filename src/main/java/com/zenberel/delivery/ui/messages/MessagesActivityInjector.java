/*
 * Six static setters, each writing one dependency into a package-visible field of
 * MessagesActivity. Method names differ from the fields: injectInteractor fills
 * apiBuilderContract, injectPresenter fills appConfigProvider, and injectAnalytics fills
 * chatLauncher. They keep no state and check nothing, so a null argument is stored as is.
 */
package com.zenberel.delivery.ui.messages;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.messages.notifications.NotificationsList;

import app.network.ApiBuilder;

import appconfig.AppConfigRepository;

import chat.ChatLauncher;

import ru.mibetec.base.formatter.date.DateFormatter2;

public final class MessagesActivityInjector {

    public static void injectInteractor(MessagesActivity instance, ApiBuilder apiBuilder) {
        instance.apiBuilderContract = apiBuilder;
    }

    public static void injectPresenter(MessagesActivity instance, AppConfigRepository settingsRepository) {
        instance.appConfigProvider = settingsRepository;
    }

    public static void injectAnalytics(MessagesActivity instance, ChatLauncher messagesService) {
        instance.chatLauncher = messagesService;
    }

    public static void injectDateFormatter(MessagesActivity instance, DateFormatter2 dateFormatterContact) {
        instance.dateFormatterContact = dateFormatterContact;
    }

    public static void injectNotifications(MessagesActivity instance, NotificationsList list) {
        instance.list = list;
    }

    public static void injectAuthManager(MessagesActivity instance, AuthorizationManager manager) {
        instance.manager = manager;
    }
}
