/*
 * Creates the Cicerone Screen objects for the registration flow, covering a step screen, the
 * documents, bank and completion screens.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration;

import com.github.terrakok.cicerone.Screen;

public interface SelfEmployedRegistrationScreens {
  Screen createStepScreen(boolean backTransitionAllowed, boolean cloaked);
  Screen createDocumentsScreen();
  Screen createBankScreen();
  Screen createCompleteScreen();
}
