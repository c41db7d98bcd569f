/*
 * Singleton analytics screen passing "profile" and "profile_statistics" to Screen; the private
 * constructor allows only INSTANCE.
 */
package ru.mibetec.model.analytics.screens;

public final class ProfileStatisticsScreen extends Screen {
    public static final ProfileStatisticsScreen INSTANCE = new ProfileStatisticsScreen();

    private ProfileStatisticsScreen() {
        super("profile", "profile_statistics");
    }

}
