/*
 * Produces a ProfileRootPresenter for Dagger. It gathers eight values from providers and passes
 * them to createPresenter on a ProfileRootPresenterFactory instance: the app config repository,
 * authorization manager, string resources, Cicerone Router, quarantine document repository,
 * country store, ProfileRootComponent and the ProfileRootFragment. get() resolves every provider
 * and delegates to the static providePresenter, which callers already holding the values can use
 * directly. createPresenter is invoked on every get(), with whatever the providers return at that
 * moment.
 */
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

public final class ProfileRootPresenterFactory2 implements Factory<ProfileRootPresenter> {
   /**
    * Holds the object whose createPresenter builds the presenter. This class only collects its
    * arguments and checks the result.
    */
   private final ProfileRootPresenterFactory module;

   private final Provider<AppConfigRepository> appConfigProviderContractProvider;

   private final Provider<AuthorizationManager> authManagerProvider;

   private final Provider<StringResources> stringsProvider;

   private final Provider<Router> routerProvider;

   private final Provider<QuarantineDocumentRepository> quarantineDocumentProviderProvider;

   private final Provider<CountryStore> countryProvider;

   /**
    * Supplies the ProfileRootComponent, whose Screen getters the presenter can reach once it
    * receives the component.
    */
   private final Provider<ProfileRootComponent> componentProvider;

   /**
    * createPresenter receives the ProfileRootFragment from this provider as its last argument.
    */
   private final Provider<ProfileRootFragment> fragmentProvider;

   /**
    * Only stores the module and the eight providers. No provider is called here, so a dependency
    * that cannot be resolved fails at get(), not at construction.
    */
   public ProfileRootPresenterFactory2(
       ProfileRootPresenterFactory module,
       Provider<AppConfigRepository> appConfigProviderContractProvider,
       Provider<AuthorizationManager> authManagerProvider,
       Provider<StringResources> stringsProvider,
       Provider<Router> routerProvider,
       Provider<QuarantineDocumentRepository> quarantineDocumentProviderProvider,
       Provider<CountryStore> countryProvider,
       Provider<ProfileRootComponent> componentProvider,
       Provider<ProfileRootFragment> fragmentProvider) {
      this.module = module;
      this.appConfigProviderContractProvider = appConfigProviderContractProvider;
      this.authManagerProvider = authManagerProvider;
      this.stringsProvider = stringsProvider;
      this.routerProvider = routerProvider;
      this.quarantineDocumentProviderProvider = quarantineDocumentProviderProvider;
      this.countryProvider = countryProvider;
      this.componentProvider = componentProvider;
      this.fragmentProvider = fragmentProvider;
   }

   /**
    * Static entry equivalent to the constructor, taking the same nine arguments in the same order.
    */
   public static ProfileRootPresenterFactory2 create(ProfileRootPresenterFactory module,
       Provider<AppConfigRepository> appConfigProviderContractProvider,
       Provider<AuthorizationManager> authManagerProvider,
       Provider<StringResources> stringsProvider, Provider<Router> routerProvider,
       Provider<QuarantineDocumentRepository> quarantineDocumentProviderProvider,
       Provider<CountryStore> countryProvider, Provider<ProfileRootComponent> componentProvider,
       Provider<ProfileRootFragment> fragmentProvider) {
      return new ProfileRootPresenterFactory2(module, appConfigProviderContractProvider, authManagerProvider, stringsProvider, routerProvider, quarantineDocumentProviderProvider, countryProvider, componentProvider, fragmentProvider);
   }

   /**
    * checkNotNullFromProvides throws a NullPointerException if createPresenter returns null, so
    * get() never hands out a null presenter.
    */
   public static ProfileRootPresenter providePresenter(ProfileRootPresenterFactory instance,
       AppConfigRepository appConfigProviderContract, AuthorizationManager authManager, StringResources strings,
       Router router, QuarantineDocumentRepository quarantineDocumentProvider, CountryStore country,
       ProfileRootComponent component, ProfileRootFragment fragment) {
      // createPresenter receives appConfigProviderContract, authManager, strings, router,
      // quarantineDocumentProvider, country, component and fragment in exactly this order.
      return Preconditions.checkNotNullFromProvides(instance.createPresenter(appConfigProviderContract, authManager, strings, router, quarantineDocumentProvider, country, component, fragment));
   }

   @Override
   public ProfileRootPresenter get() {
      // The eight provider calls run left to right in parameter order on every invocation. An
      // exception from any of them stops the build before createPresenter runs.
      return providePresenter(module, appConfigProviderContractProvider.get(), authManagerProvider.get(), stringsProvider.get(), routerProvider.get(), quarantineDocumentProviderProvider.get(), countryProvider.get(), componentProvider.get(), fragmentProvider.get());
   }
}
