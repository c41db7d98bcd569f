/*
 * Stores a NavigatorProvider directly in a NavigatorSelectFragment field; a null fragment throws
 * NullPointerException, while a null provider is stored.
 */
package com.zenberel.delivery.ui.navigator;

import navigator.NavigatorProvider;

/**
 * Injects NavigatorProvider into NavigatorSelectFragment
 */
public final class NavigatorDialogInjector  {
  public static void injectNavigatorDialog(NavigatorSelectFragment instance, NavigatorProvider navigatorProvider) {
    instance.navigatorProvider = navigatorProvider;
  }
}
