package com.zenberel.delivery.ui.profile.promo_code;

import app.resources3.PromoCodeRepository;

import appconfig.AppConfigRepository;

import clipboard.ClipboardProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ru.mibetec.base.resource.strings.StringResources;

/**
 * Dagger factory for PromoCodePresenter. Each dependency has its own provider and is only resolved
 * when get() runs.
 */
public final class PromoCodePresenterFactory implements Factory<PromoCodePresenter> {
   private final PromoCodeModule module;

   private final Provider<PromoCodeRepository> apiProvider;

   private final Provider<AppConfigRepository> sessionProvider;

   private final Provider<ClipboardProvider> routerProvider;

   private final Provider<StringResources> stringsProvider;

   public PromoCodePresenterFactory(
       PromoCodeModule module,
       Provider<PromoCodeRepository> apiProvider,
       Provider<AppConfigRepository> sessionProvider,
       Provider<ClipboardProvider> routerProvider,
       Provider<StringResources> stringsProvider) {
      this.module = module;
      this.apiProvider = apiProvider;
      this.sessionProvider = sessionProvider;
      this.routerProvider = routerProvider;
      this.stringsProvider = stringsProvider;
   }

   public static PromoCodePresenterFactory create(
       PromoCodeModule module,
       Provider<PromoCodeRepository> apiProvider,
       Provider<AppConfigRepository> sessionProvider,
       Provider<ClipboardProvider> routerProvider,
       Provider<StringResources> stringsProvider) {
      return new PromoCodePresenterFactory(module, apiProvider, sessionProvider, routerProvider,
          stringsProvider);
   }

   public static PromoCodePresenter providePresenter(PromoCodeModule instance, PromoCodeRepository api,
       AppConfigRepository session, ClipboardProvider router, StringResources string) {
      // Arguments go to the module in this order: api, session, router, string.
      return Preconditions.checkNotNullFromProvides(instance.providePresenter(api, session, router, string));
   }

   @Override
   public PromoCodePresenter get() {
      // Every get() fetches all four dependencies again and calls the module once more, so no
      // presenter instance is kept by this factory.
      return providePresenter(module, apiProvider.get(), sessionProvider.get(), routerProvider.get(), stringsProvider.get());
   }
}
