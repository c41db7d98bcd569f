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
 * Builds RootFlowPresenter through RootFlowPresenterProvider.provide from a fragment and eight
 * dependencies.
 */
public final class RootFlowPresenterFactory implements Factory<RootFlowPresenter> {
  private final RootFlowPresenterProvider module;

  private final Provider<RootFlowFragment> fragmentProvider;

  private final Provider<AuthorizationManager> authorizationProvider;

  private final Provider<InviteDialogTrigger> dependenciesProvider;

  private final Provider<OrderListState> navigatorProvider;

  private final Provider<OrderPageSource> ordersProvider;

  private final Provider<WaitingPageProvider> registrationProvider;

  private final Provider<CourierRepository> sessionProvider;

  private final Provider<GstWarningChecker> analyticsProvider;

  private final Provider<StringResources> stringsProvider;

  /**
   * A field's type, not its name, says what it supplies. For example, sessionProvider yields a
   * CourierRepository and analyticsProvider a GstWarningChecker.
   */
  public RootFlowPresenterFactory(RootFlowPresenterProvider module,
      Provider<RootFlowFragment> fragmentProvider,
      Provider<AuthorizationManager> authorizationProvider,
      Provider<InviteDialogTrigger> dependenciesProvider,
      Provider<OrderListState> navigatorProvider, Provider<OrderPageSource> ordersProvider,
      Provider<WaitingPageProvider> registrationProvider,
      Provider<CourierRepository> sessionProvider, Provider<GstWarningChecker> analyticsProvider,
      Provider<StringResources> stringsProvider) {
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
      Provider<RootFlowFragment> fragmentProvider,
      Provider<AuthorizationManager> authorizationProvider,
      Provider<InviteDialogTrigger> dependenciesProvider,
      Provider<OrderListState> navigatorProvider, Provider<OrderPageSource> ordersProvider,
      Provider<WaitingPageProvider> registrationProvider,
      Provider<CourierRepository> sessionProvider, Provider<GstWarningChecker> analyticsProvider,
      Provider<StringResources> stringsProvider) {
    return new RootFlowPresenterFactory(module, fragmentProvider, authorizationProvider, dependenciesProvider, navigatorProvider, ordersProvider, registrationProvider, sessionProvider, analyticsProvider, stringsProvider);
  }

  /**
   * Static entry for callers that hold resolved values. The nine dependencies go to provide in the
   * same order they are listed here.
   */
  public static RootFlowPresenter provideInstance(RootFlowPresenterProvider module,
      RootFlowFragment fragment, AuthorizationManager authorizationManager,
      InviteDialogTrigger dependencies, OrderListState navigator, OrderPageSource orders,
      WaitingPageProvider registration, CourierRepository session, GstWarningChecker analytics,
      StringResources strings) {
    return Preconditions.checkNotNullFromProvides(module.providePresenter(fragment, authorizationManager, dependencies, navigator, orders, registration, session, analytics, strings));
  }

  @Override
  public RootFlowPresenter get() {
    // Every call resolves all nine providers afresh, left to right in parameter order, and calls
    // the module again. Nothing is cached.
    return provideInstance(module, fragmentProvider.get(), authorizationProvider.get(), dependenciesProvider.get(), navigatorProvider.get(), ordersProvider.get(), registrationProvider.get(), sessionProvider.get(), analyticsProvider.get(), stringsProvider.get());
  }
}
