/*
 * Builds a ChatLauncher by handing a CountryStore, an ApiBuilder, a PushTokenStore and a
 * CourierRepository to ChatModule.provideChat. The constructor and create only store the module
 * and the four providers, so no dependency is read until get() runs. get() then resolves the
 * providers and routes the values through the static provideChatPresenter. Because of that, both
 * entry points share one construction call and one null check.
 */
package com.zenberel.delivery.di;

import ru.mibetec.base.model.country.CountryStore;

import app.network.ApiBuilder;

import push.token.di.PushTokenStore;

import courier.CourierRepository;

import chat.ChatLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatPresenterFactory implements Factory<ChatLauncher> {
  /**
   * Module whose provideChat does the actual construction; it is kept for the factory's lifetime
   * and called on every get().
   */
  private final ChatModule module;

  private final Provider<CountryStore> countryStoreProvider;

  private final Provider<ApiBuilder> apiBuilderProvider;

  private final Provider<PushTokenStore> pushTokenStoreProvider;

  private final Provider<CourierRepository> courierRepositoryProvider;

  public ChatPresenterFactory(
      ChatModule module,
      Provider<CountryStore> countryStoreProvider,
      Provider<ApiBuilder> apiBuilderProvider,
      Provider<PushTokenStore> pushTokenStoreProvider,
      Provider<CourierRepository> courierRepositoryProvider) {
    this.module = module;
    this.countryStoreProvider = countryStoreProvider;
    this.apiBuilderProvider = apiBuilderProvider;
    this.pushTokenStoreProvider = pushTokenStoreProvider;
    this.courierRepositoryProvider = courierRepositoryProvider;
  }

  @Override
  public ChatLauncher get() {
    // Arguments are evaluated left to right, so the country store is read first and the courier
    // repository last. A provider that throws stops the chain before the module is reached.
    return
        provideChatPresenter(
            module,
            countryStoreProvider.get(),
            apiBuilderProvider.get(),
            pushTokenStoreProvider.get(),
            courierRepositoryProvider.get());
  }

  public static ChatPresenterFactory create(
      ChatModule module,
      Provider<CountryStore> countryStoreProvider,
      Provider<ApiBuilder> apiBuilderProvider,
      Provider<PushTokenStore> pushTokenStoreProvider,
      Provider<CourierRepository> courierRepositoryProvider) {
    return new ChatPresenterFactory(module, countryStoreProvider, apiBuilderProvider, pushTokenStoreProvider, courierRepositoryProvider);
  }

  /**
   * Proxies {@link ChatModule#provideChat(CountryStore, ApiBuilder, PushTokenStore, CourierRepository)}.
   */
  public static ChatLauncher provideChatPresenter(
      ChatModule instance,
      CountryStore countryStore,
      ApiBuilder apiBuilder,
      PushTokenStore pushTokenStore,
      CourierRepository courierRepository) {
    // A null launcher from provideChat throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideChat(
            countryStore,
            apiBuilder,
            pushTokenStore,
            courierRepository));
  }
}
