/*
 * Singleton analytics screen passing "profile" and "profile_courier" to Screen; its private
 * constructor allows only INSTANCE.
 */
package ru.mibetec.model.analytics.screens;

public final class ProfileCourierScreen extends Screen {
  public static final ProfileCourierScreen INSTANCE = new ProfileCourierScreen();

  private ProfileCourierScreen() {
    super("profile", "profile_courier");
  }

}
