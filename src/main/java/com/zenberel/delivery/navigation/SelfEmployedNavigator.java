/*
 * Supplies the self-employment flow with its screens by implementing SelfEmployedFlowComponent.
 * Each getter builds a new screen object on every call and keeps no state.
 */
package com.zenberel.delivery.navigation;

import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedFlowComponent;
import com.zenberel.delivery.ui.profile.self_employed.complete.SelfEmploymentCompleteScreen;
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationFlowScreen;
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.GovernmentSubsidiesScreen;

public final class SelfEmployedNavigator implements SelfEmployedFlowComponent {
   /**
    * Both flags go unchanged into the GovernmentSubsidiesScreen constructor, which is returned
    * here even though the method name mentions a router.
    */
   @Override
   public GovernmentSubsidiesScreen getFlowRouter(boolean hasSubsidies, boolean noSubsidiesChecked) {
      return new GovernmentSubsidiesScreen(hasSubsidies, noSubsidiesChecked);
   }

   /**
    * Returns a new completion screen with no arguments.
    */
   @Override
   public SelfEmploymentCompleteScreen getStatusRouter() {
      return new SelfEmploymentCompleteScreen();
   }

   @Override
   public SelfEmployedRegistrationFlowScreen getNavigationRouter() {
      return new SelfEmployedRegistrationFlowScreen();
   }
}
