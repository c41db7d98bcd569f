/*
 * Builds the ContractDetailsPresenter for dependency injection by passing nine collaborators to
 * RouteDetailsModule.createPresenter. One of them is a ContractItemsBuilder, which arrives through
 * its own provider. The module and the providers are stored once; get() resolves each provider on
 * every call and passes the results through the static provideContractDetailsPresenter, which
 * guards against a null result. This factory caches nothing, so each get() runs createPresenter
 * again.
 */
package com.zenberel.delivery.ui.contract.details;

import android.os.Handler;

import app.contract.dao.ContractRepository;

import app.onboarding.data.OnboardingProvider;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.timeslots.TimeslotsRepository;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import selvira.ManualAssignInteractor;

import ru.mibetec.base.resource.strings.StringResources;

public final class ContractDetailsPresenterFactory implements Factory<ContractDetailsPresenter> {
  /**
   * Same RouteDetailsModule type used for the items builder; its createPresenter method decides
   * how the presenter is assembled.
   */
  private final RouteDetailsModule module;

  private final Provider<ContractRepository> contractProvider;

  private final Provider<TimeslotsRepository> timeslotsProvider;

  private final Provider<StringResources> stringsProvider;

  /**
   * Supplies the ManualAssignInteractor.
   */
  private final Provider<ManualAssignInteractor> manualAssignInteractorProvider;

  /**
   * Items builder for the presenter; it is resolved only when get() runs, not at construction.
   */
  private final Provider<ContractItemsBuilder> itemsBuilderProvider;

  private final Provider<OnboardingProvider> onboardingProviderProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  /**
   * Android Handler passed through to the presenter unchanged; the thread it posts to is set by
   * whoever provides it.
   */
  private final Provider<Handler> handlerProvider;

  private final Provider<GlobalPushHandlerContract> pushHandlerProvider;

  /**
   * Keeps the providers without calling them, so building this factory resolves no dependency.
   */
  public ContractDetailsPresenterFactory(RouteDetailsModule module,
      Provider<ContractRepository> contractProvider,
      Provider<TimeslotsRepository> timeslotsProvider,
      Provider<StringResources> stringsProvider,
      Provider<ManualAssignInteractor> manualAssignInteractorProvider,
      Provider<ContractItemsBuilder> itemsBuilderProvider,
      Provider<OnboardingProvider> onboardingProviderProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<Handler> handlerProvider,
      Provider<GlobalPushHandlerContract> pushHandlerProvider) {
    this.module = module;
    this.contractProvider = contractProvider;
    this.timeslotsProvider = timeslotsProvider;
    this.stringsProvider = stringsProvider;
    this.manualAssignInteractorProvider = manualAssignInteractorProvider;
    this.itemsBuilderProvider = itemsBuilderProvider;
    this.onboardingProviderProvider = onboardingProviderProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.handlerProvider = handlerProvider;
    this.pushHandlerProvider = pushHandlerProvider;
  }

  /**
   * Static shortcut to the constructor with the same argument order.
   */
  public static ContractDetailsPresenterFactory create(RouteDetailsModule module,
      Provider<ContractRepository> contractProvider,
      Provider<TimeslotsRepository> timeslotsProvider,
      Provider<StringResources> stringsProvider,
      Provider<ManualAssignInteractor> manualAssignInteractorProvider,
      Provider<ContractItemsBuilder> itemsBuilderProvider,
      Provider<OnboardingProvider> onboardingProviderProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<Handler> handlerProvider,
      Provider<GlobalPushHandlerContract> pushHandlerProvider) {
    return new ContractDetailsPresenterFactory(module, contractProvider, timeslotsProvider, stringsProvider, manualAssignInteractorProvider, itemsBuilderProvider, onboardingProviderProvider, authorizationManagerProvider, handlerProvider, pushHandlerProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if createPresenter returns null, so a
   * module that yields null fails here rather than later in the screen.
   */
  public static ContractDetailsPresenter provideContractDetailsPresenter(RouteDetailsModule instance,
      ContractRepository contractRepository, TimeslotsRepository timeslotsRepository,
      StringResources strings, ManualAssignInteractor manualAssignInteractor,
      ContractItemsBuilder itemsBuilder, OnboardingProvider onboardingProvider,
      AuthorizationManager authorizationManager, Handler handler,
      GlobalPushHandlerContract pushHandler) {
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(contractRepository, timeslotsRepository, strings, manualAssignInteractor, itemsBuilder, onboardingProvider, authorizationManager, handler, pushHandler));
  }

  @Override
  public ContractDetailsPresenter get() {
    // Resolves all nine providers in createPresenter's parameter order on each call; a provider
    // that throws stops the call before the module method runs.
    return provideContractDetailsPresenter(module, contractProvider.get(), timeslotsProvider.get(), stringsProvider.get(), manualAssignInteractorProvider.get(), itemsBuilderProvider.get(), onboardingProviderProvider.get(), authorizationManagerProvider.get(), handlerProvider.get(), pushHandlerProvider.get());
  }
}
