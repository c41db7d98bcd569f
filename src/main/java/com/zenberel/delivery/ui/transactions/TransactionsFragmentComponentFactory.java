/*
 * Dagger factory that resolves the TransactionsFragment and asks TransactionsFragmentModule's
 * provideParameters for its Parameters. The static provideInstance does the work and applies
 * Dagger's non-null check. A null Parameters therefore fails with a NullPointerException instead
 * of reaching the presenter factory.
 */
package com.zenberel.delivery.ui.transactions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds TransactionsFragment.Parameters from the fragment. TransactionsPresenterFactory consumes
 * it through its componentProvider.
 */
public final class TransactionsFragmentComponentFactory implements Factory<TransactionsFragment.Parameters> {
  /**
   * This is the same module type that TransactionsPresenterFactory uses to build the presenter.
   */
  private final TransactionsFragmentModule module;

  private final Provider<TransactionsFragment> fragmentProvider;

  public TransactionsFragmentComponentFactory(TransactionsFragmentModule module,
      Provider<TransactionsFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static TransactionsFragmentComponentFactory create(TransactionsFragmentModule module,
      Provider<TransactionsFragment> fragmentProvider) {
    return new TransactionsFragmentComponentFactory(module, fragmentProvider);
  }

  public static TransactionsFragment.Parameters provideInstance(TransactionsFragmentModule module,
      TransactionsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.provideParameters(fragment));
  }

  @Override
  public TransactionsFragment.Parameters get() {
    // A new Parameters is derived from the fragment on every call.
    return provideInstance(module, fragmentProvider.get());
  }
}
