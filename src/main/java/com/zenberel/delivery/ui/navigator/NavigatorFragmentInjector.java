/*
 * Sets the navigatorProvider field of a NavigatorProposalFragment from the argument, overwriting
 * any earlier value without checking or copying it.
 */
package com.zenberel.delivery.ui.navigator;

import navigator.NavigatorProvider;

/**
 * Injects NavigatorProvider into NavigatorProposalFragment
 */
public final class NavigatorFragmentInjector  {
  public static void injectNavigator(NavigatorProposalFragment instance, NavigatorProvider navigatorProvider) {
    instance.navigatorProvider = navigatorProvider;
  }
}
