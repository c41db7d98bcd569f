package com.zenberel.delivery.ui.transactions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds TransactionsFragment.Parameters2 from the fragment. TransactionsPresenterFactory consumes
 * it through its componentProvider.
 */
public final class TransactionsFragmentComponentFactory implements Factory<TransactionsFragment.Parameters2> {
  private final TransactionsModule module;

  private final Provider<TransactionsFragment> fragmentProvider;

  public TransactionsFragmentComponentFactory(TransactionsModule module,
      Provider<TransactionsFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static TransactionsFragmentComponentFactory create(TransactionsModule module,
      Provider<TransactionsFragment> fragmentProvider) {
    return new TransactionsFragmentComponentFactory(module, fragmentProvider);
  }

  public static TransactionsFragment.Parameters2 provideInstance(TransactionsModule module,
      TransactionsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.provideParameters(fragment));
  }

  @Override
  public TransactionsFragment.Parameters2 get() {
    // A new Parameters2 is derived from the fragment on every call.
    return provideInstance(module, fragmentProvider.get());
  }
}
