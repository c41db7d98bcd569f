/*
 * A dagger Factory for HelpInstructionPresenter. get reads a HelpInstructionFragment and a Country
 * from its providers and passes them through newInstance to presenterFactory.createPresenter.
 */
package com.zenberel.delivery.ui.help.article;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

public final class HelpArticlePresenterFactory implements Factory<HelpInstructionPresenter> {
  private final HelpInstructionPresenterFactory presenterFactory;

  private final Provider<HelpInstructionFragment> fragmentProvider;

  private final Provider<Country> countryProvider;

  public HelpArticlePresenterFactory(HelpInstructionPresenterFactory presenterFactory,
      Provider<HelpInstructionFragment> fragmentProvider, Provider<Country> countryProvider) {
    this.presenterFactory = presenterFactory;
    this.fragmentProvider = fragmentProvider;
    this.countryProvider = countryProvider;
  }

  public static HelpArticlePresenterFactory create(HelpInstructionPresenterFactory presenterFactory,
      Provider<HelpInstructionFragment> fragmentProvider, Provider<Country> countryProvider) {
    return new HelpArticlePresenterFactory(presenterFactory, fragmentProvider, countryProvider);
  }

  public static HelpInstructionPresenter newInstance(HelpInstructionPresenterFactory presenterFactory,
      HelpInstructionFragment fragment, Country country) {
    // If createPresenter returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of returning.
    return dagger.internal.Preconditions.checkNotNullFromProvides(presenterFactory.createPresenter(fragment, country));
  }

  @Override
  public HelpInstructionPresenter get() {
    // Reads the fragment provider first, then the country provider, each once per call.
    return newInstance(presenterFactory, fragmentProvider.get(), countryProvider.get());
  }
}
