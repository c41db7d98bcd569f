/*
 * Singleton analytics screen passing "registration" twice to Screen; the private constructor
 * allows only INSTANCE.
 */
package ru.mibetec.model.analytics.screens;

public final class RegistrationScreen extends Screen {
  public static final RegistrationScreen INSTANCE = new RegistrationScreen();

  private RegistrationScreen() {
    super("registration", "registration");
  }

}
