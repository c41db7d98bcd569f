/*
 * Singleton analytics screen passing "profile" and "profile_id_card" to Screen; its private
 * constructor allows only INSTANCE.
 */
package ru.mibetec.model.analytics.screens;

public final class ProfileIdCardScreen extends Screen {
  public static final ProfileIdCardScreen INSTANCE = new ProfileIdCardScreen();

  private ProfileIdCardScreen() {
    super("profile", "profile_id_card");
  }

}
