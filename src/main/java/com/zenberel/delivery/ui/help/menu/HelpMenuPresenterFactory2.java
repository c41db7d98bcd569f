/*
 * Dagger Factory wiring for HelpMenuPresenter. The module object and four providers are stored
 * once. Each get reads one value from every provider and passes them through newInstance to
 * factory.createPresenter. newInstance is static, so a caller that already holds the values can
 * build a presenter without providers.
 */
package com.zenberel.delivery.ui.help.menu;

import app.waitingpage.WaitingPageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.help.HelpInstructionsRepository;

import javax.inject.Provider;

/**
 * Builds a HelpMenuPresenter.
 */
public final class HelpMenuPresenterFactory2 implements Factory<HelpMenuPresenter> {
  private final HelpMenuPresenterFactory factory;

  private final Provider<HelpMenuFragment> fragmentProvider;

  private final Provider<HelpInstructionsRepository> helpProvider;

  /**
   * Supplies the WaitingPageProvider that goes third into createPresenter.
   */
  private final Provider<WaitingPageProvider> waitingPageProviderProvider;

  private final Provider<ru.mibetec.base.resource.strings.StringResources> stringsProvider;

  public HelpMenuPresenterFactory2(
      HelpMenuPresenterFactory factory, Provider<HelpMenuFragment> fragmentProvider,
      Provider<HelpInstructionsRepository> helpProvider, Provider<WaitingPageProvider> waitingPageProviderProvider,
      Provider<ru.mibetec.base.resource.strings.StringResources> stringsProvider) {
    this.factory = factory;
    this.fragmentProvider = fragmentProvider;
    this.helpProvider = helpProvider;
    this.waitingPageProviderProvider = waitingPageProviderProvider;
    this.stringsProvider = stringsProvider;
  }

  public static HelpMenuPresenterFactory2 create(HelpMenuPresenterFactory factory,
      Provider<HelpMenuFragment> fragmentProvider, Provider<HelpInstructionsRepository> helpProvider,
      Provider<WaitingPageProvider> waitingPageProviderProvider,
      Provider<ru.mibetec.base.resource.strings.StringResources> stringsProvider) {
    return new HelpMenuPresenterFactory2(factory, fragmentProvider, helpProvider, waitingPageProviderProvider, stringsProvider);
  }

  /**
   * Arguments reach createPresenter in constructor order: fragment, help, waiting page, strings.
   */
  public static HelpMenuPresenter newInstance(HelpMenuPresenterFactory factory,
      HelpMenuFragment fragment, HelpInstructionsRepository help, WaitingPageProvider waitingPageProvider,
      ru.mibetec.base.resource.strings.StringResources strings) {
    // checkNotNullFromProvides turns a null from createPresenter into a NullPointerException, so a
    // presenter that returns from here is never null.
    return Preconditions.checkNotNullFromProvides(factory.createPresenter(fragment, help, waitingPageProvider, strings));
  }

  @Override
  public HelpMenuPresenter get() {
    // Reads the providers once each per call, in this order: fragment, help repository, waiting
    // page, strings. No result is cached between calls.
    return newInstance(factory, fragmentProvider.get(), helpProvider.get(), waitingPageProviderProvider.get(), stringsProvider.get());
  }
}
