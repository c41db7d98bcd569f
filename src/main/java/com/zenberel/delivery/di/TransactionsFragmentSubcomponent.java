/*
 * Declares member injection for TransactionsFragment, pairing its injector with a nested factory
 * that builds one per fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.transactions.TransactionsFragment;
import dagger.android.AndroidInjector;

public interface TransactionsFragmentSubcomponent extends AndroidInjector<TransactionsFragment> {

    public interface TransactionsFragmentSubcomponentBuilder extends AndroidInjector.Factory<TransactionsFragment> {
    }
}
