/*
 * Singleton analytics screen passing "profile" and "profile_autoassign" to Screen; the private
 * constructor allows only INSTANCE.
 */
package ru.mibetec.model.analytics.screens;

public final class ProfileAutoassignScreen extends Screen {
  public static final ProfileAutoassignScreen INSTANCE = new ProfileAutoassignScreen();

  private ProfileAutoassignScreen() {
    super("profile", "profile_autoassign");
  }

}
