package com.zenberel.delivery.ui.profile.root;

import com.zenberel.delivery.model.AuthorizationManager;

import appconfig.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.quarantine.QuarantineDocumentRepository;

import com.github.terrakok.cicerone.Router;

import javax.inject.Provider;
import ru.mibetec.base.model.country.CountryStore;
import ru.mibetec.base.resource.strings.StringResources;

/**
 * Dagger factory for ProfileRootPresenter. The ProfileRootPresenterFactory instance held in module
 * is the object whose createPresenter builds it.
 */
public final class ProfileRootPresenterFactory2 implements Factory<ProfileRootPresenter> {
   private final ProfileRootPresenterFactory module;

   private final Provider<AppConfigRepository> routerProvider;

   private final Provider<AuthorizationManager> authManagerProvider;

   private final Provider<StringResources> stringsProvider;

   private final Provider<Router> settingsProvider;

   private final Provider<QuarantineDocumentRepository> analyticsProvider;

   private final Provider<CountryStore> countryProvider;

   private final Provider<ProfileRootComponent> componentProvider;

   private final Provider<ProfileRootFragment> fragmentProvider;

   /**
    * Parameter order matches create(). Keep the two in step, since callers pass the providers
    * positionally.
    */
   public ProfileRootPresenterFactory2(
       ProfileRootPresenterFactory module,
       Provider<AppConfigRepository> routerProvider,
       Provider<AuthorizationManager> authManagerProvider,
       Provider<StringResources> stringsProvider,
       Provider<Router> settingsProvider,
       Provider<QuarantineDocumentRepository> analyticsProvider,
       Provider<CountryStore> countryProvider,
       Provider<ProfileRootComponent> componentProvider,
       Provider<ProfileRootFragment> fragmentProvider) {
      this.module = module;
      this.routerProvider = routerProvider;
      this.authManagerProvider = authManagerProvider;
      this.stringsProvider = stringsProvider;
      this.settingsProvider = settingsProvider;
      this.analyticsProvider = analyticsProvider;
      this.countryProvider = countryProvider;
      this.componentProvider = componentProvider;
      this.fragmentProvider = fragmentProvider;
   }

   public static ProfileRootPresenterFactory2 create(ProfileRootPresenterFactory module,
       Provider<AppConfigRepository> routerProvider,
       Provider<AuthorizationManager> authManagerProvider,
       Provider<StringResources> stringsProvider, Provider<Router> settingsProvider,
       Provider<QuarantineDocumentRepository> analyticsProvider,
       Provider<CountryStore> countryProvider, Provider<ProfileRootComponent> componentProvider,
       Provider<ProfileRootFragment> fragmentProvider) {
      return new ProfileRootPresenterFactory2(module, routerProvider, authManagerProvider, stringsProvider, settingsProvider, analyticsProvider, countryProvider, componentProvider, fragmentProvider);
   }

   public static ProfileRootPresenter providePresenter(ProfileRootPresenterFactory instance,
       AppConfigRepository router, AuthorizationManager authManager, StringResources strings,
       Router settings, QuarantineDocumentRepository analytics, CountryStore country,
       ProfileRootComponent component, ProfileRootFragment fragment) {
      // createPresenter receives router, authManager, strings, settings, analytics, country,
      // component and fragment in exactly this order.
      return Preconditions.checkNotNullFromProvides(instance.createPresenter(router, authManager, strings, settings, analytics, country, component, fragment));
   }

   @Override
   public ProfileRootPresenter get() {
      // Every get() pulls a value from all eight providers, including the fragment and the
      // component, then calls createPresenter again; this factory stores no presenter.
      return providePresenter(module, routerProvider.get(), authManagerProvider.get(), stringsProvider.get(), settingsProvider.get(), analyticsProvider.get(), countryProvider.get(), componentProvider.get(), fragmentProvider.get());
   }
}
