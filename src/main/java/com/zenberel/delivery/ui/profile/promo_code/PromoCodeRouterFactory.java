/*
 * Supplies a ClipboardProvider under Dagger's Factory contract by passing the PromoCodeFragment
 * from fragmentProvider to PromoCodeModule.provideClipboard.
 */
package com.zenberel.delivery.ui.profile.promo_code;

import clipboard.ClipboardProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
public final class PromoCodeRouterFactory implements Factory<ClipboardProvider> {
   private final PromoCodeModule module;

   private final Provider<PromoCodeFragment> fragmentProvider;

   public PromoCodeRouterFactory(PromoCodeModule module, Provider<PromoCodeFragment> fragmentProvider) {
      this.module = module;
      this.fragmentProvider = fragmentProvider;
   }

   /**
    * Throws a NullPointerException through checkNotNullFromProvides if provideClipboard returns
    * null.
    */
   public static ClipboardProvider provideRouter(PromoCodeModule instance, PromoCodeFragment fragment) {
      return Preconditions.checkNotNullFromProvides(instance.provideClipboard(fragment));
   }

   public static PromoCodeRouterFactory create(
       PromoCodeModule module, Provider<PromoCodeFragment> fragmentProvider) {
      return new PromoCodeRouterFactory(module, fragmentProvider);
   }

   @Override
   public ClipboardProvider get() {
      // The fragment is fetched again on every call, so the result is built from whichever
      // fragment the provider returns at that moment.
      return provideRouter(module, fragmentProvider.get());
   }
}
