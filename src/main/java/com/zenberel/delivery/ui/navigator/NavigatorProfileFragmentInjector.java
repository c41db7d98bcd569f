/*
 * Hands a DefaultNavigatorProfileFragment its NavigatorProvider by plain field assignment, so the
 * fragment must be non-null but the provider may be null.
 */
package com.zenberel.delivery.ui.navigator;

import navigator.NavigatorProvider;

/**
 * Injects NavigatorProvider into DefaultNavigatorProfileFragment
 */
public final class NavigatorProfileFragmentInjector  {
  public static void injectProfile(DefaultNavigatorProfileFragment instance, NavigatorProvider navigatorProvider) {
    instance.navigatorProvider = navigatorProvider;
  }
}
