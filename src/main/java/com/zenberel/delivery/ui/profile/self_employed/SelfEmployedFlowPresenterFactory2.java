/*
 * Produces a SelfEmployedFlowPresenter for Dagger. It passes the SelfEmployedFlowFragment,
 * AuthorizationManager and SelfEmployedFlowComponent from their providers to buildPresenter on a
 * SelfEmployedFlowPresenterFactory instance. get() resolves the three providers on each call and
 * delegates to the static method, which callers already holding the values can use directly. The
 * constructor and create only store the module and providers.
 */
package com.zenberel.delivery.ui.profile.self_employed;

import com.zenberel.delivery.model.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelfEmployedFlowPresenterFactory2 implements Factory<SelfEmployedFlowPresenter> {
   private final SelfEmployedFlowPresenterFactory module;

   private final Provider<SelfEmployedFlowFragment> fragmentProvider;

   private final Provider<AuthorizationManager> authManagerProvider;

   private final Provider<SelfEmployedFlowComponent> componentProvider;

   public SelfEmployedFlowPresenterFactory2(
       SelfEmployedFlowPresenterFactory module,
       Provider<SelfEmployedFlowFragment> fragmentProvider,
       Provider<AuthorizationManager> authManagerProvider,
       Provider<SelfEmployedFlowComponent> componentProvider) {
      this.module = module;
      this.fragmentProvider = fragmentProvider;
      this.authManagerProvider = authManagerProvider;
      this.componentProvider = componentProvider;
   }

   public static SelfEmployedFlowPresenterFactory2 create(SelfEmployedFlowPresenterFactory module,
       Provider<SelfEmployedFlowFragment> fragmentProvider,
       Provider<AuthorizationManager> authManagerProvider,
       Provider<SelfEmployedFlowComponent> componentProvider) {
      return new SelfEmployedFlowPresenterFactory2(module, fragmentProvider, authManagerProvider, componentProvider);
   }

   public static SelfEmployedFlowPresenter provideSelfEmployedFlowPresenter(
       SelfEmployedFlowPresenterFactory instance, SelfEmployedFlowFragment fragment,
       AuthorizationManager authManager, SelfEmployedFlowComponent component) {
      // checkNotNullFromProvides throws a NullPointerException if buildPresenter returns null, so
      // get() never returns null.
      return Preconditions.checkNotNullFromProvides(instance.buildPresenter(fragment, authManager, component));
   }

   @Override
   public SelfEmployedFlowPresenter get() {
      // The providers are called in the order fragment, authorization manager, component. A
      // provider that throws aborts the build before buildPresenter runs.
      return provideSelfEmployedFlowPresenter(module, fragmentProvider.get(), authManagerProvider.get(), componentProvider.get());
   }
}
