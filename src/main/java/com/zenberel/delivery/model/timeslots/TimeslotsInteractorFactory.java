/*
 * Builds a TimeslotsRepository for dependency injection by gathering eleven dependencies from
 * providers and passing them to TimeslotsModule.provideTimeslotsProvider. create constructs the
 * factory from those providers. get resolves them on each call and delegates to the static
 * provideInstance, which throws if the module method returns null. Every dependency except
 * TagsResource is resolved before the module runs; the TagsResource provider itself is handed
 * over, so that resource is obtained only when the module or repository calls get on it.
 */
package com.zenberel.delivery.model.timeslots;

import android.content.Context;

import app.network.ApiBuilder;
import app.region.RegionProvider;
import clock.TimeProvider;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.timeslots.local.TagsResource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import chat.ChatLauncher;
import app.contract.dao.ContractRepository;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.model.country.CountryStore;

public final class TimeslotsInteractorFactory implements Factory<TimeslotsRepository> {
  /**
   * Module whose provideTimeslotsProvider method actually builds the repository.
   */
  private final TimeslotsModule module;

  private final Provider<ApiBuilder> builderProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CurrencyFormatUtils> currencyFormatUtilsProvider;

  private final Provider<DateFormatter2> dateFormatterProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<ContractRepository> contractProvider;

  private final Provider<CountryStore> countryStoreProvider;

  private final Provider<RegionProvider> regionProvider;

  /**
   * Kept as a Provider and passed through unresolved, unlike the other ten dependencies.
   */
  private final Provider<TagsResource> tagsResourceProvider;

  private final Provider<ChatLauncher> chatLauncherProvider;

  public TimeslotsInteractorFactory(TimeslotsModule module, Provider<ApiBuilder> builderProvider,
      Provider<TimeProvider> timeProvider, Provider<Context> contextProvider,
      Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
      Provider<DateFormatter2> dateFormatterProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<ContractRepository> contractProvider, Provider<CountryStore> countryStoreProvider,
      Provider<RegionProvider> regionProvider, Provider<TagsResource> tagsResourceProvider,
      Provider<ChatLauncher> chatLauncherProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.timeProvider = timeProvider;
    this.contextProvider = contextProvider;
    this.currencyFormatUtilsProvider = currencyFormatUtilsProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.contractProvider = contractProvider;
    this.countryStoreProvider = countryStoreProvider;
    this.regionProvider = regionProvider;
    this.tagsResourceProvider = tagsResourceProvider;
    this.chatLauncherProvider = chatLauncherProvider;
  }

  /**
   * Resolves the providers and calls the module again on each call; this factory keeps no cached
   * instance, so sharing depends on the module and provider scopes.
   */
  @Override
  public TimeslotsRepository get() {
    return provideInstance(module, builderProvider.get(), timeProvider.get(), contextProvider.get(), currencyFormatUtilsProvider.get(), dateFormatterProvider.get(), authorizationManagerProvider.get(), contractProvider.get(), countryStoreProvider.get(), regionProvider.get(), tagsResourceProvider, chatLauncherProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static TimeslotsInteractorFactory create(TimeslotsModule module,
      Provider<ApiBuilder> builderProvider, Provider<TimeProvider> timeProvider,
      Provider<Context> contextProvider, Provider<CurrencyFormatUtils> currencyFormatUtilsProvider,
      Provider<DateFormatter2> dateFormatterProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<ContractRepository> contractProvider, Provider<CountryStore> countryStoreProvider,
      Provider<RegionProvider> regionProvider, Provider<TagsResource> tagsResourceProvider,
      Provider<ChatLauncher> chatLauncherProvider) {
    return new TimeslotsInteractorFactory(module, builderProvider, timeProvider, contextProvider, currencyFormatUtilsProvider, dateFormatterProvider, authorizationManagerProvider, contractProvider, countryStoreProvider, regionProvider, tagsResourceProvider, chatLauncherProvider);
  }

  /**
   * Builds from already resolved arguments without needing a factory instance;
   * checkNotNullFromProvides throws if the module returns null.
   */
  public static TimeslotsRepository provideInstance(TimeslotsModule module, ApiBuilder apiBuilder,
      TimeProvider timeProvider, Context context, CurrencyFormatUtils currencyFormatUtils,
      DateFormatter2 dateFormatter, AuthorizationManager authorizationManager,
      ContractRepository contractRepository, CountryStore countryStore, RegionProvider regionProvider,
      Provider<TagsResource> tagsResourceProvider, ChatLauncher chatLauncher) {
    return Preconditions.checkNotNullFromProvides(module.provideTimeslotsProvider(apiBuilder, timeProvider, context, currencyFormatUtils, dateFormatter, authorizationManager, contractRepository, countryStore, regionProvider, tagsResourceProvider, chatLauncher));
  }
}
