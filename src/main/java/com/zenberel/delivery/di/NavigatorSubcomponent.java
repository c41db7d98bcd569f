/*
 * Declares an injector for NavigatorProposalFragment; its Builder creates that injector for a
 * given fragment.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.navigator.NavigatorProposalFragment;

import dagger.android.AndroidInjector;

public interface NavigatorSubcomponent extends AndroidInjector<NavigatorProposalFragment> {
  interface Builder extends AndroidInjector.Factory<NavigatorProposalFragment> {}
}
