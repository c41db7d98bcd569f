/*
 * Builds a PromoCodePresenter under Dagger's Factory contract. It takes a promo code repository,
 * an app config repository, a clipboard provider and string resources from their providers and
 * passes them to PromoCodeModule.providePresenter. get() and the static providePresenter end in
 * the same module call, so a caller that already holds the four values can skip the providers.
 * Each get() asks every provider again and calls the module again.
 */
package com.zenberel.delivery.ui.profile.promo_code;

import app.resources3.PromoCodeRepository;

import appconfig.AppConfigRepository;

import clipboard.ClipboardProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ru.mibetec.base.resource.strings.StringResources;

public final class PromoCodePresenterFactory implements Factory<PromoCodePresenter> {
   private final PromoCodeModule module;

   private final Provider<PromoCodeRepository> promoCodeProviderProvider;

   private final Provider<AppConfigRepository> appConfigProviderProvider;

   private final Provider<ClipboardProvider> clipboardProviderProvider;

   private final Provider<StringResources> stringsProvider;

   /**
    * Only stores the module and the providers. No provider is called until get() runs.
    */
   public PromoCodePresenterFactory(
       PromoCodeModule module,
       Provider<PromoCodeRepository> promoCodeProviderProvider,
       Provider<AppConfigRepository> appConfigProviderProvider,
       Provider<ClipboardProvider> clipboardProviderProvider,
       Provider<StringResources> stringsProvider) {
      this.module = module;
      this.promoCodeProviderProvider = promoCodeProviderProvider;
      this.appConfigProviderProvider = appConfigProviderProvider;
      this.clipboardProviderProvider = clipboardProviderProvider;
      this.stringsProvider = stringsProvider;
   }

   /**
    * Static entry equivalent to the constructor, taking the same arguments in the same order.
    */
   public static PromoCodePresenterFactory create(
       PromoCodeModule module,
       Provider<PromoCodeRepository> promoCodeProviderProvider,
       Provider<AppConfigRepository> appConfigProviderProvider,
       Provider<ClipboardProvider> clipboardProviderProvider,
       Provider<StringResources> stringsProvider) {
      return new PromoCodePresenterFactory(module, promoCodeProviderProvider, appConfigProviderProvider, clipboardProviderProvider,
          stringsProvider);
   }

   /**
    * checkNotNullFromProvides throws a NullPointerException if the module returns null, so no null
    * presenter leaves this factory.
    */
   public static PromoCodePresenter providePresenter(PromoCodeModule instance, PromoCodeRepository promoCodeProvider,
       AppConfigRepository appConfigProvider, ClipboardProvider clipboardProvider, StringResources strings) {
      // Arguments go to the module in this order: promoCodeProvider, appConfigProvider, clipboardProvider, strings.
      return Preconditions.checkNotNullFromProvides(instance.providePresenter(promoCodeProvider, appConfigProvider, clipboardProvider, strings));
   }

   @Override
   public PromoCodePresenter get() {
      // Java evaluates these provider calls left to right, in parameter order. An exception from
      // any provider stops the build before the module is reached.
      return providePresenter(module, promoCodeProviderProvider.get(), appConfigProviderProvider.get(), clipboardProviderProvider.get(), stringsProvider.get());
   }
}
