package com.zenberel.delivery.ui.profile.root;

import com.zenberel.delivery.model.AuthorizationManager;

import appconfig.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.quarantine.QuarantineDocumentRepository;

import l5.m_2;

import pl.a_2;

import ru.mibetec.base.model.country.CountryStore;
import ru.mibetec.base.resource.strings.StringResources;

/**
 * Dagger factory for ProfileRootPresenter. The ProfileRootPresenterFactory instance held in module
 * is the object whose createPresenter builds it.
 */
public final class ProfileRootPresenterFactory2 implements Factory<ProfileRootPresenter> {
   private final ProfileRootPresenterFactory module;

   private final a_2<AppConfigRepository> routerProvider;

   private final a_2<AuthorizationManager> authManagerProvider;

   private final a_2<StringResources> stringsProvider;

   private final a_2<m_2> settingsProvider;

   private final a_2<QuarantineDocumentRepository> analyticsProvider;

   private final a_2<CountryStore> countryProvider;

   private final a_2<ProfileRootComponent> componentProvider;

   private final a_2<ProfileRootFragment> fragmentProvider;

   /**
    * Parameter order matches create(). Keep the two in step, since callers pass the providers
    * positionally.
    */
   public ProfileRootPresenterFactory2(
       ProfileRootPresenterFactory module,
       a_2<AppConfigRepository> routerProvider,
       a_2<AuthorizationManager> authManagerProvider,
       a_2<StringResources> stringsProvider,
       a_2<m_2> settingsProvider,
       a_2<QuarantineDocumentRepository> analyticsProvider,
       a_2<CountryStore> countryProvider,
       a_2<ProfileRootComponent> componentProvider,
       a_2<ProfileRootFragment> fragmentProvider) {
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
       a_2<AppConfigRepository> routerProvider,
       a_2<AuthorizationManager> authManagerProvider,
       a_2<StringResources> stringsProvider, a_2<m_2> settingsProvider,
       a_2<QuarantineDocumentRepository> analyticsProvider,
       a_2<CountryStore> countryProvider, a_2<ProfileRootComponent> componentProvider,
       a_2<ProfileRootFragment> fragmentProvider) {
      return new ProfileRootPresenterFactory2(module, routerProvider, authManagerProvider, stringsProvider, settingsProvider, analyticsProvider, countryProvider, componentProvider, fragmentProvider);
   }

   public static ProfileRootPresenter providePresenter(ProfileRootPresenterFactory instance,
       AppConfigRepository router, AuthorizationManager authManager, StringResources strings,
       m_2 settings, QuarantineDocumentRepository analytics, CountryStore country,
       ProfileRootComponent component, ProfileRootFragment fragment) {
      // createPresenter receives router, authManager, strings, settings, analytics, country,
      // component and fragment in exactly this order.
      return Preconditions.e(instance.createPresenter(router, authManager, strings, settings, analytics, country, component, fragment));
   }

   @Override
   public ProfileRootPresenter get() {
      // Every get() pulls a value from all eight providers, including the fragment and the
      // component, then calls createPresenter again; this factory stores no presenter.
      return providePresenter(module, routerProvider.get(), authManagerProvider.get(), stringsProvider.get(), settingsProvider.get(), analyticsProvider.get(), countryProvider.get(), componentProvider.get(), fragmentProvider.get());
   }
}
