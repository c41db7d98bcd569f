/*
 * Two static setters write an AppConfigRepository and a ChatLauncher directly into an
 * OrderDetailsChatFragment's fields; they check nothing, and either may be called first.
 */
package com.zenberel.delivery.ui.orders.chat;

import appconfig.AppConfigRepository;

import chat.ChatLauncher;

public final class OrderDetailsChatFragmentMembersInjector {
  public static void injectAppConfigProvider(OrderDetailsChatFragment instance, AppConfigRepository appConfigProvider) {
    instance.appConfigProvider = appConfigProvider;
  }

  public static void injectChat(OrderDetailsChatFragment instance, ChatLauncher chat) {
    instance.chat = chat;
  }
}
