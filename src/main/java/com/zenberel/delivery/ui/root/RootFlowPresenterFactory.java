/*
 * Supplies RootFlowPresenter instances. It reads nine providers: fragment, authorization manager,
 * invite trigger, order list state, order page source, waiting page provider, courier repository,
 * GST warning checker and strings. Their values go, with a held module, to the module's
 * providePresenter. Construction and create only store the providers; values are fetched on each
 * get, so any sharing comes from the providers or the module. A null from providePresenter is
 * turned into an exception instead of reaching the caller.
 */
package com.zenberel.delivery.ui.root;

import app.factory.OrderListState;
import app.invite.InviteDialogTrigger;
import app.soltevan.GstWarningChecker;
import app.waitingpage.WaitingPageProvider;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.ui.orders.OrderPageSource;

import courier.CourierRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.resource.strings.StringResources;

/**
 * The module that actually builds the presenter; this class only gathers its arguments.
 */
public final class RootFlowPresenterFactory implements Factory<RootFlowPresenter> {
  private final RootFlowPresenterProvider module;

  private final Provider<RootFlowFragment> fragmentProvider;

  private final Provider<AuthorizationManager> authorizationProvider;

  private final Provider<InviteDialogTrigger> inviteFriendsProviderProvider;

  private final Provider<OrderListState> orderListProviderProvider;

  private final Provider<OrderPageSource> rootFlowScreenFactoryContractProvider;

  private final Provider<WaitingPageProvider> waitingPageProviderContractProvider;

  private final Provider<CourierRepository> courierProviderContractProvider;

  private final Provider<GstWarningChecker> gstWarningCheckerProvider;

  private final Provider<StringResources> stringsProvider;

  /**
   * Takes providers rather than values, so the factory can exist before any dependency is
   * available.
   */
  public RootFlowPresenterFactory(RootFlowPresenterProvider module,
      Provider<RootFlowFragment> fragmentProvider,
      Provider<AuthorizationManager> authorizationProvider,
      Provider<InviteDialogTrigger> inviteFriendsProviderProvider,
      Provider<OrderListState> orderListProviderProvider, Provider<OrderPageSource> rootFlowScreenFactoryContractProvider,
      Provider<WaitingPageProvider> waitingPageProviderContractProvider,
      Provider<CourierRepository> courierProviderContractProvider, Provider<GstWarningChecker> gstWarningCheckerProvider,
      Provider<StringResources> stringsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.authorizationProvider = authorizationProvider;
    this.inviteFriendsProviderProvider = inviteFriendsProviderProvider;
    this.orderListProviderProvider = orderListProviderProvider;
    this.rootFlowScreenFactoryContractProvider = rootFlowScreenFactoryContractProvider;
    this.waitingPageProviderContractProvider = waitingPageProviderContractProvider;
    this.courierProviderContractProvider = courierProviderContractProvider;
    this.gstWarningCheckerProvider = gstWarningCheckerProvider;
    this.stringsProvider = stringsProvider;
  }

  /**
   * Static equivalent of the constructor; nothing is resolved here.
   */
  public static RootFlowPresenterFactory create(RootFlowPresenterProvider module,
      Provider<RootFlowFragment> fragmentProvider,
      Provider<AuthorizationManager> authorizationProvider,
      Provider<InviteDialogTrigger> inviteFriendsProviderProvider,
      Provider<OrderListState> orderListProviderProvider, Provider<OrderPageSource> rootFlowScreenFactoryContractProvider,
      Provider<WaitingPageProvider> waitingPageProviderContractProvider,
      Provider<CourierRepository> courierProviderContractProvider, Provider<GstWarningChecker> gstWarningCheckerProvider,
      Provider<StringResources> stringsProvider) {
    return new RootFlowPresenterFactory(module, fragmentProvider, authorizationProvider, inviteFriendsProviderProvider, orderListProviderProvider, rootFlowScreenFactoryContractProvider, waitingPageProviderContractProvider, courierProviderContractProvider, gstWarningCheckerProvider, stringsProvider);
  }

  /**
   * The ten parameters are passed on by position; each has a distinct type, so swapping two of
   * them fails to compile.
   */
  public static RootFlowPresenter provideInstance(RootFlowPresenterProvider module,
      RootFlowFragment fragment, AuthorizationManager authorizationManager,
      InviteDialogTrigger inviteFriendsProvider, OrderListState orderListProvider, OrderPageSource rootFlowScreenFactoryContract,
      WaitingPageProvider waitingPageProviderContract, CourierRepository courierProviderContract, GstWarningChecker gstWarningChecker,
      StringResources strings) {
    // checkNotNullFromProvides throws if providePresenter returns null, so callers never receive a
    // null presenter.
    return Preconditions.checkNotNullFromProvides(module.providePresenter(fragment, authorizationManager, inviteFriendsProvider, orderListProvider, rootFlowScreenFactoryContract, waitingPageProviderContract, courierProviderContract, gstWarningChecker, strings));
  }

  @Override
  public RootFlowPresenter get() {
    // Every provider is read on each call, in declaration order, and a failure in any of them
    // prevents the presenter from being built.
    return provideInstance(module, fragmentProvider.get(), authorizationProvider.get(), inviteFriendsProviderProvider.get(), orderListProviderProvider.get(), rootFlowScreenFactoryContractProvider.get(), waitingPageProviderContractProvider.get(), courierProviderContractProvider.get(), gstWarningCheckerProvider.get(), stringsProvider.get());
  }
}
