/*
 * Singleton analytics screen passing "profile" and "profile_referral" to Screen; its private
 * constructor allows only INSTANCE.
 */
package ru.mibetec.model.analytics.screens;

public final class ProfileReferralScreen extends Screen {
  public static final ProfileReferralScreen INSTANCE = new ProfileReferralScreen();

  private ProfileReferralScreen() {
    super("profile", "profile_referral");
  }

}
