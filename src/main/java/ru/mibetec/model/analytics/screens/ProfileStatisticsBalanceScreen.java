/*
 * Singleton analytics screen passing "profile" and "profile_statistics_balance" to Screen; the
 * private constructor leaves INSTANCE as the only instance.
 */
package ru.mibetec.model.analytics.screens;

public final class ProfileStatisticsBalanceScreen extends Screen {
  public static final ProfileStatisticsBalanceScreen INSTANCE = new ProfileStatisticsBalanceScreen();

  private ProfileStatisticsBalanceScreen() {
    super("profile", "profile_statistics_balance");
  }

}
