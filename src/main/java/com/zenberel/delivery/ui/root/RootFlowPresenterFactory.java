package com.zenberel.delivery.ui.root;

import orderlist.OrderListItemsProvider;
import app.invite.InviteDialogTrigger;
import app.soltevan.SolteVanChecker;
import app.waitingpage.WaitingPageProvider;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.ui.orders.OrderPageSource;

import courier.CourierRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.a_2;

import ru.mibetec.base.resource.strings.StringResources;

/**
 * Builds RootFlowPresenter through RootFlowPresenterProvider.provide from a fragment and eight
 * dependencies.
 */
public final class RootFlowPresenterFactory implements Factory<RootFlowPresenter> {
  private final RootFlowPresenterProvider module;

  private final a_2<RootFlowFragment> fragmentProvider;

  private final a_2<AuthorizationManager> authorizationProvider;

  private final a_2<InviteDialogTrigger> dependenciesProvider;

  private final a_2<OrderListItemsProvider> navigatorProvider;

  private final a_2<OrderPageSource> ordersProvider;

  private final a_2<WaitingPageProvider> registrationProvider;

  private final a_2<CourierRepository> sessionProvider;

  private final a_2<SolteVanChecker> analyticsProvider;

  private final a_2<StringResources> stringsProvider;

  /**
   * A field's type, not its name, says what it supplies. For example, sessionProvider yields a
   * CourierRepository and analyticsProvider a SolteVanChecker.
   */
  public RootFlowPresenterFactory(RootFlowPresenterProvider module,
      a_2<RootFlowFragment> fragmentProvider,
      a_2<AuthorizationManager> authorizationProvider,
      a_2<InviteDialogTrigger> dependenciesProvider,
      a_2<OrderListItemsProvider> navigatorProvider, a_2<OrderPageSource> ordersProvider,
      a_2<WaitingPageProvider> registrationProvider,
      a_2<CourierRepository> sessionProvider, a_2<SolteVanChecker> analyticsProvider,
      a_2<StringResources> stringsProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.authorizationProvider = authorizationProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.navigatorProvider = navigatorProvider;
    this.ordersProvider = ordersProvider;
    this.registrationProvider = registrationProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsProvider = analyticsProvider;
    this.stringsProvider = stringsProvider;
  }

  public static RootFlowPresenterFactory create(RootFlowPresenterProvider module,
      a_2<RootFlowFragment> fragmentProvider,
      a_2<AuthorizationManager> authorizationProvider,
      a_2<InviteDialogTrigger> dependenciesProvider,
      a_2<OrderListItemsProvider> navigatorProvider, a_2<OrderPageSource> ordersProvider,
      a_2<WaitingPageProvider> registrationProvider,
      a_2<CourierRepository> sessionProvider, a_2<SolteVanChecker> analyticsProvider,
      a_2<StringResources> stringsProvider) {
    return new RootFlowPresenterFactory(module, fragmentProvider, authorizationProvider, dependenciesProvider, navigatorProvider, ordersProvider, registrationProvider, sessionProvider, analyticsProvider, stringsProvider);
  }

  /**
   * Static entry for callers that hold resolved values. The nine dependencies go to provide in the
   * same order they are listed here.
   */
  public static RootFlowPresenter provideInstance(RootFlowPresenterProvider module,
      RootFlowFragment fragment, AuthorizationManager authorizationManager,
      InviteDialogTrigger dependencies, OrderListItemsProvider navigator, OrderPageSource orders,
      WaitingPageProvider registration, CourierRepository session, SolteVanChecker analytics,
      StringResources strings) {
    return Preconditions.e(module.provide(fragment, authorizationManager, dependencies, navigator, orders, registration, session, analytics, strings));
  }

  @Override
  public RootFlowPresenter get() {
    // Every call resolves all nine providers afresh, left to right in parameter order, and calls
    // the module again. Nothing is cached.
    return provideInstance(module, fragmentProvider.get(), authorizationProvider.get(), dependenciesProvider.get(), navigatorProvider.get(), ordersProvider.get(), registrationProvider.get(), sessionProvider.get(), analyticsProvider.get(), stringsProvider.get());
  }
}
