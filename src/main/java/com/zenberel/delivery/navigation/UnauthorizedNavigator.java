/*
 * Implements UnauthorizedFlowDependencies by returning new authorization, session-restore and
 * country-selection objects. The getter names do not match the types they return, so callers
 * depend on the return types.
 */
package com.zenberel.delivery.navigation;

import com.zenberel.delivery.ui.authorization.AuthorizationFlowScreen;
import com.zenberel.delivery.ui.country.SelectCountryFlowScreen;
import com.zenberel.delivery.ui.restore_session.RestoreSessionFragmentFactory;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedFlowDependencies;

public final class UnauthorizedNavigator implements UnauthorizedFlowDependencies {
   /**
    * Each call makes a new instance and caches nothing.
    */
   @Override
   public AuthorizationFlowScreen getAnalytics() {
      return new AuthorizationFlowScreen();
   }

   @Override
   public RestoreSessionFragmentFactory getSession() {
      return new RestoreSessionFragmentFactory();
   }

   @Override
   public SelectCountryFlowScreen getRouter() {
      return new SelectCountryFlowScreen();
   }
}
